/*
 * Click handler for DjCoverView's toggle that switches the intro between all lines and two lines.
 * It updates the label and flag, then reapplies the background and reports the new height.
 */
package com.baidu.music.lebo.ui.view.dj;

import android.view.View;

class MoreToggleListener implements View.OnClickListener {
    
    final DjCoverView djView;
    
    MoreToggleListener(DjCoverView view) {
        djView = view;
    }

    @Override
    public void onClick(View v) {
        if (!djView.mIsMore) {
            djView.mDjInfoTextView.setMaxLines(Integer.MAX_VALUE);
            djView.mMoreImage.setText("收起");
            djView.mIsMore = true;
        } else {
            djView.mDjInfoTextView.setMaxLines(2);
            djView.mMoreImage.setText("更多");
            djView.mIsMore = false;
        }
        
        // The background is applied again and the height re-reported because the container's size
        // changes with the number of lines.
        djView.updateBackgroundDrawable();

        djView.notifyHeightChanged();
    }
}
