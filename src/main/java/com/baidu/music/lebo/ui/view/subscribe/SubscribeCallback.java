/*
 * Handles the reply to a subscribe request sent by SubscribeItemView.doSubscribe. A successful
 * reply shows a toast and switches the button to subscribed. An unsuccessful reply or an error
 * leaves it unsubscribed. Both paths clear mIsSubscribing, so a later click can send a new
 * request.
 */
package com.baidu.music.lebo.ui.view.subscribe;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

/**
 * 专辑收藏回调
 */
class SubscribeCallback implements DataCallback {

    final SubscribeItemView subscribeItemView;

    SubscribeCallback(SubscribeItemView view) {
        subscribeItemView = view;
    }

    @Override
    public void onDateGet(BaseModel data) {
        handleResult((BooleanResultModel) data);
    }

    @Override
    public void onError(int type, String message) {
        Toast.makeText(subscribeItemView.mContext, "收藏失败，请重试",
                Toast.LENGTH_SHORT).show();
        subscribeItemView.updateSubscribeButton(false);
        subscribeItemView.mIsSubscribing = false;
    }

    public void handleResult(BooleanResultModel data) {
        if (data != null && data.isSuccess()) {
            Toast.makeText(subscribeItemView.mContext, "收藏成功",
                    Toast.LENGTH_SHORT).show();
            subscribeItemView.updateSubscribeButton(true);
        } else {
            subscribeItemView.updateSubscribeButton(false);
        }

        // Only this data path notifies the row's SubscribeListener, with the row's album, whether
        // or not the subscription succeeded; onError never does.
        subscribeItemView.mIsSubscribing = false;
        if (subscribeItemView.mCallback != null) {
            subscribeItemView.mCallback.onSubscribed(subscribeItemView.mData);
        }
    }
}
