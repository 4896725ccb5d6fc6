/*
 * Turns HistoryAdapter load results into HistoryFragment's status view: zero rows shows the empty
 * state and any other count shows success.
 */
package com.baidu.music.lebo.ui.history;

import android.view.View;

class HistoryStatusListener implements AdapterCallback {
    
    final HistoryFragment historyFragment;
    
    HistoryStatusListener(HistoryFragment fragment) {
        historyFragment = fragment;
    }

    @Override
    public void onDataDeleted() {

    }

    @Override
    public void onLoaded(int count) {
        // Each branch hides mngButton. A null mngButton, as after onDestroyView, skips every
        // update, including the status change.
        if (count == 0 && historyFragment.mngButton != null) {
            historyFragment.showEmpty();
            historyFragment.mngButton.setVisibility(View.GONE);
        } else if (historyFragment.mngButton != null) {
            historyFragment.mngButton.setVisibility(View.GONE);
            historyFragment.showSuccess();
        }

        if (historyFragment.mngButton != null) {
            historyFragment.mngButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectedCountChanged(int selectedCount) {

    }
}
