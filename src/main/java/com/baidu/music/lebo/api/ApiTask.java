/*
 * Runs one ApiRequest as a Job and reports the outcome to a DataCallback. doWork stores the
 * request's model in result. onBeforeRun reads that field and turns it into either onDateGet or
 * onError, and notifyError prefers the shared ErrorMessages text for known codes.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.model.BaseModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class ApiTask extends Job {

	final ApiRequest request;

	final DataCallback callback;

	/**
	 * Null until doWork runs, and also null when the request itself returns null.
	 */
	BaseModel result = null;

	ApiTask(ApiRequest request, DataCallback callback) {
		super();

		this.request = request;
		this.callback = callback;
	}

	@Override
	protected void doWork() {
		result = request.execute();
	}

	@Override
	protected void onBeforeRun() {
		if (null != callback) {
			// A null result carries no code, so one is picked from connectivity: -3 when a network
			// is available, otherwise -5.
			if (null == result) {

				if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
					notifyError(callback, -3, null);
				} else {
					notifyError(callback, -5, null);
				}
			} else {
				// URL decode
				try {
					// errmsg is URL-decoded before both the success and the error paths use it.
					result.errmsg = URLDecoder.decode(result.errmsg, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					result.errmsg = "error";
				}
				if (result.isSuccess()) {
					// An exception thrown by the callback while handling data is logged and
					// reported to the same callback as error -2.
					try {
						LogUtil.logError("Job", "[ErrorCode = " + result.errno + ", ErrorMsg = " + result.errmsg + "]");
						callback.onDateGet(result);
					} catch (Exception e) {
						LogUtil.logThrowable("Job", e);
						notifyError(callback, -2, null);
					}
				} else {
					notifyError(callback, result.errno, result.errmsg);
				}
			}
		}
	}

	private void notifyError(DataCallback callback, int errCode, String errMsg) {
		StringBuilder logString = new StringBuilder("");
		logString.append("[ErrorCode = " + errCode + ", ");
		// For a code found in ErrorMessages, that text replaces errMsg; for an unknown code errMsg
		// is passed through and may be null.
		if (ErrorMessages.errorMessages.containsKey(errCode)) {
			logString.append("ErrorMsg = " + ErrorMessages.errorMessages.get(errCode));
			callback.onError(errCode, ErrorMessages.errorMessages.get(errCode));
		} else {
			logString.append("ErrorMsg = " + errMsg);
			callback.onError(errCode, errMsg);
		}

		LogUtil.logError("Job", logString.append("]").toString());
	}
}
