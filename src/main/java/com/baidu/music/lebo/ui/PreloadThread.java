/*
 * Background thread that loads the splash image at url. When the bitmap is non-null it sets
 * hasHybridData and sends message -100, which SplashHandler treats as the signal to finish the
 * splash.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.image.ImageManager2;

public class PreloadThread extends Thread
{

	public PreloadThread(SplashFragment splashFragment, String s)
	{
		url = null;
		fragment = splashFragment;
		url = s;
	}

	public void run()
	{
		if (ImageManager2.loadBitmap(url) != null)
		{
			fragment.hasHybridData = true;
			fragment.handler.sendEmptyMessage(-100);
		}
	}

	public String url;
	final SplashFragment fragment;
}
