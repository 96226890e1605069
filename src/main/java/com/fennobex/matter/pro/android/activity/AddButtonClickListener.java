/*
 * Opens the add screen: each click starts AddDataActivity from the MainActivity it was given,
 * which stays open beneath the new screen.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.Intent;
import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    AddButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddDataActivity.class);
        activity.startActivity(intent);
    }
}
