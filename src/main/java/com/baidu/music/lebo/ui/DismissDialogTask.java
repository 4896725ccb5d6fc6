/*
 * Dismisses the comment activity's send dialog, only while the activity is active and the dialog
 * exists and is showing.
 */
package com.baidu.music.lebo.ui;

class DismissDialogTask
    implements Runnable
{
    final ProgramCommentActivity activity;

    DismissDialogTask(ProgramCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The checks keep the dialog untouched when the activity is no longer active or the dialog
        // is null or already hidden.
        if ((this.activity.isActive()) && (this.activity.sendDialog != null) && (this.activity.sendDialog.isShowing()))
            this.activity.sendDialog.dismiss();
    }
}
