package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;

class ArtistResultCallback implements DataCallback
{
  final DjDetailFragment fragment;

  ArtistResultCallback(DjDetailFragment djdetailfragment)
  {
	this.fragment = djdetailfragment;
  }

  @Override
  public void onDateGet(BaseModel basemodel)
  {
    handleArtistResult((ArtistResult)basemodel);
  }

  @Override
  public void onError(int i, String s)
  {
    // Errors are passed to the load-status view with the server's message.
    fragment.loadStatus.onError(s);
  }

  /**
   * A result missing data or artist is ignored, leaving djId and the title unchanged.
   */
  public void handleArtistResult(ArtistResult artistresult)
  {
    if (artistresult != null && artistresult.data != null && artistresult.data.artist != null)
    {
      fragment.djId = artistresult.data.artist.id;
      fragment.titleText.setText(artistresult.data.artist.name);
      // Dj info and albums load only after djId is set from the artist and passes the fragment's
      // check.
      if (!fragment.isInvalidDjId())
      {
        fragment.loadDjInfo();
        fragment.loadAlbums();
      }
    }
  }
}
