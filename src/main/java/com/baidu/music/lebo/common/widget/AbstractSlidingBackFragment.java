package com.baidu.music.lebo.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.baidu.music.lebo.logic.stats.model.StatEvent;
import com.baidu.music.lebo.ui.BaseFragment;

/**
 * 可滑动返回的页面基类：子类给出内容视图，进入动画结束后加载数据，向右滑动返回上一页。
 */
public abstract class AbstractSlidingBackFragment extends BaseFragment {

	/** Cleared by a subclass that loads its data itself. */
	public boolean needLoadData = true;
	public View rootView;
	public Context context;
	public FragmentActivity activity;
	public LayoutInflater inflater;
	public LayoutInflater layoutInflater;
	/** The page's statistics context under the name the page's statistics calls use. */
	public StatEvent pageInfo = statTracker;
	/** True from onAttach until onDetach. */
	public boolean attached;
	/** True while the view exists: from onCreateView until onDestroyView. */
	public boolean active;
	private boolean slideBackEnabled;
	boolean enterAnimated;

	/** Builds the page's own view; its result becomes rootView unless the subclass set one. */
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** Loads the page's data once the page has come in. */
	protected void loadData() {
	}

	/** Called when the user slides the page away. */
	protected void onSlidingBack() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		this.activity = (FragmentActivity) activity;
		attached = true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		attached = false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.layoutInflater = inflater;
		active = true;
		View view = onCreateView(container, savedInstanceState);
		if (view == null) {
			view = rootView != null ? rootView : contentView;
		}
		if (rootView == null) {
			rootView = view;
		}
		if (contentView == null) {
			contentView = view;
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(new SlideBackTouchListener(this, view.getContext()));
		// Without an enter animation the data loads right after the view is laid out; the support
		// library creates the enter animation after this call, so the runnable checks for it.
		view.post(new SlidingBackRunnable(this));
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		if (enter && nextAnim != 0 && getActivity() != null) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			animation.setAnimationListener(new SlidingBackAnimListener(this, getClass().getSimpleName()));
			enterAnimated = true;
			return animation;
		}
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		active = false;
		enterAnimated = false;
		rootView = null;
		contentView = null;
	}

	public void setSlideBackEnabled(boolean enabled) {
		slideBackEnabled = enabled;
	}

	public boolean isSlideBackEnabled() {
		return slideBackEnabled;
	}

	/** Scrolls the first scrolling view of the page back to its top. */
	public void scrollToTop() {
		View scrolling = findScrolling(rootView);
		if (scrolling instanceof AbsListView) {
			((AbsListView) scrolling).setSelection(0);
		} else if (scrolling != null) {
			scrolling.scrollTo(0, 0);
		}
	}

	private static View findScrolling(View view) {
		if (view instanceof AbsListView || view instanceof ScrollView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findScrolling(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A fling to the right, when sliding back is on, leaves the page. */
	void slideBack() {
		onSlidingBack();
		goBack();
	}

	static class SlideBackTouchListener extends GestureDetector.SimpleOnGestureListener
			implements View.OnTouchListener {
		final AbstractSlidingBackFragment fragment;
		final GestureDetector detector;

		SlideBackTouchListener(AbstractSlidingBackFragment fragment, Context context) {
			this.fragment = fragment;
			this.detector = new GestureDetector(context, this);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return fragment.slideBackEnabled && detector.onTouchEvent(event);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 != null && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY()) * 2
					&& velocityX > Math.abs(velocityY)) {
				fragment.slideBack();
				return true;
			}
			return false;
		}
	}
}
