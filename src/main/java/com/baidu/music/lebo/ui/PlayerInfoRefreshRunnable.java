/*
 * Reads the play service's current track and shows the player with that track's context, source
 * and program type. When nothing is playing it passes an empty context, source 0 and program type
 * -1.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class PlayerInfoRefreshRunnable implements Runnable
{
  final LeboMain main;

  PlayerInfoRefreshRunnable(LeboMain leboMain1) {
	
	  this.main=leboMain1;
	
}

@Override
public void run()
{
    Track track = PlayServiceController.getInstance().getCurrentTrack();
    int i;
    int j;
    String s;
    // The three null checks pick the same defaults PlayingTrackRunnable uses, so both runnables
    // call showPlayer the same way.
    if (track == null)
        i = 0;
    else
        i = track.source;
    
    if (track==null) 
    	j=-1;
    else
    	j=track.programType;
    
    if (track==null) {
    	s="";
    }else {
    	s=track.context;
    }
    
    main.showPlayer(s, i, j);

}
}
