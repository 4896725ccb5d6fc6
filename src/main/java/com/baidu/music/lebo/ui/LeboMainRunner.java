/*
 * Runnable that calls goHome2 on the held LeboMain; returnToMainPage posts it with a delay.
 */
package com.baidu.music.lebo.ui;

final class LeboMainRunner implements Runnable {
    final LeboMain main;
    LeboMainRunner(LeboMain main) {
        this.main = main;
    }
    @Override
    public void run() {
        main.goHome2();
    }
}
