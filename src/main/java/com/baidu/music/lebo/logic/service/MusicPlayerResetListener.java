/*
 * On a player mode change not made by the user, shuts the whole service down if the
 * ShutdownController timer is active. It switches the timer off first. User-made changes and
 * inactive timers are only logged.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.OnModeChangeListener;
import com.baidu.music.lebo.logic.shutdown.ShutdownController;

class MusicPlayerResetListener implements OnModeChangeListener
{

    final PlayService playService;

    MusicPlayerResetListener(PlayService playservice)
    {
        super();
        playService = playservice;
    }

    @Override
    public void onModeChanged(int mode, boolean fromUser)
    {
        PlayService.logMessage((new StringBuilder()).append("onMusicPlayerReset(...) ==> ").append(mode).append(", fromUser ==> ").append(fromUser).toString());
        if(!fromUser)
        {
            ShutdownController shutdownController = ShutdownController.getInstance();
            if(shutdownController.isTimerActive())
            {
                // The timer is switched off before shutdownService, so the controller no longer
                // reports an active timer once the service is gone.
                shutdownController.setTimerActive(false);
                playService.shutdownService();
            }
        }
    }
}
