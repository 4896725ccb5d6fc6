/*
 * Background job that calls save on its ProgramPlaylist when the job runs.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.common.task.Job;

class ProgramSaveTask extends Job
{
	 final ProgramPlaylist playlist;
	ProgramSaveTask(ProgramPlaylist playlist)
	{
		this.playlist = playlist;
	}

	@Override
	protected void doWork()
	{
	    this.playlist.save();
	}
}
