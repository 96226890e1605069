/*
 * Copies each date picked in the add screen's picker into the AddDataActivity year, month and day
 * fields, which that activity reads when it saves.
 */
package com.fennobex.matter.pro.android.activity;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {
    final AddDataActivity activity;

    DateChangeListener(AddDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // DatePicker months start at 0, but the stored month starts at 1, so picking March arrives
        // as 2 and is stored as 3.
        activity.month = monthOfYear + 1;
        activity.day = dayOfMonth;

    }
}
