/*
 * Turns the cropped bitmap into JPEG bytes on a background thread. Back on the UI thread, it
 * uploads the bytes as the signed-in account's portrait, and PortraitUploadCallback reports the
 * outcome.
 */
package com.baidu.music.lebo.ui.sapi;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.ByteArrayOutputStream;

class CropPortraitTask extends AsyncTask<Bitmap, Void, byte[]> {

    final ImageCropActivity activity;

    CropPortraitTask(ImageCropActivity a) {
        activity = a;
    }


    @Override
    protected byte[] doInBackground(Bitmap... desBmp) {
        return compressBitmap(desBmp);
    }


    @Override
    protected void onPostExecute(byte[] result) {
        uploadPortrait(result);
    }


    protected byte[] compressBitmap(Bitmap... desBmp) {

        Bitmap desBitmap = desBmp[0];
        // The image is always scaled to 160 x 160 before compressing; the crop view is fixed to
        // 1:1, so the crop is square.
        desBitmap = Bitmap.createScaledBitmap(desBitmap, 160, 160, true);
        // 将Bitmap压缩成JPEG编码，质量为100%存储
        int initQuality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        desBitmap.compress(Bitmap.CompressFormat.JPEG, initQuality, baos);
        // 超过大小限制时逐次减半质量重新压缩，直到质量降为0
        while (baos.toByteArray().length > 104857 && initQuality > 0) {
            initQuality = initQuality / 2;
            baos.reset();
            desBitmap.compress(Bitmap.CompressFormat.JPEG, initQuality, baos);
        }

        // createScaledBitmap may return its input, so only a distinct copy is recycled here. The
        // input is recycled next, so the caller must not use it after execute.
        if (desBitmap != desBmp[0]) {
            desBitmap.recycle();
        }
        desBmp[0].recycle();

        byte[] byteStr = baos.toByteArray();
        return byteStr;
    }


    protected void uploadPortrait(byte[] byteStr) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // The session's bduss is sent as the credential together with the compressed bytes.
        SapiAccountManager.getInstance().getAccountService()
                .setPortrait(new PortraitUploadCallback(this), account.bduss, byteStr, null);
    }

}
