/*
 * Runs the drive-mode player screen, which shows the current track name, the program name, a
 * play/pause icon and a circular progress wheel. Taps on previous, next, play/pause and the two
 * navigation entries become calls on PlayServiceController, the bound PlayServiceRemote or
 * DriverActivity. Display state is read from the PlayServiceController singleton. The remote
 * service, bound in onViewCreated or onStart, receives playServiceCallback, and its track changes
 * post UPDATE_LOCAL_TRACK_INFO to uiHandler on the main looper. A PlaylistManager listener, added
 * in onStart and removed in onStop, mirrors the manager's track list into the local playlist, and
 * onDestroyView unregisters the callback before unbinding.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.PraiseUser;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.common.widget.DriverProgressWheel;
import com.baidu.music.lebo.logic.playlist.PlaylistListener;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayService;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.service.PlayServiceRemote;
import com.baidu.music.lebo.logic.service.PlayServiceStub;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.PageContext;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker.CheckType;
import com.baidu.music.lebo.ui.networkchecker.OnNetworkCheckListener;
import com.baidu.music.lebo.ui.player.PlayerControlView;
import com.baidu.music.lebo.ui.player.TrackListAdapter;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverPlayerFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private TrackListAdapter playlistAdapter;
	private ArrayList<Track> playlist;
	private Track currentTrack;
	private DriverProgressWheel progressWheel;

	private TextView trackNameView;
	private TextView programNameView;
	private TextView emptyListView;
	private ImageView previousButton;
	private ImageView nextButton;
	private ImageView playPauseButton;
	private View localDownloadView;
	private View onlineView;
	
	/**
	 * Static, so one bitmap is shared by every instance of the fragment and outlives any one of
	 * them.
	 */
	public static Bitmap cover = null;
	
	private List<PraiseUser> praiseUsers = null;
	
	PlayerControlView playerControlView;

	private boolean pendingFlag;
	private boolean loading = false;
	private boolean networkChecking = false;
	private boolean playPending = false;
	private String trackContext = "";
	private String lastTrackId = null;
	private boolean initialized = false;
	private Handler handler = new Handler();
	private boolean active;
	private String currentProgramId = "";
	private int retryCount = 0;
	private Bitmap placeholderCover = null;
	private String statusText = "";
    private BroadcastReceiver networkReceiver = new NetworkReceiver();

	/**
	 * Null until onServiceConnected stores a binder, and null again after a disconnect or
	 * onDestroyView; playNext and playPrevious check it before each remote call.
	 */
	PlayServiceRemote playService;

	public class NetworkReceiver  extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LeboLogger.debug("Station Player", "receiver "+intent.getAction());

			// The decision comes from the live network state, not from the intent's extras, so
			// every action this receiver is registered for is handled the same way.
			if(!NetworkUtils.isNetworkAvailable(context)) {
				DriverNetworkUtil.showErrToast();
			} else {
				PlayServiceController.getInstance().pause();
			}
		}
	}
	
	public DriverPlayerFragment() {
		pendingFlag = false;
		playlist = new ArrayList<Track>();
		currentTrack = null;
	}

    /**
     * Keeps playServiceCallback registered exactly while a service is held. A null argument
     * unregisters the callback from the old service and drops it. A non-null one stores the
     * service, registers the callback and posts UPDATE_LOCAL_TRACK_INFO so the screen refreshes
     * from the new connection. A RemoteException is only logged, and the field stays as already
     * set.
     */
    void setPlayService(PlayServiceRemote s) {
		if (s == null) {
			try {
				playService.unregisterCallback(playServiceCallback);
			} catch (RemoteException e) {
				LeboLogger.error("DrivePlayerFragment", e);
			}
			playService = null;
		} else {
			playService = s;
			try {
				playService.registerCallback(playServiceCallback);
				uiHandler.sendEmptyMessage(UPDATE_LOCAL_TRACK_INFO);
			} catch (RemoteException e) {
				LeboLogger.error("DrivePlayerFragment", e);
			}
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
        super.onResume();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Inflated without a parent, so layout params declared on the layout's root element are
		// not applied.
		rootView = inflater.inflate(R.layout.drive_mode_player_layout_responsive, null);
	
		playPauseButton = (ImageView)rootView.findViewById(R.id.play_or_pause);
		nextButton = (ImageView)rootView.findViewById(R.id.next);
		previousButton = (ImageView)rootView.findViewById(R.id.previous);
		trackNameView = (TextView) rootView.findViewById(R.id.track_name);
		programNameView = (TextView)rootView.findViewById(R.id.program_name);
		emptyListView = (TextView)rootView.findViewById(R.id.empty_list);
		
		localDownloadView = rootView.findViewById(R.id.local_download);
		onlineView = rootView.findViewById(R.id.online);
				
		// The wheel's padding is zeroed on all four sides before the first progress value is drawn
		// into it.
		progressWheel = (DriverProgressWheel)rootView.findViewById(R.id.progress);
		progressWheel.setPaddingTop(0);
		progressWheel.setPaddingBottom(0);
		progressWheel.setPaddingRight(0);
		progressWheel.setPaddingLeft(0);

		// Fills the views from the controller's current state before any service is bound; the
		// connection callback repeats this once binding completes.
		updatePlayerState();
		
		playPauseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		localDownloadView.setOnClickListener(this);
		onlineView.setOnClickListener(this);
		View exitDriver = rootView.findViewById(R.id.mirrorlink_exit);
		// The exit button gets its own listener and is not routed through onClick below.
		exitDriver.setOnClickListener(new ExitDriverClickListener(this));
		
		return rootView;
	}

	private void showEmptyState() {
		trackNameView.setVisibility(View.INVISIBLE);
		programNameView.setVisibility(View.INVISIBLE);
		emptyListView.setVisibility(View.VISIBLE);

	}
	
	private void showTrackInfo() {
		trackNameView.setVisibility(View.VISIBLE);
		programNameView.setVisibility(View.VISIBLE);
		emptyListView.setVisibility(View.INVISIBLE);
	}
	
	final void updatePlayPauseIcon() {
		// While playing, the button shows the pause image, so a tap means pause; otherwise it
		// shows the play image.
		if (PlayServiceController.getInstance().isPlaying()) {
			playPauseButton.setImageResource(R.drawable.driver_bt_playing_pause);
		} else {
			playPauseButton.setImageResource(R.drawable.driver_bt_playing_play);
		}
	}	
	
	final void updatePlayerState() {		
		// An empty controller only swaps in the empty message; the icon and progress wheel keep
		// whatever they last showed.
		if (PlayServiceController.getInstance().isEmpty()){
			showEmptyState();
		} else {
			updateTrackInfo();

			updatePlayPauseIcon();
			updateProgress();
		}
	}
	
	final void updateTrackInfo() {
		String trackName = PlayServiceController.getInstance().getTrackName();
		String programName = PlayServiceController.getInstance().getProgramName();
	
		// The text views are made visible even when both names are null, and in that case they
		// keep their previous text.
		showTrackInfo();

		if (trackName != null) {
			trackNameView.setText(trackName);
		}
		
		if (programName != null) {
			programNameView.setText(programName);
		}		
	}
	
	final void updateProgress() {
		long pos = PlayServiceController.getInstance().getPosition();
		long duration = PlayServiceController.getInstance().getDuration();

		// the progress wheel spans 360 degrees
		if (duration != 0) {
			progressWheel.setProgress((int) ((float)pos / (float) duration * 360f));
		} else {
			progressWheel.setProgress(0);
		}
		if (PlayServiceController.getInstance().isPlaying()) {
			// The next progress message is posted only while playing, so nothing stays queued
			// after playback stops.
			uiHandler.sendEmptyMessageDelayed(UPDATE_LOCAL_PROGRESS, 1000);
		}		
	}
	
	final void showTrack() {
	}
	
	private void showNoTrack() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding starts once the view exists, because the connection callback writes into the
		// views found in onCreateView.
		bindPlayService();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The callback is unregistered before unbinding, so the service keeps no reference to this
		// fragment's destroyed views.
		if (playService != null) {
			try {
				playService.unregisterCallback(playServiceCallback);
			} catch (Exception e) {
				LeboLogger.error("DrivePlayerFragment", e);
			}
			playService = null;
		}
		unbindPlayService();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Rebinds after a restart if onDestroyView or a disconnect cleared the service.
		if (playService == null) {
			bindPlayService();
		}
		updatePlaylist();
		// Paired with removeListener in onStop, so playlist events arrive only while the fragment
		// is started.
		PlaylistManager.getInstance().addListener(playlistListener);
	}

	final void updatePlaylist() {
		LeboLogger.debug("DrivePlayerFragment", "update playlist");
		// Does nothing unless both the local list and its adapter exist.
		if (playlist == null || playlistAdapter == null) {
			return;
		}
		playlist.clear();
		playlist.addAll(PlaylistManager.getInstance().getTrackList());
		playlistAdapter.notifyDataSetChanged();
		
		// The first track's context and source become the page-wide PageContext values, which
		// LocalDownloadTrackFragment later copies into the tracks it builds.
		if (!playlist.isEmpty()) {
			String updateContext = playlist.get(0).context;
			LeboLogger.debug("DrivePlayerFragment", "updatePlaylist updateContext - "+ updateContext);
			PageContext.setContext(updateContext);
			PageContext.setSource(playlist.get(0).source);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		PlaylistManager.getInstance().removeListener(playlistListener);
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// The service is stored and the callback registered first; then the current track is
			// read from the controller.
			setPlayService(PlayServiceStub.asInterface(binder));
			try {
				Track track = PlayServiceController.getInstance().getCurrentTrack();
				if (track == null) {
					showNoTrack();
				} else {
					currentTrack = track;
					// The id is kept as text so refreshCurrentTrack can tell when the playing
					// track has changed.
					lastTrackId = String.valueOf(currentTrack.trackId);
					showTrack();
				}
				updatePlayerState();
			} catch (Exception e) {
				LeboLogger.debug("DrivePlayerFragment", "onServiceConnected exception:" + e);
			}
			
		}

		public void onServiceDisconnected(ComponentName className) {
			setPlayService(null);
		}
	};
	
	public boolean bound = false;
	
	private void bindPlayService() {
		LeboLogger.debug("DrivePlayerFragment", "bind service");
		// Flag 0 omits BIND_AUTO_CREATE, so this bind does not create the service and connects
		// only to one that already exists. Binding through the application context ties the
		// connection to the app rather than to the activity.
		Intent serviceIntent = new Intent(getActivity().getApplicationContext(), PlayService.class);
		getActivity().getApplicationContext().bindService(serviceIntent, serviceConnection ,0);
	}

	private void unbindPlayService() {
		getActivity().getApplicationContext().unbindService(serviceConnection);
	}

	private void resetTrack() {
	}	
	
	private PlayListener playServiceCallback = new PlayListener(this) {

		@Override
		public void onBaseStart() {
			// playPending gates the report, so NetworkEvent.play fires once per pending play; the
			// flag is cleared before the report is sent.
			if (!playPending) {
				return;
			}
			playPending = false;
			NetworkEvent.play(trackContext, currentTrack);
		}

		@Override
		public void onBaseProgress(long position, int percent) {
		}

		@Override
		public void onBaseBufferUpdate(int percent) {
		}

		@Override
		public void onBasePausedByRemoteRequest() {
		}

		@Override
		public void onBaseStreamError(String error) {
			ToastUtils.showShortText(error);
		}

		@Override
		public void onBaseTrackComplete(Track track) {
		}

		@Override
		public void onBaseTrackError(Track item) {
		}

		@Override
		public void onBaseTrackInfoChange(TrackInfo trackinfo) {
		}

		@Override
		public void onBaseTrackChanged(Track track, int reason, boolean success, Track track2) {
			// Track changes are handed to uiHandler rather than applied here, so the view work
			// runs on the main looper.
			uiHandler.sendEmptyMessage(UPDATE_LOCAL_TRACK_INFO);
		}
		
	};

	private PlaylistListener playlistListener = new PlayListListener(this) {

		@Override
		public void onTrackAddedMultiple(ArrayList<Track> tracks) {
		}
		
		@Override
		public void onPlaylistChanged(int event, ArrayList<Track> playlist, Track track) {
			// The parameter named playlist shadows the field, which is why the field is reached
			// through DriverPlayerFragment.this. A rescan empties the local copy; init, removal
			// and addition replace it with the manager's list; other events are ignored.
			if (event == PlayListener.EVENT_PLAYLIST_RESCAN) {
				initialized = false;
				DriverPlayerFragment.this.playlist.clear();
				showNoTrack();
			} else if (event == PlayListener.EVENT_PLAYLIST_INIT
					|| event == PlayListener.EVENT_TRACK_REMOVED
					|| event == PlayListener.EVENT_TRACK_ADDED) {
				DriverPlayerFragment.this.playlist.clear();
				DriverPlayerFragment.this.playlist.addAll(playlist);
			}
		}

		@Override
		public void onPlaylistError(int error) {
		}

		@Override
		public void onTrackAdded(Track track) {
		}
	};
	
	// tracks of type 2 are played without a network check
	private boolean isOnlineTrack() {
		return currentTrack != null && currentTrack.type == 2;
	}
	
	public void resetPendingFlag() {
		pendingFlag = false;
	}		
	
	@Override
	public boolean checkNetworkWithToast() {
		// Returns the current availability and shows the network_error toast only when it is
		// false.
		boolean ret = NetworkUtils.isNetworkAvailable(appContext);
		if (!ret) {
			Toast.makeText(appContext, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
		return ret;
	}	
	
	private void togglePlayPause() {
		// Ignored while the playlist manager holds no track.
		if (PlaylistManager.getInstance().isPlaylistEmpty()) {
			return;
		}
		
		if (PlayServiceController.getInstance().isPlaying()) {
			PlayServiceController.getInstance().resume();
		} else if (isOnlineTrack()) {
			try {
				PlayServiceController.getInstance().play();
			} catch (Exception e) {
				LeboLogger.error("DrivePlayerFragment", e);
			}			
		} else {
			NetworkChecker.checkNetwork(CheckType.Play, new OnNetworkCheckListener() {
				@Override
				public void onNetworkOK() {
					try {
						PlayServiceController.getInstance().play();
					} catch (Exception e) {
						LeboLogger.error("DrivePlayerFragment", e);
					}
				}
			});			
		}		
	}	
	
	private void playNext() {
		// The statistics event is logged only when currentTrack is set. Source and program type
		// come from the controller's playing track, and the ids come from currentTrack.
		if (null != currentTrack) {
			StatisticsManager
					.getInstance(appContext)
					.logPlayEvent(PlayServiceController.getInstance().getPlayingTrack().source,
							PlayServiceController.getInstance().getPlayingTrack().programType, "1",
							"click_next",
							"player", PageContext.getCurrentPage(),
							PageContext.getContext(),
							String.valueOf(currentTrack.trackId),
							currentTrack.programId, currentTrack.djId);
		}
		// Uses the same gate as togglePlayPause: type-2 tracks skip straight to the remote call,
		// and all others wait for the network check.
		if (isOnlineTrack()) {
			try {
				if (playService != null) {
					playService.pause(); // the remote pause() plays the next track
				}
			} catch (Exception e) {
				LeboLogger.error("DrivePlayerFragment", e);
			}			
		} else {
			NetworkChecker.checkNetwork(CheckType.Play, new OnNetworkCheckListener() {
				@Override
				public void onNetworkOK() {
					try {
						if (playService != null) {
							playService.pause(); // the remote pause() plays the next track
						}
					} catch (Exception e) {
						LeboLogger.error("DrivePlayerFragment", e);
					}									
				}
			});			
		}
	}
	
	private void playPrevious() {
		if (null != currentTrack) {
			StatisticsManager
					.getInstance(appContext)
					.logPlayEvent(PlayServiceController.getInstance().getPlayingTrack().source,
							PlayServiceController.getInstance().getPlayingTrack().programType, "1",
							"click_pre",
							"player", PageContext.getCurrentPage(),
							PageContext.getContext(),
							String.valueOf(currentTrack.trackId),
							currentTrack.programId, currentTrack.djId);
		}
		// Mirrors playNext, with the click_pre event and the remote stop call in place of pause.
		if (isOnlineTrack()) {
			try {
				if (playService != null) {
					playService.stop(); // the remote stop() plays the previous track
				}
			} catch (Exception e) {
				LeboLogger.error("DrivePlayerFragment", e);
			}						
		} else {
			NetworkChecker.checkNetwork(CheckType.Play, new OnNetworkCheckListener() {
				@Override
				public void onNetworkOK() {
					try {
						if (playService != null) {
							playService.stop(); // the remote stop() plays the previous track
						}
					} catch (Exception e) {
						LeboLogger.error("DrivePlayerFragment", e);
					}									
				}
			});			
		}		
	}	
	
	@Override
	public void onClick(View view) {
		// Ids not listed here fall through with no action.
		switch (view.getId()) {		
			case R.id.online:
				// The online catalogue opens only with a network connection; otherwise a
				// drive-mode tip dialog explains why.
				if (NetworkUtils.isNetworkAvailable(appContext)) {
					DriverActivity.getInstance().createOnlineCategoryFragment();
				} else {
					DialogUtils.showDriverTipDialog(R.string.no_network_in_driver_mode_online);
				}
				break;
			case R.id.local_download:
				// Downloads open without a network check.
				DriverActivity.getInstance().createDownloadFragment();
				break;
			case R.id.play_or_pause:
				togglePlayPause();
				break;
			case R.id.previous:
				playPrevious();
				break;
			case R.id.next:
				playNext();
				break;
		}
	}	
	
	/**
	 * Message codes for uiHandler: UPDATE_LOCAL_PROGRESS is posted by updateProgress, and
	 * UPDATE_LOCAL_TRACK_INFO by setPlayService and the track-change callback.
	 */
	private static final int UPDATE_LOCAL_PROGRESS = 1;
	private static final int UPDATE_LOCAL_TRACK_INFO = 5;

	/**
	 * Bound to the main looper, so messages posted from service callbacks are handled on the UI
	 * thread.
	 */
	Handler uiHandler = new DriverPlayerHandler(this, Looper.getMainLooper());
	
	final void refreshCurrentTrack() {
		// Reads from PlaylistManager, unlike most methods here, which ask PlayServiceController.
		currentTrack = PlaylistManager.getInstance().getCurrentTrack();
		// For example, with lastTrackId "42" and a current track id of 43, resetTrack runs and
		// lastTrackId becomes "43". The same track id leaves lastTrackId as it was.
		if (currentTrack != null && (StringUtils.isEmpty(lastTrackId)
				|| !lastTrackId.equals(String.valueOf(currentTrack.trackId)))) {
			resetTrack();
			lastTrackId = String.valueOf(currentTrack.trackId);
		}
		if (currentTrack != null) {
			showTrack();
		} else {
			showNoTrack();
		}
	}	

	
}
