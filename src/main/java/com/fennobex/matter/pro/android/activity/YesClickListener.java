/*
 * Positive answer on the exit screen: reports RESULT_OK to the activity that started ExitActivity,
 * shows an interstitial ad, then closes the screen.
 */
package com.fennobex.matter.pro.android.activity;

import android.app.Activity;
import android.view.View;

import app.days.counter.core.common.util.AdLoader;
import app.days.counter.core.common.util.AdSlot;

class YesClickListener implements View.OnClickListener {
    final ExitActivity activity;

    YesClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before finish, since the caller receives the result as it stands when the activity
        // finishes.
        activity.setResult(Activity.RESULT_OK);
        AdLoader.showInterstitial(activity, AdSlot.INTERSTITIAL);
        activity.finish();
    }
}
