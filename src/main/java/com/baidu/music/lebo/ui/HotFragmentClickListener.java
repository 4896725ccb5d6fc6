/*
 * Return-to-top button handler that counts the action in startup statistics, scrolls the hot list
 * up and hides the button.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class HotFragmentClickListener implements View.OnClickListener
{
    final MainHotFragment hotFragment;

    HotFragmentClickListener(MainHotFragment hotFragment)
    {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onClick(View view)
    {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.getStartAction().backTopCount = (1 + mainFragment.getStartAction().backTopCount);
        this.hotFragment.scrollToTop();
        // The button stays hidden until something else shows it again.
        this.hotFragment.returnTopView.setVisibility(View.GONE);
    }
}
