/*
 * Handles a tap on a category icon. With no network it only shows the driver-mode no-network tip
 * dialog. Otherwise it reads the category at the stored position from the adapter's list and asks
 * the DriverActivity instance to open an online program fragment for it.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.common.util.DialogUtils;

class CategoryClickListener implements View.OnClickListener {
	
	final CategoryAdapter adapter;
	final int position;

	CategoryClickListener(CategoryAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean networkAvailable = NetworkUtils
				.isNetworkAvailable(adapter.fragment.appContext);
		if (!networkAvailable) {
			DialogUtils
					.showDriverTipDialog(R.string.no_network_in_driver_mode);
		} else {
			Category cat = adapter.categories.get(position);
			DriverActivity.getInstance().createOnlineProgramFragment(cat);
		}
	}

}
