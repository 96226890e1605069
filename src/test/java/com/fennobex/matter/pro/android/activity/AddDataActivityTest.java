/*
 * Drives the add screen end to end. The first test goes from MainActivity's add button to
 * AddDataActivity, saves an event, and checks the database row, the toast and the refreshed list.
 * The second checks that an empty title is refused. Both rely on each test starting with an empty
 * Events table.
 */
package com.fennobex.matter.pro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.db.Events;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDataActivityTest {

    @Test
    public void savesTheTitleAndThePickedDateAndTheListShowsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.add_data).performClick();
        // The add button must start an activity, and its intent is used to build AddDataActivity
        // as the system would.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        AddDataActivity add = Robolectric.buildActivity(AddDataActivity.class, intent).setup().get();

        ((EditText) add.findViewById(R.id.edit_text)).setText("Wedding");
        ((DatePicker) add.findViewById(R.id.myDatePicker)).updateDate(2030, 5, 21);
        // Unlike the edit screen, saving needs no confirm dialog: the row must exist right after
        // the menu click.
        shadowOf(add).clickMenuItem(R.id.add);

        List<Events> rows = DataSupport.findAll(Events.class);
        assertEquals(1, rows.size());
        assertEquals("Wedding", rows.get(0).getEventsname());
        assertEquals(2030, rows.get(0).getYear());
        assertEquals(6, rows.get(0).getMonth());
        assertEquals(21, rows.get(0).getDay());
        assertEquals(add.getString(R.string.add_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Cycling MainActivity back to resumed is what makes it reload the list and the top card
        // from the database.
        main.pause().stop().restart().start().resume();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Wedding", ((TextView) main.get().findViewById(R.id.top_events_name)).getText());
    }

    @Test
    public void refusesAnEmptyTitle() {
        AddDataActivity add = Robolectric.setupActivity(AddDataActivity.class);
        shadowOf(add).clickMenuItem(R.id.add);
        // The Snackbar is shown through the main looper, so the looper is drained before its text
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(add.getString(R.string.title_isEmpty),
                ((TextView) add.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(DataSupport.findAll(Events.class).isEmpty());
        assertFalse(add.isFinishing());
    }
}
