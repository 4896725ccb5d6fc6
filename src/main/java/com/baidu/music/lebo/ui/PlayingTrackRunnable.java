/*
 * Logs whether the player fragment is shown, then shows the player for the play service's current
 * track. With no track it passes an empty context, source 0 and program type -1.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class PlayingTrackRunnable implements Runnable
{
	final LeboMain main;
	
	PlayingTrackRunnable(LeboMain leboMain) {
		
		this.main=leboMain;
		
	}

  @Override
  public void run()
  {
    LeboLogger.debug("LeboMain", (new StringBuilder("runOnUiThread run. isShow <===> ")).append(main.playerFragment.isShown()).toString());
    // The defaults are assigned first and overwritten only when a track exists, so a single
    // showPlayer call covers both cases.
    int i = 0;
    int j = -1;
    Track track = PlayServiceController.getInstance().getCurrentTrack();
    String s = "";
    if (track != null)
    {
        i = track.source;
        j=track.programType;
         s=track.context;
    }
    
    main.showPlayer(s, i, j);
  }
}
