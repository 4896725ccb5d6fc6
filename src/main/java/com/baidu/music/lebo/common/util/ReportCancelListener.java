/*
 * Dismisses the report dialog when it is cancelled, with no other effect.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

final class ReportCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
