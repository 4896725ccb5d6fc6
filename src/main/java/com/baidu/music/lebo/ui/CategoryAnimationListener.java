/*
 * Follows the category fragment's header animation and sets up the views when it ends.
 * animationIdle is false while the animation runs and true once it ends. At the end, headerView is
 * hidden and filterTypeView is made visible if it was gone. The remaining lines only log the
 * visibility of five header views.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.music.lebo.LeboLogger;

class CategoryAnimationListener implements Animation.AnimationListener {
    final CategoryDetailFragment fragment;

    CategoryAnimationListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Stays false until onAnimationEnd sets it back.
        fragment.animationIdle = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        fragment.animationIdle = true;

        fragment.headerView.setVisibility(View.GONE);

        // Only a gone filter view is switched on; an invisible one keeps its state.
        if (fragment.filterTypeView.getVisibility() == View.GONE) {
            fragment.filterTypeView.setVisibility(View.VISIBLE);
        }

        LeboLogger.debug("CategoryDetailFragment",
                "onAnimEnd mFilterView visible -> "
                        + (fragment.headerView.getVisibility() == View.VISIBLE));
        LeboLogger.debug("CategoryDetailFragment",
                "onAnimEnd mSelectView visible -> "
                        + (fragment.filterTypeView.getVisibility() == View.VISIBLE));
        LeboLogger.debug("CategoryDetailFragment",
                "onAnimEnd mHeader visible -> "
                        + (fragment.headerContainer.getVisibility() == View.VISIBLE));
        LeboLogger.debug("CategoryDetailFragment",
                "onAnimEnd mHeaderSmall visible -> "
                        + (fragment.headerSubtitleView.getVisibility() == View.VISIBLE));
        LeboLogger.debug("CategoryDetailFragment",
                "onAnimEnd mHeaderBig visible -> "
                        + (fragment.headerTitleView.getVisibility() == View.VISIBLE));
    }
}
