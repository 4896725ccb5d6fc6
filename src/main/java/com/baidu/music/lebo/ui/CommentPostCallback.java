/*
 * Handles the result of posting a comment: on success it counts the post, confirms it with a
 * toast, clears the input and scrolls to the newest comments; on error it shows the server
 * message.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class CommentPostCallback
    implements DataCallback
{
    final ProgramCommentActivity activity;

    CommentPostCallback(ProgramCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateGet(BaseModel entity)
    {
        // The cast assumes the post request returns a BooleanResultModel; any other model type
        // throws ClassCastException here.
        onPostSuccess((BooleanResultModel)entity);
    }

    @Override
    public void onError(int errorCode, String errorMessage)
    {
        ToastUtils.showLongText(errorMessage);
    }

    public void onPostSuccess(BooleanResultModel booleanResultModel)
    {
        ((StartAction)StatisticsManager.getInstance(this.activity.appContext).getStartLogAction()).commentSuccCount++;
        Toast.makeText(this.activity.appContext, "发表成功", Toast.LENGTH_SHORT).show();
        // The input is cleared only after success, so a failed post keeps the user's text for
        // retrying.
        this.activity.commentInput.setText("");
        this.activity.scrollToBottom();
    }
}
