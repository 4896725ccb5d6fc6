/*
 * Base holder for a tab's root view, container, context and load-status widget; isAtTop returns
 * false unless a subclass overrides it, as ProgramDescView does.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.common.widget.LoadStatusContainer;

public class BaseTabView {

	public BaseTabView() {
	}

	public boolean isAtTop() {
		return false;
	}

	public View view;
	protected ViewGroup container;
	public Context context;
	public LoadStatusContainer statusContainer;
}
