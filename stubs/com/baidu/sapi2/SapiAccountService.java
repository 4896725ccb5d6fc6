// Stand-in for the account SDK's user service: an uploaded portrait is kept as a file and becomes the session's portrait.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SapiAccountService {
    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] data, String contentType) {
        callback.onStart();
        SapiAccount session = manager.getSession();
        SetPortraitResult result = new SetPortraitResult();
        if (session == null || bduss == null || !bduss.equals(session.bduss)) {
            result.setResultCode(SapiResult.ERROR_CODE_BDUSS_EXPIRED);
            result.setResultMsg("bduss expired");
            callback.onBdussExpired(result);
        } else if (data == null || data.length == 0 || manager.getSapiConfiguration() == null) {
            result.setResultCode(SapiResult.ERROR_CODE_UNKNOWN);
            result.setResultMsg("portrait not saved");
            callback.onFailure(result);
        } else {
            // Unlike an upload, this stub only writes the bytes to portrait_<uid>.jpg in the app's
            // files directory and points the session's portrait at that file's URI; nothing goes
            // over the network.
            File file = new File(manager.getSapiConfiguration().context.getFilesDir(),
                    "portrait_" + session.uid + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                session.portrait = file.toURI().toString();
                result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
                result.setResultMsg("portrait saved");
                callback.onSuccess(result);
            } catch (IOException e) {
                result.setResultCode(SapiResult.ERROR_CODE_UNKNOWN);
                result.setResultMsg(e.getMessage());
                callback.onFailure(result);
            }
        }
        callback.onFinish();
    }
}
