/*
 * Opens the program detail page for a tapped history row, after counting the tap on MainFragment's
 * start action and checking that a network is available.
 */
package com.baidu.music.lebo.ui.history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;

class ItemClickListener implements AdapterView.OnItemClickListener {
    
    final HistoryFragment historyFragment;

    ItemClickListener(HistoryFragment fragment) {
        historyFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MainFragment fragment = MainFragment.getInstance();
        if (fragment != null) {
            // Counted before the checks, so taps that then fail still count.
            fragment.getStartAction().zjbfItemCount++;
        }
        // With no network a toast is shown and nothing opens.
        if (!NetworkUtils.isNetworkAvailable(historyFragment.appContext)) {
            Toast.makeText(historyFragment.appContext, historyFragment.appContext.getResources().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Read from the list's own adapter, which is the fragment's HistoryAdapter.
        PlayHistory item = (PlayHistory) parent.getAdapter().getItem(position);
        // Rows with no program id cannot be opened, and a toast is shown instead.
        if (item == null || StringUtils.isEmpty((item.getProgramId()))) {
            Toast.makeText(historyFragment.appContext, "无法跳到节目详情", Toast.LENGTH_SHORT).show();
            return;
        }
        PlayLauncher.showProgramDetailFragment(item.getProgramId(),
                false, this.getClass().getSimpleName(),
                historyFragment.statTracker.getPagePath(),
                historyFragment.statTracker.getFromSource());
    }

}
