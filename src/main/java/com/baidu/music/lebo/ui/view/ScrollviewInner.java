/*
 * ScrollView meant to sit inside an outer ScrollView registered through setInnerParentScrollview.
 * With an outer view set, a touch down asks it to stop intercepting events, and lifting the finger
 * allows interception again, so the inner view keeps a gesture it started. Interception inside
 * this view is still decided by the base ScrollView in every branch. Without a registered outer
 * view, it behaves like a plain ScrollView.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollviewInner extends ScrollView {
    
    public ScrollviewInner(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollviewInner(final Context context) {
        super(context);
    }

    public ScrollviewInner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
	private int currentY;

    private ScrollView mParentScrollview;

    /**
     * 获取父容器的ScrollView的引用，其实当前ScrollView已经有一个父容器了，这个父容器估计就是Framlayout之类的，而不是ScrollView
     * ,这里只是为了让当前的ScrollView控制自己的父容器的ScrollView的滑动
     */
    public ScrollView getParentScrollview() {
        return mParentScrollview;
    }

    /**
     * 设置父容器的Srcollview，即最上层的ScrollView。
     */
    public void setInnerParentScrollview(final ScrollView parentScrollview) {
        mParentScrollview = parentScrollview;
    }

    private static final String TAG = "ScrollviewInner";
    /**
     * 如果没有对应的父亲的innerScrollView，则当前类和普通的ScrollView类似
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        boolean ret;
        if (mParentScrollview == null) {
            ret = super.onInterceptTouchEvent(ev);
        } else {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            	// The start position of the gesture is recorded on each touch down.
            	currentY = (int) ev.getY();
                // 如果是ACTION_DOWN，则直接请求父容器ScrollView不拦截事件
                setParentScrollViewScrollable(false);
                ret = super.onInterceptTouchEvent(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 当抬起手时，允许父容器ScrollView拦截事件
                setParentScrollViewScrollable(true);
                ret = super.onInterceptTouchEvent(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            	ret = super.onInterceptTouchEvent(ev);
            } else {
                ret = super.onInterceptTouchEvent(ev);
            }
        }
        return ret;
    }

    /**
     * 设置父容器ScrollView是否可用，及是否可以拦截当前ScrollView事件
     */
    private void setParentScrollViewScrollable(final boolean enable) {
        // Only called when an outer view is set. Passing false for enable means disallow is true,
        // so the outer view, and through standard ViewGroup propagation its own parents, stop
        // intercepting until this is re-enabled.
        mParentScrollview.requestDisallowInterceptTouchEvent(!enable);
    }
}
