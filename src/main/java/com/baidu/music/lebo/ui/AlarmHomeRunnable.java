/*
 * Runnable that writes a debug log, closes any open LeboMain menus and only then calls goHome2, so
 * no menu stays open over the home view.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.LeboLogger;

class AlarmHomeRunnable implements Runnable
{
  final LeboMain main;

  AlarmHomeRunnable(LeboMain leboMain) {
	
	  this.main=leboMain;
	
}

@Override
public void run()
{
    LeboLogger.debug("LeboMain", "goHome4AlarmUp run.");
    main.dismissMenus();
    main.goHome2();
}
}
