/*
 * Receives the subscription-count reply for a SubscribeUcUnitView. A failed request, or a reply
 * without data, clears the unit's notification and calls its error handler. A good reply caches
 * the total and shows it as a formatted description. onDateGet casts the model to SubscibesResult,
 * so any other model type throws ClassCastException.
 */
package com.baidu.music.lebo.ui.view.uc;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.MainUCFragment;

import java.util.Locale;

class SubscribeCountCallback2 implements DataCallback {
    final SubscribeUcUnitView unitView;

    SubscribeCountCallback2(SubscribeUcUnitView subscribeUcUnitView) {
        unitView = subscribeUcUnitView;
    }

    @Override
    public void onDateGet(BaseModel model) {
        handleResult((SubscibesResult) model);
    }

    @Override
    public void onError(int code, String message) {
        unitView.setNotification(false);
        unitView.onSubscribeCntGetError();
    }

    public void handleResult(SubscibesResult subscibesResult) {
        if (subscibesResult == null || subscibesResult.data == null) {
            unitView.setNotification(false);
            unitView.onSubscribeCntGetError();

        } else {
            // Notification is turned on only when the reply reports an update and the user is not
            // already at main position 3 with UC tab 1. Without hasUpdate, the current
            // notification state is left as it is.
            if (subscibesResult.data.hasUpdate) {
                if (MainFragment.currentPosition == 3
                        && MainUCFragment.currentTab == 1) {
                    unitView.setNotification(false);
                } else {
                    unitView.setNotification(true);
                }
            }
            unitView.cntCache = subscibesResult.data.totalNum;
            // Uses the default locale, so digits in the count follow the device's language
            // settings.
            final String rs = String.format(Locale.getDefault(),
                    unitView.mContext.getResources().getString(R.string.lebo_uc_program_cnt),
                    subscibesResult.data.totalNum);
            unitView.setDesc(rs);
        }

    }
}
