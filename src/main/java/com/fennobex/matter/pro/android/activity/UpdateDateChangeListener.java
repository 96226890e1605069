/*
 * Copies each date picked on the update screen into the UpdateDataActivity year, month and day
 * fields, which updateEvent then stores.
 */
package com.fennobex.matter.pro.android.activity;

import android.widget.DatePicker;

class UpdateDateChangeListener implements DatePicker.OnDateChangedListener {
    final UpdateDataActivity activity;

    UpdateDateChangeListener(UpdateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // DatePicker months start at 0, but stored months start at 1, so a picked value of 11
        // becomes 12.
        activity.month = monthOfYear + 1;
        activity.day = dayOfMonth;
    }
}
