/*
 * Base for one entry in the user-center list: a layout from view_uc_unit with a title and optional
 * icon, a description line and a tip marker. Each constructor stores the context and then builds
 * the layout, so the subclass's getTitle and getIconResourceId run during construction, before the
 * subclass's own fields are assigned. The whole unit acts as one click target: touches are
 * intercepted here, and clicks go through onClick to the subclass's onItemClick. setNotification
 * toggles the tip and, when an OnNewMsgListener is set, reports the change together with this
 * view's id.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.Locale;

/**
 * UC页单元View
 * 
 */
public abstract class AbstractUcUnitView extends BaseViewRelativeLayout implements View.OnClickListener {
    protected TextView mTitleTextView;
    protected TextView mDescTextView;
    protected View mNotificationView;
    protected RelativeLayout mUnitRoot;
    /**
     * Used for resource and inflater lookups; it must be assigned before initView, because
     * subclass getTitle implementations read it.
     */
    protected Context mContext;

    /**
     * {@inheritDoc}.
     */
    public AbstractUcUnitView(Context context, float alpha) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * {@inheritDoc}.
     */
    public AbstractUcUnitView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * {@inheritDoc}.
     */
    public AbstractUcUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * {@inheritDoc}.
     */
    public AbstractUcUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        // inflate a new child of this layout
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // With attachToRoot true, inflate returns this layout itself, so the lookups below and the
        // click listener all apply to this view.
        final View child = layoutInflater
                .inflate(R.layout.view_uc_unit, this, true);
        mTitleTextView = (TextView) child.findViewById(R.id.title);
        mDescTextView = (TextView) child.findViewById(R.id.desc);
        mNotificationView = child.findViewById(R.id.tip);
        mUnitRoot = (RelativeLayout) child.findViewById(R.id.unitRoot);
        // This runs while the superclass constructor is still executing, so any subclass method it
        // reaches must not rely on fields that its own constructor sets.
        setTitle(getTitle(), getIconResourceId());
        child.setOnClickListener(this);
    }

    /**
     * 消息提示是否可见
     * 
     * @return
     */
    public boolean isShowMsgTip() {
        return mNotificationView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置标题
     * 
     * @param title 标题
     * @param drawableId 图片ID
     */
    public final void setTitle(String title, int drawableId) {
        mTitleTextView.setText(title);
        // Ids of zero or below, such as the -1 some subclasses return, leave the title without an
        // icon.
        if (drawableId > 0) {
            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its intrinsic size first.
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight()));
                mTitleTextView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * 设置描述文字
     * 
     * @param desc 描述文字
     */
    public void setDesc(String desc) {
        mDescTextView.setText(desc);
    }

    /**
     * 数据获取失败，道理来说应该有失败提示
     * 
     * @param msg 失败提示
     */
    public void onDataGetError(String msg) {
        // The description falls back to the program-count text with a count of 0.
        setDesc(String.format(Locale.getDefault(), mContext.getResources().getString(
                R.string.lebo_uc_program_cnt), 0));
    }

    /**
     * 消息提示是否显示
     * 
     * @param show 消息提示是否显示
     */
    public void setNotification(boolean show) {
        if (mNotificationView != null) {
            if (show) {
                mNotificationView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift
                // when it toggles.
                mNotificationView.setVisibility(View.INVISIBLE);
            }
        }
        // The listener hears every call, whether or not the visibility actually changed.
        if (mOnNewMsgListener != null) {
            mOnNewMsgListener.onNewMessage(show , getId());
        }
    }
    
    /**
     * 消息提示是否显示
     * 
     * @param show 消息提示是否显示
     */
    public void setUnitViewNotification(boolean show) {
        // Changes only the tip; unlike setNotification, it does not tell the OnNewMsgListener.
        if (mNotificationView != null) {
            if (show) {
                mNotificationView.setVisibility(View.VISIBLE);
            } else {
                mNotificationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 返回AbstractUcUnitView的标题
     * 
     * @return title 标题
     */
    public abstract String getTitle();

    /**
     * 返回图标ID
     * 
     * @return 图标ID
     */
    public abstract int getIconResourceId();

    /**
     * UCunit是否选中
     * 
     * @param isSelect UCunit是否选中
     */
    public abstract void onUnitSelected(boolean isSelect);

    /**
     * 跟新消息
     */
    public abstract void update();

    /**
     * 登录后调用
     */
    public abstract void onLogin();

    /**
     * 登出后调用
     */
    public abstract void onLogout();

    public abstract void onItemClick(View view);

    /**
     * 拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch to this layout, so inner views never receive them and
        // a tap anywhere fires onClick.
        return true;
    }

    /**
     * 点击事件响应
     */
    @Override
    public void onClick(View view) {
        onItemClick(view);
    }

    private OnNewMsgListener mOnNewMsgListener;

    public void setOnNewMsgListener(OnNewMsgListener listener) {
        mOnNewMsgListener = listener;
    }
}
