/*
 * Artist-loaded callback for DjDetailFragment that starts a new thread running ArtistCoverLoader,
 * so the cover bitmap is fetched off the calling thread.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.ui.view.dj.ArtistLoadCallback;

class DjArtistClickListener implements ArtistLoadCallback
{
  final DjDetailFragment fragment;

  DjArtistClickListener(DjDetailFragment fragment)
  {
	this.fragment = fragment;
  }

  @Override
  public void onArtistLoaded(Artist artist)
  {
    (new Thread(new ArtistCoverLoader(this, artist))).start();
  }
}
