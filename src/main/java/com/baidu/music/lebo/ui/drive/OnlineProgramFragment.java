/*
 * Shows the albums of one category as pages of a ViewPager; the category is passed in the
 * arguments as category_id and category_name. onCreateView wires the pager to a
 * ProgramPagerAdapter over albums and requests the first batch. AlbumsResultCallback,
 * AlbumSelectHandler and ReloadHandler work on this fragment and its package-visible fields.
 * loadTracks fetches one album's tracks with an AlbumTracksPlayCallback bound to that album.
 * playAlbum then turns the entries in tracks into player Tracks, logs a play event, starts
 * playback and shows the player.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineProgramFragment extends BaseFragment implements
		OnPageChangeListener {
	private static final String TAG = OnlineCategoryFragment.class
			.getSimpleName();

	LoadingView loadingView;

	private TextView titleView;

	List<Album> albums = new ArrayList<Album>();
	List<TrackInfo> tracks = new ArrayList<TrackInfo>();
	String categoryId = null;
	private String categoryName = null;
	private int pendingPage = 0;
	/**
	 * Package-visible; it feeds both the start value in loadAlbums and the last-page check in
	 * onPageSelected.
	 */
	int pageCount = 0;
	private int currentPage = 0;
	private List<Object> pageItems = new ArrayList<Object>();
	private List<DriverGridView> gridViews = new ArrayList<DriverGridView>();

	ProgramPagerAdapter adapter;
	private String sortOrder = null;

	private ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		verifyState();

		contentView = inflater.inflate(R.layout.drive_mode_online_layout,
				container, false);
		pager = (ViewPager) contentView.findViewById(R.id.main_pager);

		adapter = new ProgramPagerAdapter(appContext, albums);
		adapter.setAlbumClickListener(new AlbumSelectHandler(this));
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);

		// The pager and adapter already exist at this point, so a fragment without arguments still
		// returns a working, empty pager.
		Bundle data = getArguments();
		if (data != null) {
			categoryId = data.getString("category_id");
			categoryName = data.getString("category_name");
		} else {
			// Without arguments no request is sent, and the title and loading view are left
			// untouched.
			return contentView;
		}
		loadAlbums(categoryId, "0");

		ImageOptionsBuilder builder = new ImageOptionsBuilder();
		builder.withEmptyResId(R.drawable.program_default_squre)
				.withCacheInMemory(true).withCacheOnDisc(true);
		builder.build();

		titleView = (TextView) contentView.findViewById(R.id.back);
		titleView.setText(categoryName);

		loadingView.onLoading();
		loadingView.setOnRetryListener(new ReloadHandler(this));
		return contentView;
	}

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public void loadAlbums(String id, String pageNo) {
		StringBuilder fields = new StringBuilder("");
		fields.append("album.*,album.tag");
		// The value pageCount * 8 + 1 is sent with a count of 48: pageCount 0 gives 1, and
		// pageCount 3 gives 25.
		ApiRequests.getAlbumsByCategory(id, "1", pageNo, pageCount * 8 + 1, 48, fields.toString(),
				"hot_desc", new AlbumsResultCallback(this));

	}

	public void loadTracks(Album album, int pageNo) {

		// Clearing before the request means playAlbum, which does nothing on an empty list, cannot
		// play another album's tracks while this request is pending.
		tracks.clear();
		StringBuilder fields = new StringBuilder("");
		fields.append("baseinfo,statistics,pic,tag").append(",");
		fields.append("songlist.song.baseinfo").append(",");
		fields.append("songlist.song.pic").append(",");
		fields.append("songlist.song.statistics");
		// A tagrank of 1 asks for ascending album numbers, any other value for descending.
		// playAlbum passes the same tagrank on to the player.
		if (album.tagrank == 1) {
			sortOrder = "albumno_asc";
		} else {
			sortOrder = "albumno_desc";
		}

		ApiRequests.getAlbumDetail(String.valueOf(album.id), null, pageNo, 48,
				fields.toString(), sortOrder, new AlbumTracksPlayCallback(this, album));
	}

	public void playAlbum(Album album, int startPos, boolean showPlayer) {

		// Offline, a short toast is shown and nothing is logged or played.
		if (!NetworkUtils.isNetworkAvailable(appContext)) {
			Toast.makeText(
					appContext,
					appContext.getResources().getString(
							R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (tracks.size() != 0) {
			ArrayList<Track> tracksData = new ArrayList<Track>();
			for (int i = 0; i < tracks.size(); i++) {
				Track track;
				
				track = new Track();

				// applyTrackInfo fills the base fields first; the assignments below then set the
				// program, album-number, name and statistics fields.
				track.applyTrackInfo(tracks.get(i));
				track.programName = tracks.get(i).albumName;
				track.programId = album.id+"";
				track.albumNo = tracks.get(i).albumNo;
				track.trackName = tracks.get(i).title;
				// The program image is the album picture requested at size 480. The display image
				// is the track picture closest to a 256 square, left unset when none is found.
				track.programImageLink = album
						.getAlbumPicUrl(480);
				// Any exception while reading the artist fields is only logged, and the track is
				// still added.
				try {
					track.djId = "" + tracks.get(i).artistId;
					track.djName = tracks.get(i).artistName;
				} catch (Exception e) {
					LeboLogger.logException(TAG, e);
				}
				// Each track carries the fragment's statistics context, its source, and its path
				// with programList joined on by a dash.
				track.context = statTracker.getFromContext();
				track.from = StatisticsUtil.joinWithDash(
						statTracker.getFromPath(),"programList");
				track.source = statTracker.getFromSource();
				track.programType = StatisticsUtil.resolveCategoryId(
						this.getClass(), "null", "赋值", album.tags);

				Picture picture = null;
				picture = Picture.selectClosestSquare(tracks.get(i).pics, 256);
				if (picture != null) {
					track.displayImageLink = picture.picUrl;
				}

				tracksData.add(track);
			}

			// An out-of-range start falls back to 0, e.g. 60 with 48 tracks, so the get(startPos)
			// calls below stay in range.
			if (startPos >= tracks.size()) {
				startPos = 0;
			}
			int pcmd = 1;
			// The play event is logged before playback starts, with the start track's id, program
			// id and dj id.
			StatisticsManager.getInstance(appContext).logPlayEvent(statTracker.getFromSource(),
					StatisticsUtil.resolveCategoryId(this.getClass(),
					"click", "赋值", album.tags), pcmd + "",
					"click_play",
					"programList",
					statTracker.getFromPath(), statTracker.getFromContext(), 
					tracksData.get(startPos).trackId+"",
					tracksData.get(startPos).programId,
					tracksData.get(startPos).djId);

			/*
			 * 播放
			 */
			LeboLogger.debug(TAG,"play and showPlayer - "+showPlayer);
			// The player gets the converted list, the start index and the album's tagrank, the
			// same value that chose the sort order in loadTracks.
			PlayServiceController.getInstance().playTracksAtChecked(tracksData,
					startPos, album.tagrank, showPlayer,
					statTracker.getFromContext(),
					StatisticsUtil.joinWithDash(
							statTracker.getFromPath(),
							"programList"),
					statTracker.getFromSource(), StatisticsUtil.resolveCategoryId(
							this.getClass(), "null", "赋值",
							album.tags));
			// The activity's player is shown whatever showPlayer is; that flag only reaches the
			// controller.
			DriverActivity.getInstance().showPlayer();
			LeboLogger.debug(TAG, "正常点击播放");
		}
	}

	private void verifyState() {
		if (viewCreated) {
			return;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Reaching the last page, index pageCount - 1, requests another batch. With pageCount 3
		// this fires on page 2; while pageCount is 0, no index matches.
		if (currentPage == pageCount - 1) {
			loadAlbums(categoryId, "0");
		}
	}

	@Override
	public void onDestroy() {
		// The adapter reference is dropped before the superclass teardown, so refreshAdapter must
		// not run after this.
		adapter = null;
		super.onDestroy();
	}
}
