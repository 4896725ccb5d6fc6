/*
 * Deletes the chosen downloaded items once the user confirms the dialog. Cancel does nothing.
 */
package com.baidu.music.lebo.ui;

import android.os.Message;

import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

import java.util.List;

class RemoveItemsDialogCallback implements AlertDialogCallback {

    final UCDownloadMgtFragment fragment;
    final List items;

    RemoveItemsDialogCallback(UCDownloadMgtFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onPositive() {
        // The removal is skipped when the view is gone, either list view is missing, or the list
        // is null or empty.
        if (!fragment.viewCreated || fragment.downloadedView == null || fragment.downloadingView == null
                || items == null || items.size() == 0) {
            return;
        }

        // The items leave the in-memory list first, and the message then hands the same list to
        // downloadStateTask with code 2.
        fragment.downloadedPrograms.removeAll(items);

        Message message = Message.obtain();
        message.what = 2;
        message.obj = items;
        fragment.downloadStateTask.sendMessage(message);
    }

    @Override
    public void onNegative() {
    }

}
