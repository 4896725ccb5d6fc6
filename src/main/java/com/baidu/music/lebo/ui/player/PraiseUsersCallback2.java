/*
 * Receives batches of users who praised the track and appends them to the praise list activity's
 * list. It also shows the total on the back button and shows or hides the loading footer.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.PraiseUsersResult;
import com.baidu.music.lebo.ui.view.FootView;

/**
 * 获取赞列表回调接口
 * 
 */
class PraiseUsersCallback2 implements DataCallback {
	final PraiseListActivity activity;

	PraiseUsersCallback2(PraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateGet(BaseModel model) {
		handlePraiseUsers((PraiseUsersResult) model);
	}

	/**
	 * On error, a toast asks the user to check the network and the footer is hidden.
	 */
	@Override
	public void onError(int code, String msg) {
		Toast.makeText(activity.getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();

		if (activity.footView != null) {
			activity.footView.setGone();
		}
	}

	public void handlePraiseUsers(PraiseUsersResult result) {
		if (result.praiseUsers.size() > 0) {
			// pageNumber grows by 30 after each non-empty batch. So the total text and the
			// clearing of old rows happen only on the first batch, while pageNumber is still 1.
			if (activity.pageNumber == 1) {
				activity.backButton.setText(activity.getString(R.string.total_praise, result.totalNum));
				activity.praiseUsers.clear();
			}

			// 填充list
			activity.praiseUsers.addAll(result.praiseUsers);

			// 当获取的数据少于总条数时，添加FootView加载效果
			if (activity.praiseUsers.size() < result.totalNum) {
				// The footer is created and added once, then only made visible again. For example,
				// with 30 of 45 users loaded, it is shown.
				if (activity.footView == null) {
					activity.footView = new FootView(activity);
					activity.listView.addFooterView(activity.footView);
				} else {
					activity.footView.setVisiable();
				}
			}

			activity.pageNumber += 30;
			activity.praiseAdapter.notifyDataSetChanged();
		} else {
			if (activity.footView != null) {
				activity.footView.setGone();
			}
		}

		return;
	}
}
