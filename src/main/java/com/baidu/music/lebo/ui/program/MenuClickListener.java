/*
 * Dispatches popup menu selections by their position. Position 0 shares the program, 1 shows the
 * RSS dialog and 2 returns to the home screen through LeboMain.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.common.widget.OnMenuItemSelectedListener;
import com.baidu.music.lebo.common.widget.PopupMenuItem;
import com.baidu.music.lebo.ui.LeboMain;

class MenuClickListener implements OnMenuItemSelectedListener {

    final ProgramDetailFragment fragment;

    MenuClickListener(ProgramDetailFragment f) {
        this.fragment = f;
    }


    @Override
    public void onItemClick(PopupMenuItem item, int position) {
        // Items are matched by index, not by the item object, so reordering the menu entries
        // changes which action runs; any other position does nothing.
        switch (position) {
            case 0:// 分享
                fragment.share();
                break;
            case 1:// 复制RSS
                fragment.showRssDialog();
                break;
            case 2:// 返回首页
                LeboMain.getInstance().goHome2();
                break;
            default:
                break;
        }
    }
}
