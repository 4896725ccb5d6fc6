/*
 * Processes pages of subscribed albums for the subscription fragment, using the fragment's
 * pageIndex to tell the first page from later ones. Page 1 clears the album list and sets the
 * favorite count; later pages add to the list. Ordered albums not already present are merged in,
 * the list is re-sorted and the adapter is updated, and a footer is added once to show load state.
 * On an error, page 1 shows the error state, while a later page lowers pageIndex by one.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.ui.view.FootView;

import java.util.ArrayList;

class SubscribeDataCallback implements DataCallback {
    final SubscribeFragmentBKEnd fragment;

    SubscribeDataCallback(SubscribeFragmentBKEnd fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateGet(BaseModel model) {
        handleSubscribeResult((SubscibesResult) model);
    }

    @Override
    public void onError(int code, String source) {
        if (fragment.viewCreated) {
            // A failure on page 1 empties the list. A later page keeps the albums already loaded
            // and decrements pageIndex, so a failed page 3 leaves pageIndex at 2.
            if (fragment.pageIndex == 1) {
                fragment.albums.clear();
                fragment.loadStatusContainer.onError(source);
            } else {
                fragment.pageIndex--;
            }
            LeboLogger.error("UC", "get subscribe error: " + code);
        }
    }

    public void handleSubscribeResult(SubscibesResult result) {
        if (fragment.viewCreated) {
            int count;
            // The success state is set before the result is checked. A null result, or one with no
            // album list, still leaves the success state and changes nothing else.
            fragment.loadStatusContainer.onSuccess();
            if (result != null && result.data != null && result.data.albums != null) {
                // totalNum is the overall count, not this page's size. It is also copied to the
                // main fragment's start action when a main fragment exists.
                count = result.data.totalNum;
                if (MainFragment.getInstance() != null) {
                    MainFragment.getInstance().getStartAction().favNumCount = count;
                }
                if (fragment.pageIndex == 1) {
                    fragment.albums.clear();
                }
                // With a total of 0 on page 1, the count shows 0. The empty state appears only if
                // getAlbumsForPage(0) also returns nothing.
                if (fragment.pageIndex == 1 && 0 == count) {
                    fragment.subscribeUcView.setFavCount(0);
                    ArrayList list = fragment.getAlbumsForPage(0);
                    if (list == null || list.isEmpty()) {
                        fragment.loadStatusContainer.onEmpty();
                    }
                    fragment.updateAdapter(fragment.albums);
                    if (fragment.pageIndex == 1) {
                        fragment.listView.setSelection(0);
                    }
                } else if (result.data.albums.size() <= 0) {
                    if (fragment.footView != null) {
                        fragment.listView.removeFooterView(fragment.footView);
                    } else if (fragment.canLoadMore) {
                        Toast.makeText(fragment.appContext, fragment.getResources().getString(R.string.lebo_no_more_content), Toast.LENGTH_SHORT).show();
                        fragment.canLoadMore = false;
                    }
                } else {
                    if (fragment.pageIndex == 1) {
                        fragment.subscribeUcView.setFavCount(result.data.totalNum);
                    }
                    for (Album album : result.data.albums) {
                        // Only ordered albums are added. contains relies on Album's equals, so an
                        // album from an earlier page is skipped only when equals matches it.
                        if (album.isOrdered && !fragment.albums.contains(album)) {
                            fragment.albums.add(album);
                        }
                    }
                    fragment.albums = fragment.sortSubscribedAlbums(fragment.albums);
                    // count still holds totalNum here. A non-empty result fills the recommend
                    // list.
                    ArrayList list1 = fragment.getAlbumsForPage(count);
                    if (list1 != null && !list1.isEmpty()) {
                        fragment.recommendListView.setData(list1);
                    }
                    fragment.updateAdapter(fragment.albums);
                    // The footer is created once. The gone-or-loading check below runs only when
                    // it is first created, not on later pages.
                    if (fragment.footView == null) {
                        fragment.footView = new FootView(fragment.appContext);
                        fragment.footView.setLoadingText(fragment.appContext.getString(R.string.loading_content));
                        fragment.footView.setOnClickListener(new ScrollToTopListener2(this));
                        fragment.listView.addFooterView(fragment.footView);
                        // Example: 20 albums loaded with totalNum 20 hides the footer, while 20 of
                        // 35 shows its loading state.
                        if (fragment.albums.size() == result.data.totalNum) {
                            if (fragment.footView != null) {
                                fragment.footView.setGone();
                            }
                        } else {
                            fragment.footView.setLoadState();
                        }
                    }
                    if (fragment.pageIndex == 1) {
                        fragment.listView.setSelection(0);
                        // On page 1, the previously selected album is taken out of the refreshed
                        // list, and the list is sorted and bound again.
                        if (fragment.selectedAlbum != null && fragment.adapter != null) {
                            LeboLogger.debug("SubscribeFragment", "id -> " + fragment.selectedAlbum.id + ", title -> " + fragment.selectedAlbum.title);
                            int selectedIdx = -1;
                            // count is reused as the loop index. The last matching id wins, so
                            // with duplicate ids only the last one is removed.
                            for (count = 0; count < fragment.albums.size(); count++) {
                                if (fragment.albums.get(count).id == fragment.selectedAlbum.id) {
                                    selectedIdx = count;
                                }
                            }
                            if (-1 != selectedIdx) {
                                fragment.albums.remove(selectedIdx);
                            }
                            fragment.albums = fragment.sortSubscribedAlbums(fragment.albums);
                            fragment.updateAdapter(fragment.albums);
                        }
                    }
                }
            }
        }
    }
}
