/*
 * Click handler for a downloaded program's delete button: it hands all of that program's tracks to
 * the owner view's delete delegate, and does nothing when no delegate is set.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.View;

class DeleteProgramClickListener implements View.OnClickListener {
    DeleteProgramClickListener(final DownloadedProgramAdapter adapter,
            final DownloadedProgram item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.owner.mDeleteDelegate != null) {
            adapter.owner.mDeleteDelegate.onTasksChanged(item.tracks);
        }
    }

    final DownloadedProgramAdapter adapter;
    final DownloadedProgram item;
}
