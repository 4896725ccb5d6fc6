/*
 * Background Job that saves the playlist, records play history for the current track at the
 * player's progress, and then restarts position recording.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.common.task.Job;

class ProgressUpdateTask
extends Job
{

final PlayService playService;

ProgressUpdateTask(PlayService playservice)
{
super();
playService = playservice;
}

@Override
protected void doWork()
{
playService.savePlaylist();
// History is skipped when there is no track or no player, but the playlist save and
// startRecordPosition still run.
if(playService.currentTrack != null && playService.player != null)
PlayService.recordPlayHistory(playService, playService.currentTrack, playService.currentTrack.programImageLink, playService.player.getProgress());
playService.startRecordPosition();
}
}
