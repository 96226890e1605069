/*
 * Writes Events rows through LitePal with dates relative to the device clock in the default time
 * zone, and finds a day count that spans a daylight-saving change.
 */
package com.fennobex.matter.pro.android.activity;

import com.fennobex.matter.pro.android.db.Events;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Saves events for the tests, dated a number of days from today.
 */
class SavedEvents {

    static Events save(String name, int daysFromToday) {
        Calendar date = Calendar.getInstance();
        // Calendar.add rolls over months and years; for example, January 30 plus 5 days gives
        // February 4.
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        Events event = new Events();
        event.setEventsname(name);
        event.setYear(date.get(Calendar.YEAR));
        // Calendar months are 0-based, while stored months are 1-based.
        event.setMonth(date.get(Calendar.MONTH) + 1);
        event.setDay(date.get(Calendar.DAY_OF_MONTH));
        // save fills in the id, so callers can look the row up later.
        event.save();
        return event;
    }

    /**
     * Makes New York the default time zone and returns the days from today to the nearest date
     * past a clock change where the gap in milliseconds is an hour short of whole days: ahead into
     * summer time from winter, or back into winter time from summer.
     */
    static int acrossClockChange() {
        TimeZone zone = TimeZone.getTimeZone("America/New_York");
        TimeZone.setDefault(zone);
        Calendar date = Calendar.getInstance();
        boolean summer = zone.inDaylightTime(date.getTime());
        // Either direction crosses the spring change, which removes an hour. For example, −5 days
        // spans 5 × 24 − 1 = 119 hours, and the app must round that to 5.
        int step = summer ? -1 : 1;
        int days = 0;
        // The do-while always takes at least one step, so the result is never 0. The loop ends
        // only because the zone has daylight saving, and Calendar.add keeps the wall-clock time of
        // day.
        do {
            date.add(Calendar.DAY_OF_MONTH, step);
            days += step;
        } while (zone.inDaylightTime(date.getTime()) == summer);
        return days;
    }
}
