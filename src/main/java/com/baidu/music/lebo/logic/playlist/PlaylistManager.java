/*
 * Process-wide singleton that routes playback calls to one of two playlists chosen by playMode: 1
 * selects normalPlaylist and 2 selects programPlaylist. Most methods forward straight to the
 * active playlist. Listener registration goes to both playlists, so it survives a mode switch.
 * restorePlayMode reads the mode from AppSettings, switches, then loads that playlist;
 * savePlayMode writes the mode back and saves. A LocalTracksCallback registered with
 * DownloadManager feeds local track changes into normalPlaylist.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.settings.AppSettings;

import java.util.List;

public class PlaylistManager
{
  /**
   * Shared sentinel tracks that playlists return instead of a real track; callers recognise them
   * by reference.
   */
  public static final Track NULL_TRACK = new Track();

  public static final Track END_OF_LIST = new Track();
  
  public static final Track START_OF_LIST = new Track();
  /**
   * Created eagerly, so the constructor and its DownloadManager lookup run the first time this
   * class is used.
   */
  public static PlaylistManager INSTANCE = new PlaylistManager();
  public  Playlist<Track> playlist;
  public  int savedPosition = 0;
  public  int playMode = 2;
  public  NormalPlaylist normalPlaylist = new NormalPlaylist();
  public  ProgramPlaylist programPlaylist = new ProgramPlaylist();
  private DownloadManager localTrackManager;
  
  private PlaylistManager()
  {
	// Starts on programPlaylist, so playlist holds a value before restorePlayMode runs.
	setPlayMode(2);
	localTrackManager = DownloadManager.getInstance(AppContext.getContext()); 
    if (localTrackManager != null) {
       localTrackManager.setPlaylistListener(new LocalTracksCallback(this));
    }
  }
  public boolean isEmpty()
  {
	return playlist.isLoopable();
  }
  public void setPlayMode(int mode)
  {
	playMode = mode;
	// A mode other than 1 or 2 is stored in playMode but keeps the previous playlist.
	// LocalTracksCallback then ignores local changes, because playMode is not 1.
	switch (mode)
    {
      default:
        break;
      case 1:
    	  playlist = this.normalPlaylist;
        break;
      case 2:
    	  playlist = this.programPlaylist;
        break;
    }
  }

  public Playlist<Track> getPlaylist()
  {
	return playlist;
  }

  public void setSavedPosition(int savedPosition)
  {
	this.savedPosition = savedPosition;
  }

  public int getSavedPosition()
  {
	return savedPosition;
  }

  public void setSortType(int sortType)
  {
	programPlaylist.setSortType(sortType);
  }

  public int getSortType()
  {
    return programPlaylist.getSortType();
  }

  public void setAutoLoad(boolean autoLoad)
  {
	programPlaylist.setAutoLoad(autoLoad);
  }

  public boolean isAutoLoad()
  {
    return programPlaylist.isAutoLoad();
  }

  public static PlaylistManager getInstance()
  {
    return INSTANCE;
  }

	public boolean isPlaylistEmpty() {
		return playlist.isEmpty();
	}
  
  /**
   * The order matters: the playlist is switched before load, so saved data goes into the playlist
   * for the stored mode.
   */
  public void restorePlayMode()
  {
	    this.playMode = AppSettings.getInstance().getPlaylistType();
	    setPlayMode(playMode);
	    this.playlist.load();
  }

  public void savePlayMode()
  {
    AppSettings.getInstance().setPlaylistType(this.playMode);
    this.playlist.save();
  }

  public Track getPreviousTrack()
  {
    // Steps backwards. getCurrentTrack below returns the current track without moving.
    return this.playlist.previousTrack();
  }

  public Track getNextTrackAt(int reason)
  {
	return  this.playlist.nextTrack(reason);
  }

  public Track getCurrentTrack()
  {
    return this.playlist.getCurrentTrack();
  }

  public Track getTrack(int position)
  {
    return this.playlist.getTrackAt(position);
  }

  public void setTracks(List<Track> tracks)
  {
    this.playlist.setTracks(tracks);
  }

  public List<Track> getTrackList()
  {
    return this.playlist.getTracks();
  }

  /**
   * Returns the active playlist's getPosition value.
   */
  public int getTrackCount()
  {
    return this.playlist.getPosition();
  }

  public void setCurrentTrack(Track track)
  {
    this.playlist.setCurrentTrack(track);
  }

  public void setPlaylistPosition(int position)
  {
    this.playlist.setPosition(position);
  }

  /**
   * Registers on both playlists so listeners keep receiving changes after setPlayMode switches the
   * active one.
   */
  public void addListener(PlaylistListener PlaylistListener)
  {
    this.normalPlaylist.addListener(PlaylistListener);
    this.programPlaylist.addListener(PlaylistListener);
  }

  public void removeListener(PlaylistListener PlaylistListener)
  {
    this.normalPlaylist.removeListener(PlaylistListener);
    this.programPlaylist.removeListener(PlaylistListener);
  }

  public Playlist<Track> getPlaylistObject()
  {
	return this.playlist;
  }

}
