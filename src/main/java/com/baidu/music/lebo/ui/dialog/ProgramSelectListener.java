/*
 * Receives the 1-based page index chosen in the program-selection grid.
 */
package com.baidu.music.lebo.ui.dialog;

public interface ProgramSelectListener {
	public void onProgramSelected(int programCount);
}
