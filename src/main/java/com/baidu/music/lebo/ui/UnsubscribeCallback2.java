/*
 * Handles the reply to an unsubscribe request. On success it shows a confirmation toast, schedules
 * message 0 on the fragment's handler 600 ms later, and refreshes tab 1 of the main fragment's
 * MainUCFragment. On error it shows a retry toast. Nothing happens once the fragment's view is
 * gone.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

class UnsubscribeCallback2 implements DataCallback {
    final SubscribeFragmentBKEnd owner;

    UnsubscribeCallback2(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        handleUnsubscribeResult((BooleanResultModel) model);
    }

    @Override
    public void onError(int code, String source) {
        if (owner.viewCreated) {
            Toast.makeText(this.owner.appContext, "取消收藏失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void handleUnsubscribeResult(BooleanResultModel result) {
        // A null result, or one that does not report success, is ignored with no toast.
        if (owner.viewCreated && result != null && result.isSuccess()) {
            Toast.makeText(this.owner.appContext, "取消收藏", Toast.LENGTH_SHORT).show();
            if (this.owner.handler != null) {
                // sendMessageDelayed takes milliseconds, so the handler receives message 0 about
                // 0.6 s later.
                this.owner.handler.sendMessageDelayed(this.owner.handler.obtainMessage(0), 600);
            }
            MainFragment main = MainFragment.getInstance();
            if (main != null) {
                MainUCFragment uc = main.getUcFragment();
                if (uc != null) {
                    uc.refreshTab(1);
                }
            }
        }
    }
}
