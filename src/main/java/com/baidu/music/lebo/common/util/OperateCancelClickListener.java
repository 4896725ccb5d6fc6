/*
 * Click handler for the user-menu cancel row; it dismisses the dialog without notifying any
 * callback.
 */
package com.baidu.music.lebo.common.util;

import android.app.Dialog;
import android.view.View;

final class OperateCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    OperateCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
