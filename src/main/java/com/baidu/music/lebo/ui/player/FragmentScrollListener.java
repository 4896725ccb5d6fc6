/*
 * Tracks list scrolling to drive three pieces of fragment state: whether the end of the list is
 * reached, the background redraw offset, and the send bar's visibility. When scrolling stops at
 * the end, comments are refreshed.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboApplication;

class FragmentScrollListener implements AbsListView.OnScrollListener {
    final PlayerFragmentNew fragment;

    FragmentScrollListener(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is at most one short of the end: with 20 items, first 15
        // and 4 visible gives 19, which is at least 19.
        fragment.isActive = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        int top = fragment.listHeader.getTop();
        fragment.backgroundImage.invalidateBackground(top);
        // The send bar appears once the header's offset exceeds its height minus the praise view's
        // height, and only with network; it hides again only while commentVisible is false.
        if (Math.abs(top) > fragment.listHeader.getHeight() - fragment.praiseView.getHeight()) {
            if (fragment.sendBar.getVisibility() == View.GONE && NetworkUtils.isNetworkAvailable(LeboApplication.getAppContext())) {
                fragment.sendBar.setVisibility(View.VISIBLE);
            }
        } else if (fragment.sendBar.getVisibility() == View.VISIBLE && !fragment.commentVisible) {
            fragment.sendBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || !fragment.isActive) return;
        fragment.refreshComments();
    }
}
