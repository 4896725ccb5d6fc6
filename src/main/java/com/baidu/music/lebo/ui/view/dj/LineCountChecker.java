/*
 * Posted by DjCoverView after setting the intro, this runnable caps the intro at two lines and
 * shows the toggle only when the text needs more than two lines.
 */
package com.baidu.music.lebo.ui.view.dj;

import android.view.View;

class LineCountChecker implements Runnable {

    final DjCoverView djView;

    LineCountChecker(DjCoverView view) {
        djView = view;
    }

    @Override
    public void run() {
        if (djView.mDjInfoTextView.getLineCount() > 2) {
            djView.mDjInfoTextView.setMaxLines(2);

            djView.mMoreImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the toggle keeps its space in the layout.
            djView.mMoreImage.setVisibility(View.INVISIBLE);
        }
    }
}
