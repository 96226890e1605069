/*
 * Checks that Events.compareTo orders dates by year first, then month, then day, using events
 * built by on(), which sets only those three fields.
 */
package com.fennobex.matter.pro.android.db;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventsTest {

    private static Events on(int year, int month, int day) {
        Events event = new Events();
        event.setYear(year);
        event.setMonth(month);
        event.setDay(day);
        return event;
    }

    @Test
    public void ordersByYearThenMonthThenDay() {
        // December 31 must sort before January 1 of the next year, so the year has to outweigh
        // month and day.
        assertTrue(on(2025, 12, 31).compareTo(on(2026, 1, 1)) < 0);
        assertTrue(on(2026, 2, 1).compareTo(on(2026, 1, 31)) > 0);
        assertTrue(on(2026, 3, 4).compareTo(on(2026, 3, 5)) < 0);
        assertTrue(on(2026, 3, 5).compareTo(on(2026, 3, 5)) == 0);
    }
}
