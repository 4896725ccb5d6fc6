/*
 * Callback for a program detail click, given the ClickType that was pressed.
 */
package com.baidu.music.lebo.ui.player;

public interface ProgramDetailClickListener2 {
    void onProgramDetailClick(ProgramDetailView.ClickType clickType);
}
