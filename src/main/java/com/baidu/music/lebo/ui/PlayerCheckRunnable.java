package com.baidu.music.lebo.ui;

class PlayerCheckRunnable implements Runnable {
    final LeboMain main;

    PlayerCheckRunnable(LeboMain main) {
        this.main = main;
    }

    /**
     * Brings the home page back under the player: menus are dismissed and the fragment stacks
     * cleared (alarm pages too while CLEAR_FULL_FRGS is set).
     */
    @Override
    public void run() {
        main.dismissMenus();
        main.goHome2();
    }
}
