/*
 * Handles a long press on a history row by storing its position in the fragment and opening the
 * operation dialog, whose choice MngOperationListener carries out.
 */
package com.baidu.music.lebo.ui.history;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.ui.LeboMain;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final HistoryFragment historyFragment;

    ItemLongClickListener(HistoryFragment fragment) {
        historyFragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        historyFragment.longClickPosition = position;
        DialogUtils.showOperatePlayHistoryDialog(LeboMain.getInstance(),
                historyFragment.operationListener);
        // Returning true consumes the press, so no ordinary item click follows.
        return true;
    }
}
