package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.baidu.music.lebo.ui.BaseTabView;

/**
 * 详情页的外层滚动视图：先滚动收起高度为srollHeight的头部，头部收起后由当前标签页的列表继续滚动；
 * 当前标签页回到顶部后再向下拖动时重新展开头部。
 */
public class CustomScrollView extends ScrollView {

	private BaseTabView currentFragment;
	private int scrollHeight;
	private float lastY;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The tab whose list scrolls once the header is collapsed. */
	public void SetCurrentFragment(BaseTabView fragment) {
		currentFragment = fragment;
	}

	/** Height of the collapsible header, in pixels. */
	public void setSrollHeight(float height) {
		scrollHeight = (int) height;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			if (scrollHeight > 0 && getScrollY() >= scrollHeight) {
				// Header collapsed: up-drags, and down-drags while the tab's list is not at its
				// top, belong to the list.
				if (dy < 0 || (currentFragment != null && !currentFragment.isAtTop())) {
					return false;
				}
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollHeight > 0 && t > scrollHeight) {
			scrollTo(l, scrollHeight);
			return;
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
