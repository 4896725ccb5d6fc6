/*
 * Custom view for one album cell. It inflates the program item layout into itself. setData shows
 * the album title and cover and attaches a ProgramClickListener for that album to the cover
 * container. loadTrackList clears mTrackList and requests the album's tracks with a
 * ProgramPlayCallback bound to the album. playProgram converts whatever mTrackList holds into
 * player Tracks, logs a play event and starts playback. It follows OnlineProgramFragment's
 * loadTracks and playAlbum, except that the order is always albumno_desc and the player always
 * gets 1 where the fragment passes tagrank.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ProgramView extends BaseViewRelativeLayout {

	/**
	 * Page size for track requests, the same 48 that OnlineProgramFragment uses.
	 */
	private static final int PAGE_LIMIT = 48;

	private static final String TAG = ProgramView.class.getSimpleName();

	private Context mContext;

	private View mContentView;

	private TextView mProgramName = null;

	private ImageView mProgramCover = null;

	private View mCoverContainer = null;

	/**
	 * Cover options: caching in memory and on disc, with the default square drawable as the empty
	 * image.
	 */
	private ImageOptions mImageDisplayOption = new ImageOptionsBuilder()
			.withEmptyResId(R.drawable.program_default_squre)
			.withCacheInMemory(true).withCacheOnDisc(true).build();

	List<TrackInfo> mTrackList = new ArrayList<TrackInfo>();

	public ProgramView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ProgramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public ProgramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		mContentView = LayoutInflater.from(mContext).inflate(
				R.layout.drive_mode_online_program_item, this, true);
		mProgramName = (TextView) mContentView.findViewById(R.id.name);
		mProgramCover = (ImageView) mContentView.findViewById(R.id.image);
		mCoverContainer = mContentView.findViewById(R.id.image_container);
	}

	public void setData(Album data) {
		mProgramName.setText(data.title);
		ImageManager2.displayImage(data.getFirstPicUrl(), mProgramCover,
				mImageDisplayOption);

		// A new listener is set on each call, so a reused view opens the album passed in last.
		mCoverContainer.setOnClickListener(new ProgramClickListener(this, data));
	}

	public void loadTrackList(Album data, int pageNo) {
		// Cleared before the request, so playProgram stays a no-op for this view until the list is
		// filled again.
		mTrackList.clear();

		StringBuilder fields = new StringBuilder("");
		fields.append("baseinfo,statistics,pic,tag").append(",");
		fields.append("songlist.song.baseinfo").append(",");
		fields.append("songlist.song.pic").append(",");
		fields.append("songlist.song.statistics");

		ApiRequests.getAlbumDetail(String.valueOf(data.id), null, pageNo,
				PAGE_LIMIT, fields.toString(), "albumno_desc", new ProgramPlayCallback(this, data));
	}

	public void playProgram(Album data, int startPos, boolean showPlayer) {

		// Offline, only a toast is shown. An empty mTrackList falls through silently.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(
					mContext,
					mContext.getResources().getString(
							R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (mTrackList.size() != 0) {
			ArrayList<Track> tracks = new ArrayList<Track>();
			for (int i = 0; i < mTrackList.size(); i++) {
				Track track;
				
				track = new Track();

				// applyTrackInfo sets the base fields; the lines below override the program, name,
				// image and statistics fields.
				track.applyTrackInfo(mTrackList.get(i));
				track.programName = mTrackList.get(i).albumName;
				track.programId = data.id+"";
				track.albumNo = mTrackList.get(i).albumNo;
				track.trackName = mTrackList.get(i).title;
				// The program image is the album picture at 480. The display image is the track
				// picture closest to a 256 square, if any.
				track.programImageLink = data
						.getAlbumPicUrl(480);
				// An exception while reading the artist fields is only logged, and the track is
				// still added.
				try {
					track.djId = "" + mTrackList.get(i).artistId;
					track.djName = mTrackList.get(i).artistName;
				} catch (Exception e) {
					LeboLogger.logException(TAG, e);
				}
				// mStatisticsContext is inherited and supplies the context, path and source
				// stamped on every track.
				track.context = mStatisticsContext.getFromContext();
				track.from = StatisticsUtil.joinWithDash(
						mStatisticsContext.getFromPath(),"programList");
				track.source = mStatisticsContext.getFromSource();
				track.programType = StatisticsUtil.resolveCategoryId(
						this.getClass(), "null", "赋值", data.tags);

				Picture picture = null;
				picture = Picture.selectClosestSquare(mTrackList.get(i).pics, 256);
				if (picture != null) {
					track.displayImageLink = picture.picUrl;
				}

				tracks.add(track);
			}

			// A start past the end resets to 0, e.g. start 50 with 48 tracks plays from the first
			// track.
			if (startPos >= mTrackList.size()) {
				startPos = 0;
			}
			int pcmd = 1;
			// Logged before playback, using the start track's id, program id and dj id.
			StatisticsManager.getInstance(mContext).logPlayEvent(mStatisticsContext.getFromSource(),
					StatisticsUtil.resolveCategoryId(this.getClass(),
					"click", "赋值", data.tags), pcmd + "",
					"click_play",
					"programList",
					mStatisticsContext.getFromPath(), mStatisticsContext.getFromContext(), 
					tracks.get(startPos).trackId+"",
					tracks.get(startPos).programId,
					tracks.get(startPos).djId);

			/*
			 * 播放
			 */
			LeboLogger.debug(TAG,"play and showPlayer - "+showPlayer);
			// The third argument is fixed at 1 here, whereas the fragment passes the album's
			// tagrank.
			PlayServiceController.getInstance().playTracksAtChecked(tracks,
					startPos, 1, showPlayer,
					mStatisticsContext.getFromContext(),
					StatisticsUtil.joinWithDash(
							mStatisticsContext.getFromPath(),
							"programList"),
					mStatisticsContext.getFromSource(), StatisticsUtil.resolveCategoryId(
							this.getClass(), "null", "赋值",
							data.tags));
			// The activity's player is shown whatever showPlayer is.
			DriverActivity.getInstance().showPlayer();
			LeboLogger.debug(TAG, "正常点击播放");
		}
	}
}
