package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackFileResult;

/**
 * Shares whether or not the track lookup succeeds, then closes the screen 200 ms later.
 */
class ShareTrackCallback implements DataCallback
{

	ShareTrackCallback(ShareContentActivity sharecontentactivity)
	{
		activity = sharecontentactivity;
	}


	public void onDateGet(BaseModel basemodel)
	{
		onTrackFileLoaded((TrackFileResult) basemodel);
	}


	public void onError(int errorCode, String message)
	{
		activity.share();
		activity.handler.postDelayed(new ShareErrorRunnable(this), 200L);
	}

	public void onTrackFileLoaded(TrackFileResult trackfileresult)
	{
		// Without a first track file, musicUrl keeps its earlier value.
		if (trackfileresult.getFirstTrackFile() != null)
			activity.musicUrl = trackfileresult.getFirstTrackFile().link;
		activity.share();
		activity.handler.postDelayed(new ShareTrackReadyRunnable(this), 200L);
	}

	final ShareContentActivity activity;
}
