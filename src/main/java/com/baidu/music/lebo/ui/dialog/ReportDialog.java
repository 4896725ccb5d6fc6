/*
 * A shared singleton that shows a report dialog and sends reports. setReportTarget stores the item
 * and user ids. show2 builds a fresh dialog through DialogUtils and routes the clicks of its four
 * text views to onClick. A tap on any of the three reason views shows a toast, submits the stored
 * ids with that view's fixed reason string, then dismisses. Cancel only dismisses. Because the
 * instance is shared, a target stays in place across shows until it is replaced.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.common.util.DialogUtils;

public class ReportDialog implements View.OnClickListener{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ReportDialog instance = null;
	public Context context;
	private TextView adMsgView;
	private TextView sexMsgView;
	private TextView policeMsgView;
	private TextView cancelView;
	private Dialog dialog = null;

	private String reportedUserId;
	private String reportedItemId;
	
	private ReportDialog() {
		
	}
	
	public static ReportDialog getInstance() {
		if (instance == null) {
			instance = new ReportDialog();
		}
		return instance;
	}
	public void show2(final FragmentActivity activity){
		this.context = activity;
		// Each call replaces the dialog field, so hideDialog can reach only the most recently
		// built dialog.
		dialog = DialogUtils.createReportDialog(context);
		adMsgView = (TextView) dialog.findViewById(R.id.ad_msg);
		sexMsgView = (TextView) dialog.findViewById(R.id.sex_msg);
		policeMsgView = (TextView) dialog.findViewById(R.id.police_msg);
		cancelView = (TextView) dialog.findViewById(R.id.cancel);

		adMsgView.setOnClickListener(this);
		sexMsgView.setOnClickListener(this);
		policeMsgView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Ids other than the four wired views fall through and leave the dialog open.
		switch(v.getId()){
		case R.id.cancel:
			hideDialog();
			break;
		case R.id.ad_msg:
			submitReport("\u5e7f\u544a\u5783\u573e\u4fe1\u606f");
			break;
		case R.id.sex_msg:
			submitReport("\u8272\u60c5\u6deb\u79fd\u4fe1\u606f");
			break;
		case R.id.police_msg:
			submitReport("\u6fc0\u8fdb\u65f6\u653f\u654f\u611f\u4fe1\u606f");
			break;
		
		}
		
	}
	public void setReportTarget(String itemId, String userId) {
		this.reportedUserId = userId;
		this.reportedItemId = itemId;
	}

	private void submitReport(String reason) {
		// The thank-you toast appears before the request is sent, whatever its result.
		Toast.makeText(context, "\u611f\u8c22\u60a8\u7684\u4e3e\u62a5\uff0c\u6211\u4eec\u5c3d\u5feb\u5904\u7406", Toast.LENGTH_SHORT).show();
		
		// The stored ids are sent as they stand and stay null if setReportTarget never ran; the
		// response goes to ReportResultCallback.
		ApiRequests.submitStatusRequest(reportedUserId, reportedItemId, reason, new ReportResultCallback(this));
		
		hideDialog();
	}
	
	private void hideDialog() {
		// Guards against dismissing a dialog that is already gone.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
