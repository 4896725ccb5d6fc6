/*
 * Background job that calls save on its NormalPlaylist when it runs; setTracks queues it on
 * DiskJobExecutor.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.common.task.Job;

class SaveTask extends Job
{
 
  final NormalPlaylist playlist;
  
  SaveTask(NormalPlaylist playlist)
  {

	  this.playlist = playlist;
  }

  @Override
  protected void doWork()
  {
    this.playlist.save();
  }
}
