/*
 * Receives the report request's response. onDateGet casts the model to BooleanResultModel, which
 * throws for any other model type, and hands it to onReportResult.
 */
package com.baidu.music.lebo.ui.dialog;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

class ReportResultCallback implements DataCallback {
	final ReportDialog reportDialog;
	ReportResultCallback(ReportDialog reportDialog) {
		this.reportDialog = reportDialog;
	}

	@Override
	public void onDateGet(BaseModel model) {
		onReportResult((BooleanResultModel) model);
	}

	@Override
	public void onError(int id, String message) {
		
	}

	public void onReportResult(BooleanResultModel brm) {
		
	}
	
}
