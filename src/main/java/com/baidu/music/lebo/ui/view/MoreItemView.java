/*
 * Row view built from item_list_action, with setters for its title, icon, background, shutdown
 * countdown label and version text. All three constructors inflate the layout into this view and
 * bind the child views at once, so the setters can be called right after construction. refresh4Rss
 * rebuilds the row into a compact form. It strips the layout's children and re-adds only the icon,
 * on the right, and a centered title to its left.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.lebo.R;

public class MoreItemView extends RelativeLayout {

    private View mRoot;
    private TextView mTitle;
    private LeboShutDownView mTime;
    private ImageView mIcon;
    private TextView mVersion;

    private Context mContext = null;
    private LayoutInflater mInflater = null;

    public MoreItemView(final Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MoreItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MoreItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Only calls super, because the child views are already bound in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.item_list_action, this, true);
        mRoot = view.findViewById(R.id.itemRoot);
        mTitle = (TextView) view.findViewById(R.id.action_title);
        mTime = (LeboShutDownView) view.findViewById(R.id.action_tip);
        mIcon = (ImageView) view.findViewById(R.id.action_icon);
        mVersion = (TextView) view.findViewById(R.id.version_tips);
    }

    public void setTitle(final String title) {
        mTitle.setText(title);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * The argument goes to setTextColor as a color value and is not resolved as a resource id.
     */
    public void setTitleColor(final int resId) {
        mTitle.setTextColor(resId);
    }

    public void setTime(final String content) {
        mTime.setText(content);
    }

    public void setDrawable(final Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public LeboShutDownView getTimeLabelView() {
        return mTime;
    }

    public void setMainBackground(final int resId) {
        mRoot.setBackgroundResource(resId);
    }

    public TextView getVersionView() {
        return mVersion;
    }

    public ImageView getItemIcon() {
        return mIcon;
    }
    
    public void refresh4Rss() {
    		
		// This local cast shadows the field. itemRoot must be a RelativeLayout that contains an
		// avaLayout FrameLayout, or this code throws.
		RelativeLayout mRoot = (RelativeLayout) this.mRoot;
		FrameLayout mLayout = (FrameLayout) mRoot.findViewById(R.id.avaLayout);
		// Both containers are emptied so that mIcon and mTitle lose their parents before being
		// re-added. addView throws for a view that still has a parent, so these two views must be
		// direct children of avaLayout or itemRoot.
		mLayout.removeAllViews();
		mRoot.removeAllViews();
		
		// The spacing unit is half the old top padding, read before setPadding zeroes it; a top
		// padding of 20 px gives icon margins of 10, 10, 20 and 10.
		int padding = mRoot.getPaddingTop() / 2;
		mRoot.setPadding(0, 0, 0, 0);
		
		// Caps the icon at 11 dp, which is 22 px at a screen density of 2.0.
		int size = (int) (11.0f * DisplayUtils.getScreenDensity(mContext));
		mIcon.setMaxHeight(size);
		mIcon.setMaxWidth(size);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.setMargins(padding, padding, padding * 2, padding);
		mRoot.addView(mIcon, params);

        mTitle.setPadding(padding, padding, padding / 2, padding);
        mTitle.setGravity(Gravity.CENTER);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // -1 is the value of RelativeLayout.TRUE, so this matches the icon's vertical centering
        // rule.
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // The title fills the width left of the icon, which keeps its action_icon id after being
        // moved.
        params.addRule(RelativeLayout.LEFT_OF, R.id.action_icon);
		mRoot.addView(mTitle, params);
	}
}
