/*
 * Receives the artist lookup for DjDetailFragment. On success it stores the artist id and name on
 * the fragment and, if that id is valid, starts the DJ info and album loads; on failure it passes
 * the message to the fragment's load status.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;

class ArtistResultCallback implements DataCallback
{
  final DjDetailFragment fragment;

  ArtistResultCallback(DjDetailFragment fragment)
  {
	this.fragment = fragment;
  }

  @Override
  public void onDateGet(BaseModel entity)
  {
    // The cast assumes the delivered model is an ArtistResult; any other type throws
    // ClassCastException.
    handleArtistResult((ArtistResult)entity);
  }

  @Override
  public void onError(int errorCode, String errorMessage)
  {
    fragment.loadStatus.onError(errorMessage);
  }

  public void handleArtistResult(ArtistResult artistResult)
  {
    if (artistResult != null && artistResult.data != null && artistResult.data.artist != null)
    {
      fragment.djId = artistResult.data.artist.id;
      fragment.titleText.setText(artistResult.data.artist.name);
      // isInvalidDjId runs after djId is assigned, so it judges the id just received.
      if (!fragment.isInvalidDjId())
      {
        fragment.loadDjInfo();
        fragment.loadAlbums();
      }
    }
  }
}
