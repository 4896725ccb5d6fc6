/*
 * Keeps the service's playing flag in step with player time-update events and forwards every event
 * to notifyProgressFull. PlayerActionReceiver reads that flag to ignore toggle requests.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.OnTimeUpdateListener;

class PlayerStateListener
implements OnTimeUpdateListener
{
final PlayService playService;

PlayerStateListener(PlayService playservice)
{
super();
playService = playservice;
}

@Override
public void onTimeUpdate(int position, int parameter, int duration)
{
// Code 5 sets playing and code 7 clears it, and both refresh the notification. Code 8 clears
// playing without a refresh, and other codes change nothing before the forward.
switch(position){
case 5:
playService.playing = true;
PlayService.updateNotification(playService, true);
break;
case 7:
playService.playing = false;
PlayService.updateNotification(playService, true);
break;
case 8:
playService.playing = false;
break;
}
PlayService.notifyProgressFull(playService, position, parameter, duration);
}
}
