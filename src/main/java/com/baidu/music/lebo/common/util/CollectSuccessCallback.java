/*
 * Alert-dialog callback that closes its own fragment whichever button is pressed, so the
 * collect-success notice needs no further handling.
 */
package com.baidu.music.lebo.common.util;

import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;

final class CollectSuccessCallback implements AlertDialogCallback {
    /**
     * The fragment this callback is registered on; both buttons dismiss it.
     */
    final AlertDialogFragment fragment;

    CollectSuccessCallback(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        fragment.dismiss();
    }

    @Override
    public void onNegative() {
        fragment.dismiss();
    }
}
