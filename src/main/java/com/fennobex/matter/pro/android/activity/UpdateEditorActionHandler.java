/*
 * Editor action handler for the update screen's text field; it consumes only hardware Enter key
 * presses.
 */
package com.fennobex.matter.pro.android.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class UpdateEditorActionHandler implements TextView.OnEditorActionListener {
    final UpdateDataActivity activity;

    UpdateEditorActionHandler(UpdateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 软键盘动作按钮触发时 keyEvent 为 null
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
