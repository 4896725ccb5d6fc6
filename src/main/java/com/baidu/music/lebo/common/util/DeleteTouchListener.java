/*
 * Touch handler on the play-history dialog's content view that dismisses the dialog on any touch
 * event it receives.
 */
package com.baidu.music.lebo.common.util;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

final class DeleteTouchListener implements View.OnTouchListener {
    final Dialog dialog;

    DeleteTouchListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        // Returning false lets the view's own touch handling run as well.
        return false;
    }
}
