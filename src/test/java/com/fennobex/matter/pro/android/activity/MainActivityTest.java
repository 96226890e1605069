/*
 * Checks MainActivity's list, top card, daily reminder, about screen and exit prompt. Events are
 * saved through SavedEvents before the activity starts, and start() drains the main looper so
 * posted work has run before the asserts. Tests that change the default time zone, through startAt
 * or SavedEvents.acrossClockChange, rely on the @After hook to restore the zone captured when the
 * test object was built.
 */
package com.fennobex.matter.pro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.big.days.counter.android.R;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Captured per test instance, before any test body changes the zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedEventsInDateOrderWithTheEarliestInTheTopCard() {
        // The events are saved out of date order and one name is padded, to show that the list
        // sorts by date and trims names. The past event is the earliest, so it heads both the list
        // and the top card, shown with past_text and 12.
        SavedEvents.save("Holiday", 5);
        SavedEvents.save(" Moved in ", -12);
        SavedEvents.save("Today", 0);
        MainActivity activity = start();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Moved in", ((TextView) list.getChildAt(0).findViewById(R.id.events_name)).getText());
        assertEquals("12", ((TextView) list.getChildAt(0).findViewById(R.id.days_left)).getText());
        assertEquals(activity.getString(R.string.today_text), ((TextView) list.getChildAt(1).findViewById(R.id.days_left)).getText());
        assertEquals("Holiday", ((TextView) list.getChildAt(2).findViewById(R.id.events_name)).getText());
        assertEquals("5", ((TextView) list.getChildAt(2).findViewById(R.id.days_left)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_view).getVisibility());
        assertEquals("Moved in", text(activity, R.id.top_events_name));
        assertEquals(activity.getString(R.string.past_text), text(activity, R.id.top_before_day));
        assertEquals("12", text(activity, R.id.top_days_left));
    }

    @Test
    public void countsWholeDaysAcrossAClockChange() {
        // Gets a signed day count whose millisecond gap is an hour short of whole days; the top
        // card and the first row must both show its absolute value.
        int days = SavedEvents.acrossClockChange();
        SavedEvents.save("Trip", days);
        MainActivity activity = start();

        String count = String.valueOf(Math.abs(days));
        assertEquals(count, text(activity, R.id.top_days_left));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(count, ((TextView) list.getChildAt(0).findViewById(R.id.days_left)).getText());
    }

    @Test
    public void withNoEventsShowsTheHintAndHidesTheTopCard() {
        MainActivity activity = start();

        // With no events, the hint appears as a Snackbar, and the top card stays in the layout but
        // is invisible.
        assertEquals(activity.getString(R.string.add_events), text(activity, R.id.snackbar_text));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_view).getVisibility());
    }

    /**
     * Starts MainActivity with the local time of day now made the given hour and minute (by the
     * default time zone) and the first event 3 days ahead.
     */
    private static MainActivity startAt(int hour, int minute) {
        long day = 24 * 3600 * 1000;
        // This is the target time of day in ms, plus 30 s so the clock sits mid-minute, minus the
        // current UTC time of day. For example, at 20:00 UTC with a 9:00 target: 32,430,000 −
        // 72,000,000 = −39,570,000.
        long offset = (hour * 3600 + minute * 60 + 30) * 1000 - System.currentTimeMillis() % day;
        // Folds the offset into the range −12 h to +12 h; the inner % can be negative, and adding
        // a day makes it positive. For −39,570,000: −39,570,000 + 86,400,000 + 43,200,000 =
        // 90,030,000, then % day gives 3,630,000, then − 43,200,000 gives −39,570,000. The zone is
        // UTC−10:59:30, and local time reads 9:00:30.
        offset = ((offset % day) + day + day / 2) % day - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
        // Saved after the zone change, so the date is 3 days ahead in local time.
        SavedEvents.save("Graduation", 3);
        return start();
    }

    private static ShadowNotificationManager notifications(Activity activity) {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void remindsOfTheFirstEventAtNine() {
        // Starting at 9:00 local time posts exactly one notification.
        ShadowNotificationManager notifications = notifications(startAt(9, 0));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);

        String content = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The ten-letter name must appear cut to its first eight letters plus "...", together with
        // the count of 3; the content doubles as the failure message.
        assertTrue(content, content.contains("Graduati...") && content.contains("3"));
        assertFalse(content.contains("Graduation"));
    }

    @Test
    public void beforeNineChecksAgainAMinuteLater() throws Exception {
        MainActivity activity = startAt(8, 59);

        // At 8:59 nothing is posted. Instead, the activity's private handler field, read by
        // reflection, must hold a pending message whose what is 100.
        assertEquals(0, notifications(activity).size());
        Field handler = MainActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        assertTrue(((Handler) handler.get(activity)).hasMessages(100));
    }

    @Test
    public void aboutShowsTheVersionName() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.about);
        Intent intent = shadowOf(activity).getNextStartedActivity();

        MyAboutActivity about = Robolectric.buildActivity(MyAboutActivity.class, intent).setup().get();
        // The about screen must show the version name 1.0; its privacy view starts an ACTION_VIEW
        // intent, and its back view finishes it.
        assertEquals("1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    private static void leave(boolean yes) {
        MainActivity activity = start();
        activity.onBackPressed();
        // Back does not finish directly: it starts ExitActivity for a result with request code 1.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);

        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class, request.intent).setup();
        exit.get().findViewById(yes ? R.id.yes : R.id.no).performClick();
        assertTrue(exit.get().isFinishing());
        // The exit screen's result code is fed back to the waiting main activity, which finishes
        // only for yes.
        shadowOf(activity).receiveResult(request.intent, shadowOf(exit.get()).getResultCode(), null);
        assertEquals(yes, activity.isFinishing());
    }

    @Test
    public void leavingAsksFirst() {
        // Each call starts a fresh MainActivity, so the yes and no paths do not affect each other.
        leave(true);
        leave(false);
    }
}
