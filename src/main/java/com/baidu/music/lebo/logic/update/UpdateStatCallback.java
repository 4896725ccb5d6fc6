/*
 * Receives the result of sending the spread id from reportSpreadStats. Both outcomes are only
 * logged, so nothing is retried here.
 */
package com.baidu.music.lebo.logic.update;

import android.util.Log;

import com.baidu.music.lebo.api.UpdateCallback;
import com.baidu.music.lebo.api.model.UpdateBaseModel;

class UpdateStatCallback implements UpdateCallback {

    final UpdateHelper updateHelper;

    UpdateStatCallback(UpdateHelper updateHelper) {
        this.updateHelper = updateHelper;
    }

    @Override
    public void onSuccess(UpdateBaseModel result) {
        Log.d("UpdateHelper", "更新统计上报成功");
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Log.d("UpdateHelper", "更新统计上报失败");
    }
}
