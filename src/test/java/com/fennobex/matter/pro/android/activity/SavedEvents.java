package com.fennobex.matter.pro.android.activity;

import com.fennobex.matter.pro.android.db.Events;

import java.util.Calendar;

/**
 * Saves events for the tests, dated a number of days from today.
 */
class SavedEvents {

    static Events save(String name, int daysFromToday) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        Events event = new Events();
        event.setEventsname(name);
        event.setYear(date.get(Calendar.YEAR));
        event.setMonth(date.get(Calendar.MONTH) + 1);
        event.setDay(date.get(Calendar.DAY_OF_MONTH));
        event.save();
        return event;
    }
}
