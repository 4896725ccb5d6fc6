/*
 * Opens the program detail screen for the row's album when the row is tapped. If no network is
 * available, it only shows a toast and stops.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;

class ItemClickListener implements View.OnClickListener {
    final AlbumItemHolder holder;

    ItemClickListener(AlbumItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(holder.fragment.appContext)) {
            Toast.makeText(holder.fragment.appContext, holder.fragment.appContext.getResources().getString(R.string.error_no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The album id is passed as a string, together with this listener's simple class name and
        // the fragment's page path and source as tracking data.
        PlayLauncher.showProgramDetailFragment(holder.album.id + "", false, this.getClass().getSimpleName(),
                holder.fragment.statTracker.getPagePath(), holder.fragment.statTracker.getFromSource());
    }
}
