/*
 * On click, opens the animated search input with the fragment's stat source when a network is
 * available, and otherwise shows a no-network toast.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;

class CategoryDownloadClickListener implements View.OnClickListener {
    final CategoryDetailFragment fragment;

    CategoryDownloadClickListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // Checked on every click, so a dropped connection is reported instead of opening search.
        if (NetworkUtils.isNetworkAvailable(fragment.appContext)) {
            PlayLauncher.openSearchInputAnimated(null, false, fragment.statTracker.getFromContext());
        } else {
            fragment.showToast(fragment.getString(R.string.error_no_network));
        }
    }
}
