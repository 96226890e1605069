/*
 * Editor action handler for the add screen's text field that consumes only hardware Enter key
 * presses.
 */
package com.fennobex.matter.pro.android.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final AddDataActivity activity;

    EditorActionHandler(AddDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 软键盘动作按钮触发时 keyEvent 为 null
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
