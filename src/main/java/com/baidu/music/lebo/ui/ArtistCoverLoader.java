/*
 * Background task, started on a new thread by DjArtistClickListener, that loads the artist picture
 * and hands it to DjDetailFragment as its blurred background.
 */
package com.baidu.music.lebo.ui;

import android.graphics.Bitmap;

import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.logic.image.ImageManager2;

class ArtistCoverLoader implements Runnable
{
  final DjArtistClickListener listener;
  final Artist artist;

  ArtistCoverLoader(DjArtistClickListener listener, Artist artist)
  {
	this.listener = listener;
	this.artist = artist;
  }

  @Override
  public void run()
  {
    // Skips the load when the fragment view is gone or no artist was given, so getPicUrl is never
    // called on null; the bitmap is requested at 80x80.
    if (listener.fragment.viewCreated && artist != null)
    {
      Bitmap bitmap = ImageManager2.loadBitmap(artist.getPicUrl(), 80, 80);
      listener.fragment.setBlurredBackground(bitmap);
    }
  }
}
