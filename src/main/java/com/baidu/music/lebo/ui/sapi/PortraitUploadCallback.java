/*
 * Reports the portrait upload to the user. onStart shows a progress dialog stored in the activity
 * and onFinish dismisses it. Each result shows a toast, and only success sets RESULT_OK and closes
 * the crop screen, so after a failure or an expired session the screen stays open.
 */
package com.baidu.music.lebo.ui.sapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.utils.L;

class PortraitUploadCallback extends SetPortraitCallback {

    final CropPortraitTask task;

    PortraitUploadCallback(CropPortraitTask a) {
        task = a;
    }


    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        // An expired session is shown in the same way as a failure, as the message followed by the
        // code in parentheses.
        SetPortraitResult result = (SetPortraitResult) sapiResult;
        showErrorToast(result);
    }


    @Override
    public void onFailure(SapiResult sapiResult) {
        SetPortraitResult result = (SetPortraitResult) sapiResult;
        showFailureToast(result);
    }


    @Override
    public void onSuccess(SapiResult sapiResult) {
        SetPortraitResult result = (SetPortraitResult) sapiResult;
        showSuccessAndFinish(result);
    }


    public void showErrorToast(SetPortraitResult result) {
        Toast.makeText(task.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }


    /**
     * 头像设置成功之后显示提示文案
     */
    public void showSuccessAndFinish(SetPortraitResult result) {
        Toast.makeText(task.activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before finish, so the starting activity receives a successful result.
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
    }


    public void showFailureToast(SetPortraitResult result) {
        Toast.makeText(task.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onStart() {
        try {
            // Any Throwable from showing the dialog is logged, and the upload continues without a
            // dialog.
            task.activity.progressDialog = ProgressDialog.show(task.activity, null, "头像上传中...",
                    false);
        } catch (Throwable t) {
            L.e(t);
        }
    }


    @Override
    public void onFinish() {
        try {
            // The field is null when no dialog was ever shown, so the dismiss is skipped.
            if (task.activity.progressDialog != null) {
                task.activity.progressDialog.dismiss();
            }
        } catch (Throwable t) {
            L.e(t);
        }
    }
}
