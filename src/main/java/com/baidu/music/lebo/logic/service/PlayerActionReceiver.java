/*
 * Maps broadcast actions, including those sent by the notification buttons, to PlayService
 * commands. Actions that are not listed are ignored.
 */
package com.baidu.music.lebo.logic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.lebo.LogUtil;

class PlayerActionReceiver
extends BroadcastReceiver
{

final PlayService playService;

PlayerActionReceiver(PlayService playservice)
{
super();
playService = playservice;
}

@Override
public void onReceive(Context context, Intent intent)
{
String s = intent.getAction();
PlayService.logMessage((new StringBuilder()).append("+++Receiver,action:").append(s).append(",cmd:").append(intent.getStringExtra("command")).toString());
if("com.baidu.music.lebo.service.action.updatewidgetview".equals(s))
{
// A refresh request only re-sends change notification 2 and leaves playback untouched.
playService.notifyChange(2);
} else
if("com.baidu.music.lebo.service.action.next".equals(s))
{
playService.requestPlayNext(0);
} else
if("com.baidu.music.lebo.service.action.previous".equals(s))
{
playService.playPrevious();
} else
if("com.baidu.music.lebo.service.action.togglepause".equals(s))
{
// ignored while the player is preparing
if(!playService.playing){
// Toggles on the player's current activity: an active player is paused, and any other state
// requests play.
if(playService.isPlayerActive())
{
playService.requestPause();
} else
{
playService.requestPlay();
}
}
} else
if("com.baidu.music.lebo.service.action.pause".equals(s))
{
playService.requestPause();
} else
if("com.baidu.music.lebo.service.action.exit".equals(s))
{
playService.shutdownService();
} else
if("com.android.soundrecorder.action.recording".equals(s))
{
// A recording action from the sound recorder pauses playback; nothing here resumes it afterwards.
LogUtil.logInfo("musicplayservice", (new StringBuilder()).append("--- receiver ---").append(s).toString());
playService.requestPause();
}
}
}
