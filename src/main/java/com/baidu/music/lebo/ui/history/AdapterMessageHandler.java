/*
 * Applies results from the adapter's background thread on the looper of the thread that built the
 * adapter, since Handler() binds to that looper. A loaded list replaces historyList, a refreshed
 * item overwrites its equal entry, and deleted items are removed. Each change is followed by
 * notifyDataSetChanged and, where a listener is set, the matching callbacks.
 */
package com.baidu.music.lebo.ui.history;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.history.PlayHistory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class AdapterMessageHandler extends Handler {
    /**
     * Weak so a queued message does not keep a released adapter alive; once the adapter is
     * collected, incoming messages are dropped.
     */
    private WeakReference<HistoryAdapter> adapterRef;

    AdapterMessageHandler(HistoryAdapter adapter) {
        adapterRef = new WeakReference<HistoryAdapter>(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        HistoryAdapter ps = adapterRef.get();
        if (ps == null) {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 2 carries the list queried on the background thread, and the adapter adopts
            // that list object as its historyList.
            case 2:
                ps.historyList = (ArrayList<PlayHistory>) msg.obj;
                ps.notifyDataSetChanged();
                if (ps.listener != null) {
                    ps.listener.onLoaded(ps.historyList.size());
                }
                break;

            // Found through PlayHistory.equals; an item no longer in the list is ignored and no
            // refresh happens.
            case 5:
                PlayHistory item = (PlayHistory) msg.obj;
                if (ps.historyList.contains(item)) {
                    ps.historyList.set(ps.historyList.indexOf(item), item);
                    ps.notifyDataSetChanged();
                }
                break;
            // Message 4 follows the database deletes. Items already gone from the list are
            // skipped, and onLoaded reports the new size before onDataDeleted, which makes
            // HistoryMngActivity finish.
            case 4:
                List<PlayHistory> deletedItems = (List<PlayHistory>) msg.obj;

                for (PlayHistory item1 : deletedItems) {
                    if (ps.historyList.contains(item1)) {
                        ps.historyList.remove(item1);
                    }
                }

                ps.notifyDataSetChanged();
                if (ps.listener != null) {
                    ps.listener.onLoaded(ps.historyList.size());
                    ps.listener.onDataDeleted();
                }
                Toast.makeText(ps.context, ps.context.getResources().getString(R.string.lebo_delete_success),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
