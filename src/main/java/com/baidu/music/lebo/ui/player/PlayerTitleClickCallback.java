/*
 * Callback for clicks on the player title bar, told which button was clicked.
 */
package com.baidu.music.lebo.ui.player;

public interface PlayerTitleClickCallback{
	public void onTitleClick(PlayerTitleView.ClickType clickType);
}
