/*
 * Dismisses the play-history dialog when it is cancelled, without reporting to the callback.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
