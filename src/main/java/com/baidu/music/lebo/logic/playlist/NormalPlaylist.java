/*
 * Keeps an in-memory list of tracks with a current position, moves through it using a PlayOrder,
 * and stores it on disk by serializing a PlayListObject to newPlaylistPath. getNextTrack and
 * getPreTrack call resolveIndex, which asks currentOrder for an index and turns sentinel results
 * into the shared PlaylistManager tracks. Each method that replaces the list (setTracks,
 * onLocalTracksChanged, load2) holds the tracks lock, refreshes trackCount and resets statistics;
 * all but load2 also notify listeners and queue a background save. load runs load2 only while the
 * list is empty, so a restore never overwrites tracks that were already set.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.order.CircularOrder;
import com.baidu.music.lebo.logic.playlist.order.PlayOrder;
import com.baidu.music.lebo.logic.playlist.order.RandomOrder;
import com.baidu.music.lebo.logic.playlist.order.RepeatOneOrder;
import com.baidu.music.lebo.logic.playlist.order.SequentialOrder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class NormalPlaylist
  implements Playlist
{
  /**
   * Index of the current track; it may be out of range, and currentTrack then returns NULL_TRACK.
   */
  private int position;
  private CircularOrder sequentialOrder = new CircularOrder();
  private RepeatOneOrder shuffleOrder = new RepeatOneOrder();
  private RandomOrder statistics = new RandomOrder();
  private SequentialOrder loopOrder = new SequentialOrder();
  /**
   * Only currentOrder drives navigation; it starts as the CircularOrder held in sequentialOrder,
   * and resolveIndex falls back to that if currentOrder is null.
   */
  private PlayOrder currentOrder = this.sequentialOrder;
  private ArrayList<Track> tracks = new ArrayList();
  /**
   * Cached size of tracks that resolveIndex hands to the order; each block that rewrites tracks
   * refreshes it inside the same lock.
   */
  private int trackCount = 0;
  private ArrayList<PlaylistListener> listeners = new ArrayList();

  /**
   * Reads without the tracks lock, unlike currentTrack; any index outside 0..size-1 returns
   * NULL_TRACK instead of throwing.
   */
  public Track trackAt(int index)
  {
    return (index >= 0) && (index < this.tracks.size()) ? this.tracks.get(index) : PlaylistManager.NULL_TRACK;
  }

  private int resolveIndex(boolean forward)
  {
    return resolveIndex(forward, -1);
  }

  @Override
public int getPosition() {
	return position;
}

  @Override
public void setPosition(int position)
  {
    this.position = position;
  }

  public Track currentTrack()
  {
    
	  synchronized (this.tracks)
	  {
		  return (this.position >= 0) && (this.position < this.tracks.size()) ? this.tracks.get(this.position) : PlaylistManager.NULL_TRACK;
	  }
  }

  /**
   * Moves forward through the order: -2 maps to END_OF_LIST, -1 maps to NULL_TRACK, and any other
   * result becomes the new position. For the two sentinels the position stays where it was.
   */
  public Track getNextTrack(int reason)
  {
    int i = resolveIndex(true, reason);
   LeboLogger.debug("NormalPlaylist", "getNextTrack -> " + i);
    Track track;
    if (i == -2)
    {
      track = PlaylistManager.END_OF_LIST;
    }
    else if (i == -1)
    {
      track = PlaylistManager.NULL_TRACK;
    }
    else
    {
      synchronized (this.tracks)
      {
        this.position = i;
        track = this.tracks.get(i);
      }
    }
    return track;
  }

  /**
   * Steps backwards: -3 maps to START_OF_LIST, -1 maps to NULL_TRACK, and any other result becomes
   * the new position.
   */
  public Track getPreTrack()
  {
    int i = resolveIndex(false);
   LeboLogger.debug("NormalPlaylist", "getPreTrack -> " + i);
    Track track;
    if (i == -3)
    {
      track = PlaylistManager.START_OF_LIST;
    }
    else if (i == -1)
    {
      track = PlaylistManager.NULL_TRACK;
    }
    else
    {
      synchronized (this.tracks)
      {
        this.position = i;
        track = this.tracks.get(i);
      }
    }
    return track;
  }

 private int resolveIndex(boolean forward, int reason)
  {
    if (this.currentOrder == null)
      this.currentOrder = this.sequentialOrder;
    // Passes the cached trackCount, not tracks.size(), so trackCount must be updated wherever
    // tracks changes. The last argument tells the order whether reason was 0.
    return forward ? this.currentOrder.next(this.trackCount, this.position, reason == 0) : this.currentOrder.previous(this.trackCount, this.position);
  }

  
  public void addListener(PlaylistListener playlistListener)
  {
    if (this.listeners != null)
      synchronized (this.listeners)
      {
        if (!this.listeners.contains(playlistListener))
          this.listeners.add(playlistListener);
      }
  }

  public void removeListener(PlaylistListener playlistListener)
  {
    if (this.listeners != null)
      synchronized (this.listeners)
      {
        this.listeners.remove(playlistListener);
       
      }
  }

  /**
   * Calls every listener while still holding the listeners lock, so a listener that adds or
   * removes listeners runs while that lock is held.
   */
  private void notifyListeners()
  {
    if ((this.listeners == null) || (this.listeners.isEmpty()))
      return;
    synchronized (this.listeners)
    {
      for (PlaylistListener listener : this.listeners)
        listener.onPlaylistChanged();
    }
  }

 
  public ArrayList<Track> getTrackList()
	{
		return tracks;
	}
  
  /**
   * Replaces the whole list. Null or empty input leaves it empty, and position always restarts at
   * 0. Listeners are called and a SaveTask is queued while the tracks lock is still held.
   */
  @Override
