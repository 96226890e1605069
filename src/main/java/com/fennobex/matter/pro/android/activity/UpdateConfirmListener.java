/*
 * Positive button handler for the update dialog: saves the edits through
 * UpdateDataActivity.updateEvent, confirms with a toast and closes that screen.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.big.days.counter.android.R;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDataActivity activity;

    UpdateConfirmListener(UpdateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saving comes first so the event is already stored when the toast shows and the screen
        // closes.
        activity.updateEvent();

        Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).
                show();

        activity.finish();
    }
}
