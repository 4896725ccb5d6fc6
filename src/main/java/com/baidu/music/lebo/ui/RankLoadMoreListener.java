/*
 * State callback that asks the hot rank list fragment to load more albums.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class RankLoadMoreListener implements StateCallback
{
    final NewHotRankListFragment fragment;

    RankLoadMoreListener(NewHotRankListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged()
    {
        this.fragment.loadAlbums();
    }
}
