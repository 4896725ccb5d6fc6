/*
 * Applies a loaded artist bitmap as the detail fragment's blurred background once it is posted to
 * the UI thread, skipping it if the fragment detached meanwhile.
 */
package com.baidu.music.lebo.ui.artist;

import android.graphics.Bitmap;

class ArtistBitmapTask implements Runnable {
	final ArtistSelectTask parentTask;
	final Bitmap bitmap;
	
	ArtistBitmapTask(ArtistSelectTask owner, Bitmap bitmap){
		this.parentTask = owner;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		if(parentTask.owner.fragment.attached){
			parentTask.owner.fragment.setBlurredBackground(bitmap);
		}
	}
}
