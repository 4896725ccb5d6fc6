/*
 * Driver-tip callback whose confirm handler does nothing, used for tips that need no follow-up.
 */
package com.baidu.music.lebo.common.util;

import com.baidu.music.lebo.ui.dialog.DriverTipCallback;

final class EmptyDialogCallback implements DriverTipCallback {
    @Override
    public void onConfirm(){
        // do nothing
    }
}
