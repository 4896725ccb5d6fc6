/*
 * Click handler for the report dialog's cancel row; it only dismisses the dialog.
 */
package com.baidu.music.lebo.common.util;

import android.app.Dialog;
import android.view.View;

final class ReportCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    ReportCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
