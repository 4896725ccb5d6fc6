/*
 * Shows the test activity's string items as comment rows. A view holder is stored in each row's
 * tag, so recycled rows skip the view lookups. Only the comment title is filled in; the user
 * image, name and time views are looked up but keep their layout content.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;

public class CommentListAdapter extends BaseAdapter {
    final TestActivity activity;
    private ImageOptions options = new ImageOptionsBuilder()
            .withEmptyResId(R.drawable.user_default)
            .build();

    public CommentListAdapter(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public int getCount() {
        // The count is read from activity.testItems on every call, so it always follows that list.
        return activity.testItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Both getItem and getItemId return fixed values; rows read their data straight from
        // activity.testItems instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentViewHolder2 cvh = null;
        if (view == null) {
            // The layout is inflated with no root view, so the layout root's own layout parameters
            // are not applied.
            view = LeboMain.getInstance().getLayoutInflater().inflate(R.layout.listview_play_comment_item, null ,false);
            cvh = new CommentViewHolder2(this);
            cvh.userImage = (ImageView) view.findViewById(R.id.user_img);
            cvh.commentTitle = (TextView) view.findViewById(R.id.comment_title);
            cvh.userName = (TextView) view.findViewById(R.id.user_name);
            cvh.commentTime = (TextView) view.findViewById(R.id.comment_time);

            // The holder is kept in the tag so the else branch can take it back for recycled
            // views.
            view.setTag(cvh);
        } else {
            cvh = (CommentViewHolder2) view.getTag();
        }
        // Any exception while binding is printed and swallowed. The row is still returned, showing
        // whatever title it held before.
        try {
            String info = activity.testItems.get(position);
            cvh.commentTitle.setText(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
