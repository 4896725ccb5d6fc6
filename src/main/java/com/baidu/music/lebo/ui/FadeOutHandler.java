/*
 * Fades the fragment's new-tips view out when a message with code 1 arrives. Other queued code-1
 * messages on the fragment's handler are dropped first. A one-second opacity animation from 1 to 0
 * then runs, with a FadeOutListener attached; other codes are ignored.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutHandler extends Handler {
    final MainHotFragment fragment;

    FadeOutHandler(MainHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.handler.removeMessages(1);
                Animation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(1000);
                fragment.newTipsView.startAnimation(alpha);
                alpha.setAnimationListener(new FadeOutListener(this));
                break;
        }
    }
}
