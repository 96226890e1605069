/*
 * A LitePal model: extending DataSupport gives each object save, update and delete against a table
 * built from the private fields, and find calls return filled objects. Comparable orders events by
 * calendar date for sorting.
 */
package com.fennobex.matter.pro.android.db;

import org.litepal.crud.DataSupport;

/**
 * One saved event: a name and a date, with a 1-based month (1 to 12).
 */
public class Events extends DataSupport implements Comparable<Events> {

    /**
     * LitePal fills this on save or load; there is no setter.
     */
    private int id;

    private String eventsname;

    private int year;

    private int month;

    private int day;

    public int getId() {
        return id;
    }

    public String getEventsname() {
        return eventsname;
    }

    public void setEventsname(String eventsname) {
        this.eventsname = eventsname;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Earliest date first: by year, then month, then day.
     */
    @Override
    public int compareTo(Events other) {
        // Integer.compare avoids overflow from subtraction. For example, 2030-6-21 sorts before
        // 2030-12-1 because once the years tie, 6 < 12. Names are ignored, so two events on the
        // same date compare as 0.
        if (year != other.year) {
            return Integer.compare(year, other.year);
        }
        if (month != other.month) {
            return Integer.compare(month, other.month);
        }
        return Integer.compare(day, other.day);
    }
}
