/*
 * Handles a tap on a rank group's "more" footer. With no network it shows a short toast; otherwise
 * it opens the hot rank list for the bound entry, passing its subtitle, title and the adapter's
 * stat page path. It reads the adapter's package-private context and resources fields.
 */
package com.baidu.music.lebo.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.AlbumEntry;
import com.baidu.music.lebo.ui.PlayLauncher;

class RankMoreClickListener implements View.OnClickListener {
	final RankAdapter adapter;
	final AlbumEntry item;

	RankMoreClickListener(RankAdapter adapter, AlbumEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
			Toast.makeText(adapter.context, adapter.resources.getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
		} else {
			PlayLauncher.showHotRankListFragment(item.subtitle, item.title, adapter.statInfo.getPagePath());
		}
	}
}
