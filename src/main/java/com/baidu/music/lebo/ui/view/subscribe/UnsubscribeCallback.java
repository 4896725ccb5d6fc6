/*
 * Handles the reply to an unsubscribe request sent by SubscribeItemView.doSubscribe, like
 * SubscribeCallback but with the states reversed. A successful reply shows a toast and the
 * unsubscribed button. A failed reply or an error restores the subscribed look. Both paths clear
 * mIsSubscribing, and no SubscribeListener is notified.
 */
package com.baidu.music.lebo.ui.view.subscribe;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

/**
 * 取消专辑收藏回调
 */
class UnsubscribeCallback implements DataCallback {

	final SubscribeItemView subscribeItemView;

	UnsubscribeCallback(SubscribeItemView view) {
		subscribeItemView = view;
	}

	@Override
	public void onDateGet(BaseModel data) {
		handleResult((BooleanResultModel) data);
	}

	@Override
	public void onError(int type, String message) {
		Toast.makeText(subscribeItemView.mContext, "取消收藏失败，请重试",
				Toast.LENGTH_SHORT).show();
		subscribeItemView.updateSubscribeButton(true);
		subscribeItemView.mIsSubscribing = false;
	}

	public void handleResult(BooleanResultModel data) {
		
		if (data != null && data.isSuccess()) {
			Toast.makeText(subscribeItemView.mContext, "取消收藏",
					Toast.LENGTH_SHORT).show();
			subscribeItemView.updateSubscribeButton(false);
		} else {
			subscribeItemView.updateSubscribeButton(true);
		}

		subscribeItemView.mIsSubscribing = false;
	}
}
