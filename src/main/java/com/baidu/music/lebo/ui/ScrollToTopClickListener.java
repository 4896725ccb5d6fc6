/*
 * Click handler that jumps the rank list to its first row.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class ScrollToTopClickListener
    implements View.OnClickListener
{
    final NewHotRankListFragment fragment;

    ScrollToTopClickListener(NewHotRankListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // setSelection moves to the row at once, without a smooth scroll.
        this.fragment.rankListView.setSelection(0);
    }
}
