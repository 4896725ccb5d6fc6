/*
 * Handler for MainDiscoveryFragment's tip banner: message 1 fades newTipsView from full to zero
 * alpha over one second and attaches a TipsFadeOutListener built on this handler.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class DiscoveryHandler extends Handler {
	final MainDiscoveryFragment fragment;
	
	DiscoveryHandler(MainDiscoveryFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			// Removing any other pending message 1 first stops queued duplicates from starting the
			// fade again.
			fragment.callbackHandler.removeMessages(1);
			Animation animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(1000L);
			fragment.newTipsView.startAnimation(animation);
			animation.setAnimationListener(new TipsFadeOutListener(this));
		}
	}

}
