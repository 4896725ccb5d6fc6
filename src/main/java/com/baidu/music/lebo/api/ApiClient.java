/*
 * Builds version-update requests that carry device, account and channel parameters and runs them
 * as background network jobs. startJob wraps the request details in an UpdateJob, hands it to
 * NetworkJobExecutor and returns the job. That job later calls buildCommonParams, lets the given
 * ModelRequestBuilder add its own parameters and fetch, and reports to the callback.
 * checkSuggestVersion and addSuggestVersion are fixed presets over startJob with their own method
 * names and builders.
 */
package com.baidu.music.lebo.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.android.common.util.DeviceId;
import com.baidu.music.common.account.SapiAccountHelper;
import com.baidu.music.common.task.Job;
import com.baidu.music.common.task.NetworkJobExecutor;
import com.baidu.music.common.utils.ChannelInfo;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.api.model.UpdateBaseModel;
import com.baidu.music.lebo.api.model.UpdateInfo;

/**
 * 構建並執行版本更新相關的請求
 */
public class ApiClient {

    /**
     * Reads device identifiers from the context on each call. When the telephony device id is null
     * or empty, the literal NULL is sent instead, so the deviceid parameter always has a value.
     * BDUSS goes through addSecureParam, unlike the other values.
     */
    static <T extends UpdateBaseModel> ApiRequest2<T> buildCommonParams(Context context, String url, String method) {

        ApiRequest2<T> request = new ApiRequest2<>(url);
        request.addParam("cuid", DeviceId.getDeviceID(context));
        TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String imei = tm.getDeviceId();
        if (imei == null || imei.length() == 0)
            imei = "NULL";
        request.addParam("deviceid", imei);
        request.addSecureParam("BDUSS", SapiAccountHelper.getInstance().getBduss());
        request.addReplaceParam("method", method);
        request.addReplaceParam("version", ChannelInfo.getVersionName(context));
        request.addReplaceParam("from", "lebo_android");
        request.addReplaceParam("channel", ChannelInfo.getInstance(context).getChannel());
        request.addParam("operator", NetworkUtils.getOperator(context));
        return request;
    }

    public static <T extends UpdateBaseModel> Job startJob(Context mContext, String url, String method, ModelRequestBuilder<T> parser,
                                                           UpdateCallback<T> listener) {
        UpdateJob updateJob = new UpdateJob(mContext, url, method, parser, listener);
        NetworkJobExecutor.execute(updateJob);
        return updateJob;
    }

    /**
     * 檢查新版本
     */
    public static void checkSuggestVersion(Context mContext, String url, UpdateCallback<UpdateInfo> listener) {
        startJob(mContext, "https://music-api.example/v1/restserver/ting", "baidu.ting.user.checkSuggestVersion", new UpdateInfoRequest(),
                new UpdateTypeListener(listener));
    }

    public static void addSuggestVersion(Context mContext, String spreadID, UpdateCallback listener) {
        startJob(mContext, "https://music-api.example/v1/restserver/ting", "baidu.ting.user.addSuggestVersion", new SpreadIdRequest(spreadID),
                listener);
    }
}
