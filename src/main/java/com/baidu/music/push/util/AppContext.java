/*
 * Process-wide holder for one Context: getContext returns null until setContext has been called.
 */
package com.baidu.music.push.util;

import android.content.Context;

public class AppContext {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context _ctx) {
		context = _ctx;
	}
}
