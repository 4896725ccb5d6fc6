/*
 * Relays the result of a comment request sent by ProgramActionManager. The caller's DataCallback
 * hears first, then each listener registered on the manager at that moment is told, with the
 * program id, whether the comment succeeded or failed.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

class CommentProgramCallback implements DataCallback {

        final ProgramActionManager manager;
        final DataCallback callback;
        final String programId;

        CommentProgramCallback(ProgramActionManager manager, DataCallback callback, String programId) {
            this.manager = manager;
            this.callback = callback;
            this.programId = programId;
        }

        @Override
        public void onDateGet(BaseModel object) {
            notifyCommentSuccess((BooleanResultModel)object);
        }

        @Override
        public void onError(int errorCode, String message) {
            // The caller callback may be null; the listeners are notified either way, on both
            // success and failure.
            if (callback != null) {
                callback.onError(errorCode, message);
            }

            for (ProgramActionListener listener : manager.listeners) {
                listener.commentProgramFail(programId, errorCode);
            }
        }

        public void notifyCommentSuccess(BooleanResultModel informResult) {
            if (callback != null) {
                callback.onDateGet(informResult);
            }

            for (ProgramActionListener listener : manager.listeners) {
                listener.commentProgramSucc(programId, informResult);
            }
        }
        
    }
