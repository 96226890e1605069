/*
 * Negative button handler for the update dialog; choosing it keeps the event unchanged and only
 * closes the dialog.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDataActivity activity;

    UpdateCancelListener(UpdateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