public void setTracks(List tracks)
  {
    synchronized (this.tracks)
    {
      this.tracks.clear();
      if ((tracks != null) && (!tracks.isEmpty()))
        this.tracks.addAll(tracks);
      this.trackCount = this.tracks.size();
      this.position = 0;
      this.statistics.reset(this.trackCount);
      notifyListeners();
      DiskJobExecutor.execute(new SaveTask(this));
    }
  }

  @Override
public List<Track> getTracks() {
	return tracks;
}

 

  /**
   * Accepts a refreshed local list only when its first track has the same programId as the current
   * track; any other list, and a null or empty one, is ignored.
   */
  public void onLocalTracksChanged(List<Track> localTracks)
  {
	  
	Track currentTrack = currentTrack();
	String currentPid = currentTrack.programId;
	if (localTracks == null ||
			localTracks.isEmpty() || !localTracks.get(0).programId.equals(currentPid))
		return;
	
	synchronized (tracks) {
		tracks.clear();
		if (localTracks != null && !localTracks.isEmpty())
			tracks.addAll(localTracks);
		trackCount = tracks.size();
		// Keeps playback on the same track. If the old current track had trackId 7 and now sits at
		// index 2, position becomes 2; if no track matches, position stays 0.
		position = 0;
		if (currentTrack != null) {
			for (int i = 0; i < trackCount; i++) {
				if (currentTrack.trackId == tracks.get(i).trackId) {
					position = i;
					break;
				}
			}
		}
		statistics.reset(trackCount);
		notifyListeners();
		// LoadTask calls save on the disk executor, so the refreshed list is written out just as
		// setTracks does with SaveTask.
		DiskJobExecutor.execute(new LoadTask(this));
	}
}
 
/**
 * Runs the legacy migration first, then reads the saved PlayListObject. A missing file returns
 * quietly, and a read or cast failure is printed and leaves the list unchanged. Listeners are not
 * notified here; load does that.
 */
public void load2()
{
	PlaylistFileMigrator.migrateLegacyPlaylist();
	ObjectInputStream ois = null;
	FileInputStream fis = null;
	File file= new File(newPlaylistPath);
	if(!file.exists()) return;
	try
	{
		fis= new FileInputStream(file);
		ois = new ObjectInputStream(fis); 
		PlayListObject playListObject = (PlayListObject)ois.readObject();
		synchronized(tracks)
		{
			tracks.clear();
			tracks.addAll(playListObject.list);
			trackCount = tracks.size();
			// The saved position is not range-checked; currentTrack returns NULL_TRACK if it falls
			// outside the restored list.
			position = playListObject.position;
			statistics.reset(trackCount);
		}

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	finally
	{
		if(fis!=null)
			try
			{
				fis.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		if(ois!=null)
			try
			{
				ois.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
	}
}


@Override
public void save()
{
		OutputStream fis = null;
		ObjectOutputStream ois = null;
		if(currentTrack()!=null)
		{
			try
			{
				PlayListObject playListObject;
				// Copies the list under the lock so the file write runs without holding it and
				// cannot block navigation or list updates.
				synchronized (tracks)
				{
					playListObject = new PlayListObject(position, new ArrayList<Track>(tracks));
				}
				fis = new FileOutputStream(newPlaylistPath);
				 ois = new ObjectOutputStream(fis);
				 ois.writeObject(playListObject);
				 ois.flush();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(fis!=null)
					try
					{
						fis.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				if(ois!=null)
					try
					{
						ois.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}

}

@Override
public void load()
{
	// Skips the disk read when tracks are already present, so an earlier setTracks wins over the
	// saved file.
	if (trackCount==0)
	{
		load2();
		if (trackCount!=0)
		{
			notifyListeners();
		}
	}

}

@Override
public void setCurrentTrack(Track track)
{
	// Matches by reference (==), not equals. A track that is not in the list leaves position
	// unchanged.
	synchronized(tracks)
	{
		int index =-1;
		boolean isFind = false;
		for (Track track1:tracks)
		{
			index++;
			if (track1==track)
			{
				isFind = true;
				break;
			}
		}
		if (isFind)
		{
			position =index;
		}
	}
	
	
}

@Override
public boolean isEmpty() {
	return tracks==null||tracks.isEmpty();
}

@Override
public Track getTrackAt(int position) {
	return trackAt(position);
}

@Override
public Track getCurrentTrack() {
	return currentTrack();
}

@Override
public Track nextTrack(int type) {
	return getNextTrack(type);
}

@Override
public Track previousTrack() {
	return getPreTrack();
}

@Override
public boolean isLoopable() {
	// Returns true only when the current track is a real track whose type is 1; NULL_TRACK and an
	// out-of-range position give false.
	Track track = currentTrack();
	if (track!=null && track!=PlaylistManager.NULL_TRACK)
		return track.type == 1;
	return false;
}

}
