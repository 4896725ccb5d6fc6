/*
 * Relays the result of an unsubscribe request sent by ProgramActionManager to the caller's
 * DataCallback and to every listener on the manager, as subscribe events with isUnsubscribe true.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class UnsubscribeProgramCallback implements DataCallback {

        final ProgramActionManager manager;
        final DataCallback callback;
        final String programId;

        UnsubscribeProgramCallback(ProgramActionManager manager, DataCallback callback, String programId) {
            this.manager = manager;
            this.callback = callback;
            this.programId = programId;
        }

        @Override
        public void onDateGet(BaseModel object) {
            notifyUnsubscribeSuccess((BooleanResultModel)object);
        }

        @Override
        public void onError(int errorCode, String message) {
            // Error code 20009 only shows a toast asking the user to log in again, with no
            // callback or listener notification.
            if (errorCode == 20009) {
                ToastUtils.showShortText("身份信息过期, 请重新登录后重试");
            } else if (callback != null) {
                callback.onError(errorCode, message);
                for (ProgramActionListener listener : manager.listeners) {
                    listener.subscribeProgramFail(programId, errorCode, true);
                }
            }
        }

        public void notifyUnsubscribeSuccess(BooleanResultModel informResult) {
            // Requires a non-null callback, because it is called without a check before the
            // listeners run.
            callback.onDateGet(informResult);
            for (ProgramActionListener listener : manager.listeners) {
                listener.subscribeProgramSucc(programId, informResult, true);
            }
        }
        
    }
