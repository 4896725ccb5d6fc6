/*
 * Relays the result of a subscribe request sent by ProgramActionManager. The caller's optional
 * DataCallback hears first, then every listener on the manager gets a subscribe event with
 * isUnsubscribe false and the program id.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class SubscribeProgramCallback implements DataCallback {

        final ProgramActionManager manager;
        final DataCallback callback;
        final String programId;

        SubscribeProgramCallback(ProgramActionManager manager, DataCallback callback, String programId) {
            this.manager = manager;
            this.callback = callback;
            this.programId = programId;
        }

        @Override
        public void onDateGet(BaseModel object) {
            notifySubscribeSuccess((BooleanResultModel)object);
        }

        @Override
        public void onError(int errorCode, String message) {
            // Error code 20009 only shows a toast asking the user to log in again; neither the
            // caller callback nor the listeners hear about it.
            if (errorCode == 20009) {
                ToastUtils.showShortText("身份信息过期, 请重新登录后重试");
            } else {
                // For other errors the caller callback is optional, and the listeners are notified
                // either way.
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
                for (ProgramActionListener listener : manager.listeners) {
                    listener.subscribeProgramFail(programId, errorCode, false);
                }
            }
        }

        public void notifySubscribeSuccess(BooleanResultModel informResult) {
            // A null caller callback is skipped on success too, so listeners still receive the
            // event.
            if (callback != null) {
                callback.onDateGet(informResult);
            }

            for (ProgramActionListener listener : manager.listeners) {
                listener.subscribeProgramSucc(programId, informResult, false);
            }
        }
        
    }
