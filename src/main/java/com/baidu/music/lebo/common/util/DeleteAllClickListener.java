/*
 * Click handler for the delete-all row of the play-history dialog: it dismisses the dialog, then
 * reports code 1 and the row's displayed text to the OperateCallback.
 */
package com.baidu.music.lebo.common.util;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class DeleteAllClickListener implements View.OnClickListener {
    final Dialog dialog;
    final OperateCallback callback;
    final TextView textView;

    DeleteAllClickListener(Dialog dialog,
            OperateCallback callback, TextView textView) {
        this.dialog = dialog;
        this.callback = callback;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null callback is allowed; the dialog still closes.
        if (callback != null) {
            callback.onOperateResult(1, textView.getText().toString());
        }
    }
}
