/*
 * Carries out the choice from the long-press dialog: item 0 deletes the pressed row, item 1
 * deletes every stored history entry, and both then reload the adapter.
 */
package com.baidu.music.lebo.ui.history;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.common.util.OperateCallback;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;

import java.util.List;

class MngOperationListener implements OperateCallback {
    
    final HistoryFragment historyFragment;
    
    MngOperationListener(HistoryFragment fragment) {
        historyFragment = fragment;
    }

    @Override
    public void onOperateResult(int itemId, String content) {
        LeboLogger.debug(HistoryFragment.TAG, "operate onItemClick position = " + itemId
                + ", title = " + content);
        switch (itemId) {
            case 0:
                // Uses the position saved at long press, looked up in historyList as it is
                // currently loaded.
                PlayHistory item = (PlayHistory) historyFragment.adapter.getItem(
                        historyFragment.longClickPosition);
                PlayHistoryDbHelper.getInstance().deletePlayHistory(item);
                // Reloading rather than removing locally keeps the list in step with the database.
                historyFragment.adapter.loadHistory();
                break;
            case 1:
                // Deletes from the full database list, not only the rows shown, one call per
                // entry.
                List<PlayHistory> allHistory = PlayHistoryDbHelper.getInstance().getAllHistory();
                for (PlayHistory playHistory : allHistory) {
                    PlayHistoryDbHelper.getInstance().deletePlayHistory(playHistory);
                }
                historyFragment.adapter.loadHistory();
                break;
            default:
                break;
        }
    }
}
