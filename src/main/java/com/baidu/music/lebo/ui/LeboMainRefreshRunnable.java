/*
 * Runnable whose only job is to call postPlayerCheck on the held LeboMain.
 */
package com.baidu.music.lebo.ui;

class LeboMainRefreshRunnable implements Runnable
{
  final LeboMain main;

  LeboMainRefreshRunnable(LeboMain leboMain) {
	  this.main=leboMain;
  }

@Override
public void run(){
	 main.postPlayerCheck();

}
}
