/*
 * Broadcast receiver that forwards storage mount events to the download fragment it reaches
 * through LeboMain.instance. Unmount or eject shows the SD card as unavailable, and mount shows it
 * as available. Nothing happens when the main or download fragment is missing, and only a debug
 * log is written while the download fragment's view isn't created.
 */
package com.baidu.music.lebo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.lebo.LeboLogger;

class SdCardReceiver extends BroadcastReceiver
{
	final LeboMain main;
	
	SdCardReceiver(LeboMain leboMain) {
		this.main=leboMain;
	}

	  @Override
	  public void onReceive(Context context, Intent intent)
	  {
	    String s = intent.getAction();
	    // Reads LeboMain.instance rather than the main field passed to the constructor; actions
	    // other than the three storage events are ignored.
	    if (LeboMain.instance.mainFragment != null && LeboMain.instance.mainFragment.getDownloadFragment() != null)
	    {
	      boolean viewCreated = LeboMain.instance.mainFragment.getDownloadFragment().viewCreated;
	      if (!viewCreated)
	        LeboLogger.debug("LeboMain", (new StringBuilder("mSDCardReceiver onReceive -> getMainDownloadMgtFragment().mInited = ")).append(viewCreated).toString());
	      else
	      if (s.equals("android.intent.action.MEDIA_UNMOUNTED") || s.equals("android.intent.action.MEDIA_EJECT"))
	        LeboMain.instance.mainFragment.getDownloadFragment().showSdcardStatus(false);
	      else
	      if (s.equals("android.intent.action.MEDIA_MOUNTED"))
	        LeboMain.instance.mainFragment.getDownloadFragment().showSdcardStatus(true);
	    }
	  }
	}
