/*
 * Receives a menu choice as an integer code, 0 or 1 from the listeners here, together with that
 * row's text.
 */
package com.baidu.music.lebo.common.util;

public interface OperateCallback {
	public void onOperateResult(
			int what,
			String value);
}
