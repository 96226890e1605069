/*
 * Binds a list of saved Events rows to a RecyclerView. onCreateViewHolder inflates events_item and
 * keeps its three TextViews in a ViewHolder, and onBindViewHolder fills them from the event at
 * that position. The day count is worked out against the current clock on every bind, so a row
 * bound again on a later day shows a new number. Tapping a row starts ZoomActivity, and the row's
 * id is the only extra it passes.
 */
package app.days.counter.core.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.activity.ZoomActivity;
import com.fennobex.matter.pro.android.db.Events;

import java.util.Calendar;
import java.util.List;

import app.days.counter.core.common.util.FileUtils;

/**
 * One row an event: its name and its day count from today. Tapping a row opens ZoomActivity on
 * that event.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {

    /**
     * The list is kept by reference and not copied. getItemCount and onBindViewHolder both read
     * it, so changes the owner makes show up once RecyclerView is notified.
     */
    private final List<Events> events;

    public EventsAdapter(List<Events> events) {
        this.events = events;
    }

    /**
     * Looks up the three views once per inflated row, so binding needs no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView eventsName;
        final TextView beforeDay;
        final TextView daysLeft;

        ViewHolder(View view) {
            super(view);
            eventsName = view.findViewById(R.id.events_name);
            beforeDay = view.findViewById(R.id.before_day);
            daysLeft = view.findViewById(R.id.days_left);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Events event = events.get(position);
        final Context context = holder.itemView.getContext();
        holder.eventsName.setText(FileUtils.formatName(event.getEventsname()));
        // The time of day is the same in both, so the difference is whole days, as in the top card,
        // rounded because a clock change in between moves it by an hour.
        Calendar today = Calendar.getInstance();
        Calendar date = (Calendar) today.clone();
        // set copies nothing but the date, so the hour, minute and millisecond stay those of
        // today. The stored month is 1-based and Calendar's is 0-based, hence the minus one.
        date.set(event.getYear(), event.getMonth() - 1, event.getDay());
        // For example, an event 3 days ahead across a spring-forward change is 71 hours away, and
        // 71 / 24 = 2.96 rounds to 3; truncating division would give 2.
        long days = Math.round((date.getTimeInMillis() - today.getTimeInMillis()) / (1000.0 * 3600 * 24));
        // A future event shows still_text and the count. Zero shows is_text and today_text. A past
        // event shows past_text and the count made positive in orange, so -12 displays as 12.
        if (days > 0) {
            holder.beforeDay.setText(R.string.still_text);
            holder.daysLeft.setText(String.valueOf(days));
            holder.daysLeft.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (days == 0) {
            holder.beforeDay.setText(R.string.is_text);
            holder.daysLeft.setText(R.string.today_text);
            holder.daysLeft.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.beforeDay.setText(R.string.past_text);
            holder.daysLeft.setText(String.valueOf(-days));
            holder.daysLeft.setBackgroundColor(context.getResources().getColor(R.color.orange));
        }
        // A new listener is set on every bind, so a recycled row always opens the event it shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomActivity.class);
                intent.putExtra("events_id", event.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder indexes by position.
        return events.size();
    }
}
