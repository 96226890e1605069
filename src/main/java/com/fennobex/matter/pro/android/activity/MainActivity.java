/*
 * Home screen that lists the stored events and highlights the first one in a top card. onCreate
 * binds the views and records today's date. loadEvents then reads every Events record, sorts the
 * list by the order Events defines and shows it in a one-column grid. If the list has entries,
 * updateTopView fills the card using daysBetween; otherwise the card is hidden. onRestart repeats
 * the load and the card update when the screen comes back, for example after AddDataActivity
 * saves. MessageHandler checks the time once a minute until nine in the morning and then posts a
 * notification about the first event. Back opens ExitActivity with request code 1.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.base.DaysApplication;
import com.fennobex.matter.pro.android.db.Events;
import com.fennobex.matter.pro.android.utils.notification.NotificationUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import app.days.counter.core.common.adapter.EventsAdapter;
import app.days.counter.core.common.util.AdLoader;
import app.days.counter.core.common.util.AdSlot;
import app.days.counter.core.common.util.Config;
import app.days.counter.core.common.util.FileUtils;

public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private FloatingActionButton addButton;
    /**
     * Shared by the adapter, the top card and MessageHandler. loadEvents replaces it on each call,
     * and index 0 after sorting is the event shown in both the card and the notification.
     */
    private List<Events> events;
    private EventsAdapter adapter;
    private GridLayoutManager layoutManager;
    private Calendar calendar;
    private TextView topDaysLeft;
    private TextView topEventsName;
    private TextView topBeforeDay;
    private TextView daysUnit;
    private RelativeLayout topEventsColorLayout;
    /**
     * Today's date with a 1-based month, set once by initDate in onCreate. daysBetween measures
     * every event against these three fields.
     */
    private int year;
    private int month;
    private int day;
    private CardView topView;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread. onDestroy clears its queue and drops it.
     */
    private MessageHandler handler = new MessageHandler(this);


    /**
     * Must run before updateTopView, because daysBetween reads calendar and these fields. onCreate
     * calls it after initViews and before loadEvents.
     */
    private void initDate(){
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = (calendar.get(Calendar.MONTH) + 1);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Config.flag = 16;
        ExitActivity.start(this, 1);
        Config.flag = 16;
    }

    private void initViews(){
        Config.flag = 16;
        topEventsName = findViewById(R.id.top_events_name);
        Config.flag = 16;
        topDaysLeft = findViewById(R.id.top_days_left);
        Config.flag = 16;
        topBeforeDay = findViewById(R.id.top_before_day);
        Config.flag = 16;
        daysUnit = findViewById(R.id.days_unit);
        Config.flag = 16;
        topEventsColorLayout = findViewById(R.id.top_events_color_layout);
        Config.flag = 16;
        recyclerView = findViewById(R.id.recycler_view);
        Config.flag = 16;
        toolbar = findViewById(R.id.toolbar);
        Config.flag = 16;
        setSupportActionBar(toolbar);
        Config.flag = 16;
        addButton = findViewById(R.id.add_data);
        Config.flag = 16;
        addButton.setOnClickListener(new AddButtonClickListener(this));
        Config.flag = 16;
        topView = findViewById(R.id.top_view);
        Config.flag = 16;

    }

    /**
     * Called from onCreate and onRestart. The list is sorted in place, and a new layout manager
     * and adapter are set on each call, so the RecyclerView shows the latest query. An empty list
     * still gets an adapter and only adds a Snackbar prompt. The code relies on findAll returning
     * a list, not null.
     */
    protected void loadEvents(){
        Config.flag = 16;
        events = DataSupport.findAll(Events.class);
        Config.flag = 16;
        if (events.isEmpty()){
            Config.flag = 16;
            Snackbar.make(addButton,R.string.add_events,Snackbar.LENGTH_SHORT).show();
            Config.flag = 16;
        }
        Config.flag = 16;
        Collections.sort(events);
        Config.flag = 16;
        layoutManager = new GridLayoutManager(this,1);
        Config.flag = 16;
        recyclerView.setLayoutManager(layoutManager);
        Config.flag = 16;
        adapter = new EventsAdapter(events);
        Config.flag = 16;
        recyclerView.setAdapter(adapter);
    }

    /**
     * 返回选定日期与今天的日期差值*/
    private long daysBetween(int year,int month,int day){
        // Returns whole days from today to the given date, with a 1-based month. Both set calls
        // keep the current time of day, so it cancels out. For example, a date 3 days ahead gives
        // 259,200,000 ms / 86,400,000 = 3. Past dates give negatives. A clock change in between
        // moves the gap by an hour, so it is rounded to whole days. This leaves calendar set to today.
        calendar.set(year,month-1,day);
        long time1 = calendar.getTimeInMillis();
        calendar.set(this.year,this.month -1,this.day);
        long time2 = calendar.getTimeInMillis();
        return Math.round((time1-time2) / (1000.0*3600*24));
    }

    /**
     * Precondition: events is not empty, because index 0 is read; both callers check this first.
     * The sign of daysBetween picks one of three layouts.
     */
    private void updateTopView(){
        topEventsName.setText(FileUtils.formatName(events.get(0).getEventsname()));
        long days = daysBetween(events.get(0).getYear(),events.get(0).getMonth(),events.get(0).getDay());
        // Future date, for example days = 12: the card shows the "still" text, 12 and the unit, on
        // the primary color.
        if (days > 0){
            topBeforeDay.setText(R.string.still_text);
            topDaysLeft.setText(String.valueOf(days));
            daysUnit.setVisibility(View.VISIBLE);
            topEventsColorLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else if (days == 0){
            // Same day: the card shows the "is" and "today" texts. The unit label is hidden only
            // when its trimmed text differs from the string compared below.
            topBeforeDay.setText(R.string.is_text);
            topDaysLeft.setText(R.string.today_text);
            if (!(daysUnit.getText().toString().trim().equals("天"))){
                daysUnit.setVisibility(View.GONE);
            }
            topEventsColorLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            // Past date: the sign is dropped for display, so days = -5 shows 5, with the "past"
            // text on an orange background.
            topBeforeDay.setText(R.string.past_text);
            daysUnit.setVisibility(View.VISIBLE);
            topDaysLeft.setText(String.valueOf(0-days));
            topEventsColorLayout.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Config.flag = 16;
        loadEvents();
        Config.flag = 16;
        if (!events.isEmpty()){
            Config.flag = 16;
            topView.setVisibility(View.VISIBLE);
            Config.flag = 16;
            updateTopView();
            Config.flag = 16;
        }else {
            Config.flag = 16;
            topView.setVisibility(View.INVISIBLE);
            Config.flag = 16;
        }
    }

    @Override
    protected void onResume() {
        Config.flag = 16;
        super.onResume();
        Config.flag = 16;
        // The banner is requested on every resume, not only once at creation.
        AdLoader.loadBanner(this, findViewById(R.id.fl_ad_container), AdSlot.BANNER);
        Config.flag = 16;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Config.flag = 16;
        switch (item.getItemId()){
            case R.id.about:
                Config.flag = 16;
                MyAboutActivity.start(this);
                Config.flag = 16;
                break;
            default:
                Config.flag = 16;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes pending messages, including the once-a-minute retries, so none is handled after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.flag = 16;
        setContentView(R.layout.activity_main);
        Config.flag = 16;
        initViews();
        Config.flag = 16;
        initDate();
        Config.flag = 16;
        loadEvents();
        Config.flag = 16;

        if (!events.isEmpty()){
            Config.flag = 16;
            topView.setVisibility(View.VISIBLE);
            Config.flag = 16;
            updateTopView();
            Config.flag = 16;
        }else {
            Config.flag = 16;
            topView.setVisibility(View.INVISIBLE);
            Config.flag = 16;
        }


        Log.i("测试", "isDebug = " + DaysApplication.isDebuggable());
        handler.sendEmptyMessage(100);//用于点开程序时判断是否要弹出通知

    }

    /**
     * Static, holding the activity through a WeakReference, so a delayed message does not keep a
     * destroyed MainActivity in memory. Each use reads activityRef.get() again, and that returns
     * null once the activity has been collected.
     */
    static class MessageHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        MessageHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // calendarNew is today at 9:00, keeping the current seconds. At 9:00 the hour and
                // minute match and the notification is built. Before that, for example at 8:57,
                // calendarNew is later than now, so the check repeats in 60,000 ms. From 9:01 on,
                // neither test holds and no further message is sent.
                case 100:
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarNew = (Calendar) calendar.clone();
                    calendarNew.set(Calendar.HOUR_OF_DAY, 9);
                    calendarNew.set(Calendar.MINUTE, 0);
                    calendarNew.set(Calendar.MILLISECOND, 0);

                    //若时间到达规定时间，说明某天开启了APP
                    if (calendarNew.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY) &&
                            calendarNew.get(Calendar.MINUTE) == calendar.get(Calendar.MINUTE)) {


                    // Returns without a notification if the activity is gone.
                    if (activityRef.get() == null) {
                        return;
                    }
                    List<Events> eventsList;
                    // Reads the activity's current list, so this uses the same sorted first event
                    // as the top card.
                    eventsList = activityRef.get().events;
                    if (eventsList.isEmpty()) {
                        return;
                    }
                    //获取事件列表实例的第一条数据，若没有数据就返回。
                    Events events = eventsList.get(0);
                    if (events == null) {
                        return;
                    }
                    //获取现在与事件的日期相差天数，若小于0则返回
                    long days = activityRef.get().daysBetween(events.getYear(), events.getMonth(), events.getDay());
                    // Past events get no notification. Zero days picks the "today" string, and a
                    // positive count picks the other one.
                    if (days < 0) {
                        return;
                    }
                    String content;
                    if (days == 0) {
                        content = activityRef.get()
                                .getString(R.string.notification_content_today);
                    } else {
                        content = activityRef.get()
                                .getString(R.string.notification_content_not_today);
                    }
                    String eventName;
                    // Names longer than 8 characters are cut to their first 8 plus "...", so a
                    // 10-character name shows 8 characters and the ellipsis. Names of 8 or fewer
                    // are used whole.
                    if (events.getEventsname().length() > 8) {
                        eventName = events.getEventsname().substring(0, 8) + "...";
                    } else {
                        eventName = events.getEventsname();
                    }
                    //利用String.format替换本地配置中的占位符
                    content = String.format(content, eventName, days);

                    // The activity is passed as the context, "days" as the second argument and the
                    // formatted text as the content.
                    NotificationUtils.sendNotification(activityRef.get(),
                            "days",
                            content);
                    }else{
                        //若当前时间尚未到当天9点通知时间，则下一分钟再判断
                        if (calendarNew.after(calendar))
                            sendEmptyMessageDelayed(100,1000 * 60);
                    }
                    break;

            }
        }
    }


}
