/*
 * Negative answer on the exit screen: reports RESULT_CANCELED to the activity that started
 * ExitActivity, shows an interstitial ad, then closes the screen.
 */
package com.fennobex.matter.pro.android.activity;

import android.app.Activity;
import android.view.View;

import app.days.counter.core.common.util.AdLoader;
import app.days.counter.core.common.util.AdSlot;

class NoClickListener implements View.OnClickListener {
    final ExitActivity activity;

    NoClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish, because the caller receives whatever result is set
        // when the activity finishes.
        activity.setResult(Activity.RESULT_CANCELED);
        AdLoader.showInterstitial(activity, AdSlot.INTERSTITIAL);
        activity.finish();
    }
}
