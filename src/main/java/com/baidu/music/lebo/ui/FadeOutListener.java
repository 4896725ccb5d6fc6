package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final FadeOutHandler handler;

    FadeOutListener(FadeOutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The tip stays hidden once faded out, until the next refresh shows it again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        handler.fragment.newTipsView.setVisibility(View.GONE);
    }
}
