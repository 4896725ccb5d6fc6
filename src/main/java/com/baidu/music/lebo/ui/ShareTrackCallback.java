/*
 * Looks up the track's file before sharing. On success it copies the first track file's link into
 * musicUrl. On both success and error it then calls share and finishes the activity 200 ms later
 * through a posted runnable.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackFileResult;

class ShareTrackCallback implements DataCallback
{

	ShareTrackCallback(ShareContentActivity shareContentActivity)
	{
		activity = shareContentActivity;
	}


	public void onDateGet(BaseModel entity)
	{
		onTrackFileLoaded((TrackFileResult) entity);
	}


	public void onError(int errorCode, String message)
	{
		activity.share();
		activity.handler.postDelayed(new ShareErrorRunnable(this), 200L);
	}

	public void onTrackFileLoaded(TrackFileResult trackFileResult)
	{
		// When there is no first track file, musicUrl keeps its earlier value and sharing still
		// goes ahead.
		if (trackFileResult.getFirstTrackFile() != null)
			activity.musicUrl = trackFileResult.getFirstTrackFile().link;
		activity.share();
		activity.handler.postDelayed(new ShareTrackReadyRunnable(this), 200L);
	}

	final ShareContentActivity activity;
}
