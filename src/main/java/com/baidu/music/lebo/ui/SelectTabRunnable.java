/*
 * Runnable that hides the player first, then opens the download management page at the stored tab
 * index.
 */
package com.baidu.music.lebo.ui;

class SelectTabRunnable implements Runnable
{
	final LeboMain main;
	final int index;
	
	SelectTabRunnable(LeboMain leboMain,int index) {
		this.main=leboMain;
		this.index=index;
	}

  @Override
  public void run()
  {
    main.hidePlayer();
    PlayLauncher.showDownloadMgtPage(index);
  }
}
