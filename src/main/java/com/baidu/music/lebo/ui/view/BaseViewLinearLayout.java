/*
 * Linear layout base class that carries a statistics event. The event's category and page id are
 * both set to the concrete subclass's simple name, so each subclass reports under its own name.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.music.lebo.logic.stats.model.StatEvent;

public class BaseViewLinearLayout extends LinearLayout {
	public StatEvent mStatisticsContext = new StatEvent();
	
	public BaseViewLinearLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
		init();
    }

	public BaseViewLinearLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		mStatisticsContext.setCategory(this.getClass().getSimpleName());
		mStatisticsContext.setPageId(this.getClass().getSimpleName());
	}
}
