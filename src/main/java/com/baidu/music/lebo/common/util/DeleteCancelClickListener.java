/*
 * Click handler for the cancel row of the play-history dialog; it only dismisses the dialog and
 * reports nothing to any callback.
 */
package com.baidu.music.lebo.common.util;

import android.app.Dialog;
import android.view.View;

final class DeleteCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    DeleteCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
