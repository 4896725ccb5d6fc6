/*
 * Fills the player fragment's comment list from one page of a comments request. The reset flag
 * tells a fresh load, which clears the list, from a load-more request, which appends. It adds the
 * footer view, keeps it or removes it, toggles the no-comment view, and clears commentsLoading on
 * every path.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.CommentsResult;
import com.baidu.music.lebo.ui.view.FootView;

class CommentsCallback implements DataCallback {
    final PlayerFragmentNew owner;
    final boolean reset;

    CommentsCallback(PlayerFragmentNew owner, boolean reset) {
        this.owner = owner;
        this.reset = reset;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onCommentsResult((CommentsResult) model);
    }

    @Override
    public void onError(int errno, String msg) {
        // When commentPage is still 1, no page has loaded yet, so a failure shows the empty state.
        // A later failure only hides the footer and reports the failed load-more.
        if (owner.commentPage == 1) {
            owner.praiseView.showNoCommentView();
            owner.comments.clear();
            owner.commentAdapter.notifyDataSetChanged();

            // 隐藏FootView
            if (owner.footView != null) {
                owner.footView.setGone();
            }
        } else {
            if (owner.footView != null) {
                owner.footView.setGone();
                // The failure callback runs only when a footer exists.
                owner.onLoadMoreCommentsFailed();
            }
        }
        owner.commentsLoading = false;
    }

    public void onCommentsResult(CommentsResult result) {
        // A reset also re-arms hasMoreComments before the new page is applied.
        if (reset) {
            owner.comments.clear();
            owner.hasMoreComments = true;
        }

        if (result != null && result.isSuccess()) {
            if (result.comments.size() > 0) {
                owner.comments.addAll(result.comments);

                owner.praiseView.hideNoCommentView();

                // 评论总数为50条且还没有FootView时，添加FootView
                if (owner.comments.size() == 50 && owner.footView == null) {
                    owner.footView = new FootView(owner.getActivity());
                    owner.footView.setLoadingText(owner.getActivity().getString(R.string.loading_content));
                    owner.footView.setLoadState();

                    owner.commentList.addFooterView(owner.footView);
                }

                // commentPage moves forward by the number of comments received. Example: starting
                // at 1, a page of 50 makes it 51, which is no longer the first-page value that
                // onError checks.
                owner.commentPage += result.comments.size();

            } else {

                // An empty reset result shows the no-comment view. An empty load-more result means
                // there is nothing more to load, so the footer is hidden and dropped.
                if (reset) {
                    owner.comments.clear();
                    owner.praiseView.hideNoCommentView();
                    owner.praiseView.showNoCommentView();

                } else {
                    // 数据返回为空，表示没有更多数据了，将FootView删除。
                    if (owner.footView != null) {
                        owner.footView.setGone();
                        owner.footView = null;
                    }
                }
            }
            owner.commentAdapter.notifyDataSetChanged();
        } else {
            // A failed or null result clears the list whether or not this was a reset.
            owner.comments.clear();
            owner.praiseView.hideNoCommentView();
            // 显示没有评论view
            owner.praiseView.showNoCommentView();
            owner.commentAdapter.notifyDataSetChanged();
        }

        owner.commentsLoading = false;
    }
}
