/*
 * When the player reports a play-state change, applies the seek position stored in seekPosition
 * and resets it to 0. Because 0 means nothing pending, a stored seek to position 0 is never
 * applied here.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.OnPlayStateListener;

class PendingSeekListener
implements OnPlayStateListener
{

final PlayService playService;

PendingSeekListener(PlayService playservice)
{
super();
playService = playservice;
}

@Override
public void onPlayStateChanged()
{
if(playService.seekPosition != 0)
{
PlayService.seekImpl(playService, playService.seekPosition, true);
playService.seekPosition = 0;
}
}
}
