/*
 * Result handler for publishing a comment. Success counts it in the start statistics, confirms
 * with a toast, clears the input and reloads the comments. Failure logs the code and message and
 * shows an error toast.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.Toast;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

/**
 * 发表评论接口
 * 
 */
class PublishCallback implements DataCallback {
	final PlayerFragmentNew fragment;

	PublishCallback(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateGet(BaseModel model) {
		handlePublishSuccess((BooleanResultModel) model);
	}

	@Override
	public void onError(int code, String msg) {
		LogUtil.logError("PlayerFragmentNew", code + "-" + msg);
		// The server message is appended after a dash only when it is non-empty; otherwise the
		// toast shows just the failure text.
		ToastUtils.showShortText("发表失败" + (StringUtils.isEmpty(msg) ? "" : " - " + msg));
	}

	public void handlePublishSuccess(BooleanResultModel model) {
		((StartAction) StatisticsManager.getInstance(fragment.appContext).getStartLogAction()).commentSuccCount++;
		Toast.makeText(fragment.appContext, "发表成功", Toast.LENGTH_SHORT).show();
		fragment.commentInput.setText("");
		fragment.loadComments(true);
	}
}
