/*
 * Negative button handler for the delete dialog in ZoomActivity; choosing it leaves the event
 * untouched and only the dialog closes.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ZoomActivity activity;

    DeleteCancelListener(ZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消操作
    }
}
