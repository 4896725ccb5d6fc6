/*
 * Runs one version-update call as a Job and reports the outcome to an UpdateCallback. doWork
 * builds the request with the shared parameters, lets the ModelRequestBuilder add its own and
 * fetch, and stores the model in result. onBeforeRun then reads that field to choose between
 * onError and onSuccess, so it gives a meaningful outcome only after doWork has run.
 */
package com.baidu.music.lebo.api;

import android.content.Context;
import android.util.Log;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.api.model.UpdateBaseModel;

final class UpdateJob extends Job {

    final Context context;
    final String url;
    final String method;
    final ModelRequestBuilder parser;
    final UpdateCallback listener;
    UpdateBaseModel result;

    UpdateJob(Context context, String url, String method,
              ModelRequestBuilder parser, UpdateCallback listener) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    protected void doWork() {
        ApiRequest2<UpdateBaseModel> request = ApiClient.buildCommonParams(context, url, method);
        result = parser.buildRequest(request);
        if (result != null) {
            Log.e("Job", "error1:" + result.getErrorCode() + " error2:" + result.errno + "  msg2:" + result.errmsg );
        }
    }

    @Override
    protected void onBeforeRun() {
        // With no listener, nothing is reported. A null result yields -900 when the network is
        // unavailable and -800 otherwise. A non-null result has its error code normalized before
        // isSuccess decides the branch.
        if (listener != null) {
            if (result == null) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    listener.onError(-900, "网络不可用");
                } else {
                    listener.onError(-800, "无数据");
                }
                return;
            } else {
                UpdateBaseModel.normalizeErrorCode(result);
            }

            Log.e("Job", "error_change:" + result.getErrorCode());
            if (result.isSuccess()) {
                // An exception thrown by onSuccess is caught and turned into onError with code 0
                // and a message holding the exception text.
                try {
                    listener.onSuccess(result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    listener.onError(0, "程序错误：" + ex.toString());
                }
            } else {
                listener.onError(result.getErrorCode(), result.getErrorDescription());
            }
        }
    }
}
