/*
 * Key listener for the forced-update dialog: it consumes the back key so the dialog cannot be left
 * that way, and returns false for every other key so those are handled normally.
 */
package com.baidu.music.lebo.logic.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final UpdateHelper helper;

    BackKeyListener(UpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回
            return true;
        }
        return false;
    }
}
