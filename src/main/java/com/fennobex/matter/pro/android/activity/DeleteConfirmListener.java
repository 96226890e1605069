/*
 * Positive button handler for the delete dialog: it removes the shown event from the database,
 * confirms with a toast and closes the ZoomActivity it came from.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.db.Events;

import org.litepal.crud.DataSupport;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ZoomActivity activity;

    DeleteConfirmListener(ZoomActivity activity) {
        this.activity = activity;
    }

    /**
     * The row to delete is the one whose id ZoomActivity read from its intent, which is why
     * eventsId there is not private.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除操作
        DataSupport.delete(Events.class, activity.eventsId);
        Toast.makeText(activity, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
