/*
 * Background work that fetches the artist picture at 80 by 80. It then posts an ArtistBitmapTask
 * to the fragment's scroll view, so the bitmap is applied on the UI thread.
 */
package com.baidu.music.lebo.ui.artist;

import android.graphics.Bitmap;

import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.logic.image.ImageManager2;

class ArtistSelectTask implements Runnable {
	final ArtistSelectListener owner;
	final Artist artist;
	
	ArtistSelectTask(ArtistSelectListener owner, Artist artist){
		this.owner = owner;
		this.artist = artist;
	}
	
	@Override
	public void run() {
		// Nothing is loaded when the fragment is detached, the artist is null, or the scroll view
		// or album is missing.
		if(!owner.fragment.attached){
			return;
		}
		
		if (artist != null) {
			if (owner.fragment.scrollView == null) {
				return;
			}
			if (owner.fragment.album == null) {
				return;
			}
			final Bitmap originBitmap = ImageManager2.loadBitmap(
					artist.getPicUrl(), 80, 80);
			if (null != owner.fragment.scrollView) {
				owner.fragment.scrollView.post(new ArtistBitmapTask(this, originBitmap));
			}
		}
	}

}
