/*
 * Relative layout base class that carries a statistics event. The event's category and page id are
 * both set to the concrete subclass's simple name, so each subclass reports under its own name.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.music.lebo.logic.stats.model.StatEvent;

public class BaseViewRelativeLayout extends RelativeLayout {
	public StatEvent mStatisticsContext = new StatEvent();
	
	public BaseViewRelativeLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Every constructor runs init, so the event is tagged the same way however the view is
	 * created.
	 */
	public BaseViewRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

	public BaseViewRelativeLayout(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		mStatisticsContext.setCategory(this.getClass().getSimpleName());
		mStatisticsContext.setPageId(this.getClass().getSimpleName());
	}
}
