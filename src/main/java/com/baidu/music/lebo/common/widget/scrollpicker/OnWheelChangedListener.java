/*
 * Called by WheelView with the old and new index after its current item changes.
 */
package com.baidu.music.lebo.common.widget.scrollpicker;

/**
 * 滚轮当前项改变的回调。
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
