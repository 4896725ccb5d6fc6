/*
 * Footer click handler that scrolls the hot fragment's list back to the top.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class FootViewClickListener2 implements View.OnClickListener
{
    final MainHotFragment.FootView footView;

    FootViewClickListener2(MainHotFragment.FootView footView)
    {
        this.footView = footView;
    }

    @Override
    public void onClick(View view)
    {
        this.footView.fragment.scrollToTop();
    }
}
