/*
 * Dismisses the user-menu dialog when it is cancelled, reporting nothing to the callback.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

final class OperateCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
