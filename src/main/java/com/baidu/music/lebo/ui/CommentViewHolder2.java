/*
 * Holds the four child views of one comment row, so the comment adapter looks them up once per
 * inflated row. It also keeps a reference to that adapter.
 */
package com.baidu.music.lebo.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder2 {
    public ImageView userImage;
    public TextView commentTitle;
    public TextView userName;
    public TextView commentTime;

    final CommentListAdapter adapter;

    public CommentViewHolder2(CommentListAdapter adapter) {
        this.adapter = adapter;
    }
}
