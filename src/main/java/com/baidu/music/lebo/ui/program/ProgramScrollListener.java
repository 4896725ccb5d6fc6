/*
 * Triggers paging: onScroll records whether the list has reached its end, and when scrolling stops
 * there, loadMore fetches the next page.
 */
package com.baidu.music.lebo.ui.program;

import android.widget.AbsListView;

class ProgramScrollListener implements AbsListView.OnScrollListener {
        final ProgramListPresenter presenter;
        
        ProgramScrollListener(ProgramListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True once the last visible row is within one item of the end. For example, with 51
            // items, first row 40 and 10 rows visible, 50 >= 50 gives true.
            presenter.atListEnd = (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount -1);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == 0 && presenter.atListEnd) {
                presenter.loadMore();
            }
        }
    }
