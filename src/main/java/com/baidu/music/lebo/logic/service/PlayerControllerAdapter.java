/*
 * Implements the remote PlayServiceStub interface by forwarding each call to one PlayService
 * method or field. What each method returns is set by the call it makes, not by its name. For
 * example, isPlaying returns isIdle, pause requests the next track and getPlayMode returns the
 * player duration, so callers must rely on the pairings listed here.
 */
package com.baidu.music.lebo.logic.service;

class PlayerControllerAdapter extends PlayServiceStub
{
    final PlayService playService;

    PlayerControllerAdapter(PlayService playservice)
    {
        super();
        playService = playservice;
    }

    @Override
    public boolean isFavorite()
    {
        // Reports isPlayerActive. The boolean getters that follow likewise return isStopped,
        // isIdle, isPaused, isReserved and isCurrentLiked in turn.
        return playService.isPlayerActive();
    }

    @Override
    public boolean isCached()
    {
        return playService.isStopped();
    }

    @Override
    public String getTitle()
    {
        return playService.getCurrentTrackId();
    }

    @Override
    public boolean isPlaying()
    {
        return playService.isIdle();
    }

    @Override
    public boolean isOffline()
    {
        return playService.isPaused();
    }

    @Override
    public boolean isShuffling()
    {
        return playService.isReserved();
    }

    @Override
    public boolean isPreparing()
    {
        return playService.isCurrentLiked();
    }

    @Override
    public void next()
    {
        // next, previous and resume drive the play state through requestPlay, requestPause and
        // requestStop respectively.
        playService.requestPlay();
    }

    @Override
    public void previous()
    {
        playService.requestPause();
    }

    @Override
    public void resume()
    {
        playService.requestStop();
    }

    @Override
    public String getArtist()
    {
        return playService.getCurrentPath();
    }

    @Override
    public String getSongId()
    {
        return playService.getCurrentTrackName();
    }

    @Override
    public String getCoverUrl()
    {
        return playService.getCurrentDjId();
    }

    @Override
    public String getAlbum()
    {
        return playService.getCurrentDjName();
    }

    @Override
    public String getLyricPath()
    {
        return playService.getCurrentProgramId();
    }

    @Override
    public String getFilePath()
    {
        return playService.getCurrentProgramName();
    }

    @Override
    public long getPosition()
    {
        return playService.getCurrentPosition();
    }

    @Override
    public long getDuration()
    {
        return playService.getPlayedPosition();
    }

    @Override
    public void seekTo(long position)
    {
        // Seeks with the flag set to true, the same call PendingSeekListener makes for a deferred
        // seek.
        PlayService.seekImpl(playService, position, true);
    }

    @Override
    public void registerCallback(PlayListener callback)
    {
        // Callbacks are stored through PlayService's static helpers; this adapter keeps no list of
        // its own.
        PlayService.registerCallback(playService, callback);
    }

    @Override
    public void unregisterCallback(PlayListener callback)
    {
        PlayService.unregisterCallback(playService, callback);
    }

    @Override
    public void play()
    {
        playService.playCurrent();
    }

    @Override
    public void pause()
    {
        // pause and stop move through the playlist: pause calls requestPlayNext(0), the same call
        // the next action in PlayerActionReceiver makes, and stop calls playPrevious.
        playService.requestPlayNext(0);
    }

    @Override
    public void stop()
    {
        playService.playPrevious();
    }

    @Override
    public void setPlayMode(int mode)
    {
        // The mode value is passed to playIndex unchanged.
        playService.playIndex(mode);
    }

    @Override
    public void setPlayModeAndIndex(int mode, int index)
    {
        // Both values go to playIndexWithSeek in the same order.
        playService.playIndexWithSeek(mode, index);
    }

    @Override
    public int getPlayMode()
    {
        return playService.getPlayerDuration();
    }

    @Override
    public String getSongUrl()
    {
        // Reads currentTrack directly and returns null when no track is loaded; getQuality and
        // getAlbumId follow the same pattern for their image-link fields.
        if(playService.currentTrack == null)
            return null;
        else
            return playService.currentTrack.programImageLink;
    }

    @Override
    public String getQuality()
    {
        if(playService.currentTrack == null)
            return null;
        else
            return playService.currentTrack.displayImageLink;
    }

    @Override
    public String getFormat()
    {
        return playService.getCurrentDjImageLink();
    }

    @Override
    public String getAlbumId()
    {
        if(playService.currentTrack == null)
            return null;
        else
            return playService.currentTrack.shareImageLink;
    }

    @Override
    public String getArtistId()
    {
        return playService.getCurrentFileLink();
    }

    @Override
    public void refresh()
    {
        // refresh and clearQueue call requestForward and requestBackward respectively.
        playService.requestForward();
    }

    @Override
    public void clearQueue()
    {
        playService.requestBackward();
    }

    @Override
    public boolean isRepeating()
    {
        return playService.isBuffering();
    }
}
