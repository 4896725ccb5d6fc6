/*
 * Receives the album-detail reply for a ProgramListPresenter and folds it into the presenter's
 * shared state. It appends the returned tracks to the cached list that the current sort order
 * selects, numbers them, tags them with album data and refreshes the adapter. It reads and writes
 * presenter fields directly, clearing flags such as firstLoad, sortPending, selectingPage,
 * loadingMore and hasMore as each request ends. A full page adds a FootView footer, and a pending
 * autoPlay is scheduled as an AutoPlayRunnable that calls back into the presenter.
 */
package com.baidu.music.lebo.ui.program;

import android.os.Handler;
import android.widget.Toast;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.view.FootView;

import java.util.List;

class AlbumResultCallback implements DataCallback {
        final ProgramListPresenter presenter;

        AlbumResultCallback(ProgramListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDateGet(BaseModel entity) {
            handleAlbumResult((AlbumResult)entity);
        }

        @Override
        public void onError(int errorCode, String message) {
            // sortPending is cleared on failure as well, so toggleSortOrder accepts the next
            // toggle.
            presenter.sortPending = false;
            // While firstLoad is set and a callback exists, the failure goes to the
            // ProgramListCallback. Otherwise, as for load-more and page jumps, the footer is
            // hidden and a short toast asks the user to check the network.
            if (presenter.firstLoad && presenter.callback != null) {
                presenter.firstLoad = false;
                presenter.callback.onLoadError(errorCode, message);
            } else {
                if (presenter.footView != null) {
                    presenter.footView.setGone();
                }
                Toast.makeText(presenter.context, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
            }
            // Clearing loadingMore lets the next scroll to the end call loadMore again.
            presenter.loadingMore = false;
        }

        public void handleAlbumResult(AlbumResult albumResult) {
            // An incomplete reply is dropped before any presenter state is touched.
            if (albumResult == null || albumResult.data.tracks == null || albumResult.data.album == null) {
                return;
            }

            presenter.statusContainer.onSuccess();
            presenter.album = albumResult.data.album;
            List<TrackInfo> list = albumResult.data.tracks;
            presenter.sortPending = false;
            // firstLoad is cleared here, so later replies skip onFirstLoaded. It is cleared only
            // when a callback is set.
            if (presenter.firstLoad && presenter.callback != null) {
                presenter.firstLoad = false;
                presenter.callback.onFirstLoaded();
            }
            // An empty page ends a page jump. If tracks are already shown, it also marks the end
            // of the list: the footer is hidden and the no-more-programs toast is shown once,
            // guarded by hasMore.
            if (list.size() == 0) {
                if (presenter.selectingPage) {
                    presenter.selectingPage = false;
                }
                if(presenter.getTracks().size() == 0){
                    LeboLogger.debug(ProgramListPresenter.LOG_TAG,"getTrackData().size() == 0");
                }else{
                    if (presenter.footView != null) {
                        try {
                            presenter.footView.setGone();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (presenter.hasMore) {
                        Toast.makeText(presenter.context, "已经没有更多节目了", Toast.LENGTH_SHORT).show();
                        presenter.hasMore = false;
                    }
                }
            } else {
                // A page jump replaces the list. The cached tracks are cleared and the footer is
                // removed and nulled, so a fresh one can be added below if this page is full.
                if (presenter.selectingPage) {
                    presenter.getTracks().clear();
                    presenter.selectingPage = false;
                    if (presenter.footView != null) {
                        try {
                            presenter.listView.removeFooterView(presenter.footView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        presenter.footView = null;
                    }
                }
                
                int indexInAsc = 0;
                int indexInDesc = 0;
                // Numbering continues from the last cached track. Ascending example: an empty list
                // with startIndex 1 gets 1..50, and the next page starts at 50 + 1 = 51.
                // Descending example: with songCnt 120 the first page gets 120..71, and the next
                // page continues at 70.
                if (presenter.getTracks().size() == 0) {
                    indexInAsc = presenter.startIndex;
                	indexInDesc = presenter.startIndex;
                } else {
                	indexInAsc = (presenter.sortType == 1 ? (presenter.getTracks().get(presenter.getTracks().size() - 1).index + 1)
                            : (presenter.getTracks().get(presenter.getTracks().size() - 1).index - 1));
                	indexInDesc = (presenter.sortType == 0 ? (presenter.getTracks().get(presenter.getTracks().size() - 1).index - 1)
                            : (presenter.getTracks().get(presenter.getTracks().size() - 1).index + 1));
                }

                for (int i = 0; i < list.size(); i++) {
                    TrackInfo track = list.get(i);
                    track.album = presenter.album;
                    if (presenter.sortType == 1) {
                    	track.index = indexInAsc++;
                    } else {
                    	track.index = indexInDesc--;
                    }
                    
                    // anchorTrackId, the last-played track from play history, is compared as a
                    // string against the numeric track id to mark its row.
                    if (presenter.anchorTrackId != null && presenter.anchorTrackId.equals(track.id + "")) {
                        track.anchor = true;
                    } else {
                        track.anchor = false;
                    }

                    track.albumName = presenter.albumName;
                    track.albumId = StringUtils.parseLongSafely(presenter.albumId);
                    track.isRssed = presenter.isOrdered;

                    if (presenter.sortType == 1) {
                        track.sort_type = AppSettings.PLAYLIST_TYPE_2; // 正序
                    } else {
                        track.sort_type = AppSettings.PLAYLIST_TYPE_1; // 反序
                    }

                    presenter.getTracks().add(track);
                }
                // albumSongsCount is refreshed from every non-empty reply.
                presenter.albumSongsCount = albumResult.data.album.songsCount;
                // 只是在获取了新的数据才认为还是有更多的数据的
                if (list.size() == 50 && presenter.footView == null) {
                    // Reached only for a full page of 50 (the count loadTracks passes to
                    // getAlbumDetail) when no footer is attached. The footer starts in its loading
                    // state, and tapping it jumps to the top through FootClickListener.
                    presenter.footView = new FootView(presenter.context);
                    presenter.footView.setLoadingText(presenter.context.getString(R.string.loading_content));
                    presenter.footView.setLoadState();
                    presenter.footView.setOnClickListener(new FootClickListener(this));
                    presenter.listView.addFooterView(presenter.footView);
                }

                // The adapter is given the same live list that getTracks returns, so later appends
                // appear after notifyDataSetChanged.
                presenter.adapter.setTracks(presenter.getTracks());
                presenter.adapter.notifyDataSetChanged();
                presenter.loadingMore = false;

            }

            // Auto-play is scheduled once, because the flag is cleared after posting.
            // playFromStart runs 100 ms later through a Handler bound to the Looper of the thread
            // handling this reply.
            if (presenter.autoPlay && !StringUtils.isEmpty(presenter.latestSongAtProgramId)) {
                new Handler().postDelayed(new AutoPlayRunnable(this), 100);
                presenter.autoPlay = false;
            }

        }
    }
