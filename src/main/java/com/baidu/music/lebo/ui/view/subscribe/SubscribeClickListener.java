/*
 * Forwards clicks on a row's subscribe button to SubscribeItemView.onSubscribeClicked, which does
 * the network check and sending.
 */
package com.baidu.music.lebo.ui.view.subscribe;

import android.view.View;

/**
 * 收藏按钮动作监听器
 */
class SubscribeClickListener implements View.OnClickListener {

	final SubscribeItemView swipeItemView;

	SubscribeClickListener(SubscribeItemView view) {
		swipeItemView = view;
	}

	@Override
	public void onClick(View view) {
		swipeItemView.onSubscribeClicked();
	}
}
