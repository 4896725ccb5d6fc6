/*
 * State callback that makes the rank fragment load its rank data again.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class RankRefreshListener implements StateCallback
{
    final MainRankFragment fragment;

    RankRefreshListener(MainRankFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged()
    {
        this.fragment.loadRankData();
    }
}
