/*
 * Tracks whether the album list is scrolled to its last rows, and calls loadMore when scrolling
 * settles there.
 */
package com.baidu.music.lebo.ui.artist;

import android.widget.AbsListView;

class ArtistScrollListener implements AbsListView.OnScrollListener {
	final ArtistAlbumList owner;

	ArtistScrollListener(ArtistAlbumList albumList){
		owner = albumList;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list counts as at the bottom once the visible range reaches the next-to-last row.
        // For example, 40 first plus 9 visible against 50 total gives 49 >= 49. An empty list
        // never counts.
        owner.isAtBottom  = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount - 1;	
    }
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		   if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && owner.isAtBottom) {
	           owner.loadMore();
	       }
	}
}
