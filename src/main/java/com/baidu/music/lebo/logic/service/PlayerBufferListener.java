/*
 * Forwards each buffer update to PlayService.notifyProgress, passing both values unchanged with
 * the service it was built with.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.OnBufferUpdateListener;

class PlayerBufferListener
implements OnBufferUpdateListener
{
final PlayService playService;

PlayerBufferListener(PlayService playservice)
{
super();
playService = playservice;
}

@Override
public void onBufferUpdate(int buffer, int percent)
{
PlayService.notifyProgress(playService, buffer, percent);
}
}
