/*
 * Removes a hot-list row with an animation when its title control is clicked, ignoring clicks that
 * follow the previous one within 300 ms.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ItemHolder;

class DebounceClickListener implements View.OnClickListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.TitleView titleView;

    DebounceClickListener(MainHotFragment.LeboExpandableListItemAdapter.TitleView titleView)
    {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view)
    {
        long l = System.currentTimeMillis();
        if (l - this.titleView.adapter.fragment.lastLoadTime < 300L)
        {
            // The timestamp is updated even on an ignored click, so taps at 0, 200 and 450 ms are
            // all ignored after the first because each gap is under 300 ms.
            this.titleView.adapter.fragment.lastLoadTime = l;
            return;
        }
        this.titleView.adapter.fragment.lastLoadTime = l;
        // The title view's tag holds the row View, and that row's tag holds the ItemHolder whose
        // manipulator runs the removal.
        View row = (View)this.titleView.getTag();
        ((ItemHolder)row.getTag()).manipulator.animateRemove(row);
    }
}
