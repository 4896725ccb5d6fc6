/*
 * Callback for clicks on the praise view, told which button was clicked.
 */
package com.baidu.music.lebo.ui.player;

public interface PraiseClickCallback {
	void onPraiseClick(PraiseView.ClickType clickType);
}
