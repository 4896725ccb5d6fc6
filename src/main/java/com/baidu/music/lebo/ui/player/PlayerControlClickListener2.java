/*
 * Callback for a player control click, given the ClickType that was pressed.
 */
package com.baidu.music.lebo.ui.player;

public interface PlayerControlClickListener2 {
    void onPlayerControlClick(PlayerControlView.ClickType clickType);
}
