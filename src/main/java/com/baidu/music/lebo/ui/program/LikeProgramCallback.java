/*
 * Relays the result of a like request sent by ProgramActionManager: first to the caller's
 * DataCallback, then to every ProgramActionListener on the manager, tagged with the program id.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

class LikeProgramCallback implements DataCallback {
        final ProgramActionManager manager;
        final DataCallback callback;
        final String programId;

        LikeProgramCallback(ProgramActionManager manager, DataCallback callback, String programId) {
            this.manager = manager;
            this.callback = callback;
            this.programId = programId;
        }

        @Override
        public void onDateGet(BaseModel object) {
            notifyLikeSuccess((BooleanResultModel)object);
        }

        @Override
        public void onError(int errorCode, String message) {
            // A failure reaches the listeners only when a caller callback was given; with a null
            // callback the error goes nowhere.
            if (callback != null) {
                callback.onError(errorCode, message);
                for (ProgramActionListener listener : manager.listeners) {
                    listener.likeProgramFail(programId, errorCode);
                }
            }
        }

        public void notifyLikeSuccess(BooleanResultModel informResult) {
            // Requires a non-null callback, because it is called without a check before the
            // listeners run.
            callback.onDateGet(informResult);

            for (ProgramActionListener listener : manager.listeners) {
                listener.likeProgramSucc(programId, informResult);
            }
        }
        
    }
