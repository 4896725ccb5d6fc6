/*
 * Receives the subscription-list result for SubscribeUcUnitView. A usable result updates the
 * cached count and the description, while an error or empty result hides the tip and falls back to
 * the last cached count.
 */
package com.baidu.music.lebo.ui.view.uc;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;

import java.util.Locale;

class SubscribeCountCallback implements DataCallback {
    final SubscribeUcUnitView view;

    SubscribeCountCallback(SubscribeUcUnitView view) {
        this.view = view;
    }

    @Override
    public void onDateGet(BaseModel model) {
        showResult((SubscibesResult) model);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Uses setNotification, so the OnNewMsgListener learns the tip was hidden; the null-result
        // path below does not notify it.
        view.setNotification(false);
        view.onSubscribeCntGetError();
    }

    public void showResult(SubscibesResult result) {
        if (result == null || result.data == null) {
            view.setUnitViewNotification(false);
            view.onSubscribeCntGetError();
            return;
        }
        // Cached so that a later failure can still show this number.
        view.cntCache = result.data.totalNum;
        String formatStr = view.mContext.getResources().getString(R.string.lebo_uc_program_cnt);
        view.setDesc(String.format(Locale.getDefault(), formatStr, result.data.totalNum));
    }

}
