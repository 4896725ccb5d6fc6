/*
 * Builds one settings row from an inflated layout: a main label, a result label, a right icon and
 * a red-dot tip icon. Setters other than the listener one return this, so a row can be configured
 * in a single chained call. The row container and both labels share this class's onClick, which
 * reports the whole row, not the tapped child, to one OnItemViewClickListener.
 */
package com.baidu.music.lebo.ui.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class SettingsItemView extends RelativeLayout implements View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater = null;

    private View mMainLayout;

    private TextView mMainLabel;
    private TextView mSubLabel;
    private ImageView mRightIcon;
    private ImageView mDotTip;

    private OnItemViewClickListener mOnItemViewClickListener;

    public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initView();
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView();
    }

    public SettingsItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        View mainView = mInflater.inflate(R.layout.view_item_settings, this);

        // Three views get this class as click listener: the row, the main label and the result
        // label; the two icons get none.
        mMainLayout = mainView.findViewById(R.id.itemLayout);
        mMainLayout.setOnClickListener(this);

        mMainLabel = (TextView) mainView.findViewById(R.id.itemFunction);
        mMainLabel.setOnClickListener(this);

        mDotTip = (ImageView) mainView.findViewById(R.id.itemNewTipIcon);

        mSubLabel = (TextView) mainView.findViewById(R.id.itemResult);
        mSubLabel.setOnClickListener(this);

        mRightIcon = (ImageView) mainView.findViewById(R.id.itemIcon);
    }

    public SettingsItemView setItemMode(int drawableID) {

        // Position code to background: 0 top-rounded, 2 bottom-rounded, 3 rounded default; 1 or
        // any other value falls to the plain rectangle.
        switch (drawableID) {
            case 0:
                setMainBackground(R.drawable.bt_round_top);
                break;
            case 2:
                setMainBackground(R.drawable.bt_round_bottom);
                break;
            case 3:
                setMainBackground(R.drawable.bt_round_default);
                break;
            default:
                setMainBackground(R.drawable.bt_rectangle_default);
                break;
        }

        return this;
    }

    public SettingsItemView setMainBackground(int drawableID) {
        // Ids of 0 or below are ignored and the current background stays.
        if (drawableID > 0) {
            mMainLayout.setBackgroundResource(drawableID);
        }

        return this;
    }

    public SettingsItemView setMainLabel(String text) {
        mMainLabel.setText(text);
        return this;
    }

    public TextView getMainLabelView() {
        return mMainLabel;
    }

    public SettingsItemView setLabelColor(int color) {
        mMainLabel.setTextColor(color);
        return this;
    }

    public SettingsItemView setResultLabel(String text, boolean isDefault) {
        mSubLabel.setText(text);
        // Setting a result always makes the label visible, even after showResult(false).
        mSubLabel.setVisibility(View.VISIBLE);
        if (isDefault) {
            // Default results use the theme's main color, others a fixed opaque grey.
            mSubLabel.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            mSubLabel.setTextColor(0xFF999999);
        }

        return this;
    }

    public TextView getResultLabelView() {
        return mSubLabel;
    }

    public SettingsItemView setRightIcon(int drawableID) {
        // Zero or negative ids leave the current image unchanged.
        if (drawableID > 0) {
            mRightIcon.setImageResource(drawableID);
        }

        return this;
    }

    /**
     * 显示右侧图标
     */
    public SettingsItemView showIcon(boolean isShow) {
        if (isShow) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the icon's space in the layout is kept and the row does not
            // shift.
            mRightIcon.setVisibility(View.INVISIBLE);
        }

        return this;
    }

    /**
     * 显示功能结果
     */
    public SettingsItemView showResult(boolean isShow) {
        if (isShow) {
            mSubLabel.setVisibility(View.VISIBLE);
        } else {
            // Hidden with INVISIBLE as well, keeping its space.
            mSubLabel.setVisibility(View.INVISIBLE);
        }

        return this;
    }

    /**
     * 显示红点
     */
    public SettingsItemView showTipIcon(boolean isShow) {
        if (isShow) {
            mDotTip.setVisibility(View.VISIBLE);
        } else {
            mDotTip.setVisibility(View.INVISIBLE);
        }

        return this;
    }

    public SettingsItemView setTipIcon(int drawableID) {

        // Sets the background, not the image, of the dot view; ids of 0 or below are ignored.
        if (drawableID > 0) {
            mDotTip.setBackgroundResource(drawableID);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemViewClickListener != null) {
            // Passes the row itself, so the listener cannot tell which of the three clickable
            // children was tapped.
            mOnItemViewClickListener.onItemViewClick(SettingsItemView.this);
        }
    }

    /**
     * Unlike the other setters this returns nothing, and null clears the listener.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }
}
