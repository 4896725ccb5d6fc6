/*
 * CountDownTimer for BatchDownloadBaseFragment that takes a total time and an interval in
 * milliseconds. Each tick calls sendRefreshMessage and the finish only logs; for example, 10000
 * and 1000 give about ten refreshes.
 */
package com.baidu.music.lebo.ui;

import android.os.CountDownTimer;

import com.baidu.music.lebo.LeboLogger;

class StorageRefreshTimer
	extends CountDownTimer
{

	StorageRefreshTimer(BatchDownloadBaseFragment batchDownloadBaseFragment, long l, long l1)
	{
		super(l, l1);
		fragment = batchDownloadBaseFragment;
	}

	public void onFinish()
	{
		LeboLogger.log("BatchDownloadBaseFragment", "StorageRefreshTimer onFinish");
	}

	public void onTick(long l)
	{
		fragment.sendRefreshMessage();
	}

	final BatchDownloadBaseFragment fragment;
}
