/*
 * Cancel listener used by the share dialog that dismisses the cancelled dialog.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
