/*
 * A vertical layout listing finished downloads in two modes: a grid of programs built by grouping
 * tasks by program id, and a list of single tracks loaded from DownloadDBHelper.
 * setDownloadedPrograms groups and sorts the tasks for the grid. It then requests album data for
 * tasks without a program image and reloads the track list from the database. The mode tabs call
 * setViewMode, which also resets edit mode and records the mode in the static VIEW_MODE. The edit
 * button toggles edit mode in program mode and opens the batch-delete activity in track mode.
 */
package com.baidu.music.lebo.ui.view.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.common.widget.EmptyView;
import com.baidu.music.lebo.logic.download.ContentChangeListener;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedBatchDelActivity;
import com.baidu.music.lebo.ui.view.BaseViewLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCDownloadedProgramView extends BaseViewLinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private String TAG = "UCDownloadedProgramView";
	Context mContext = null;
	LayoutInflater mInflater = null;
	private GridView mProgramGridView = null;
	private ListView mListView = null;
	private TextView mEditProgramBtn = null;
	private TextView mTextProgram;
	private TextView mTextTrack;
	private View mActionBar = null;
	DownloadedProgramAdapter mAdapter = null;
	private DownloadedTrackAdapter mTrackAdapter = null;
	TasksChangedListener mDeleteDelegate = null;
	private AdapterView.OnItemClickListener mItemClickListener = null;
	/**
	 * Assigned only by the Handler constructor.
	 */
	private Handler mWorker = null;
	/**
	 * Starts as 1, the value of VIEW_MODE_PROGRAM, so the grid is shown first.
	 */
	private int mViewMode = 1;
	/**
	 * While true, grid item clicks are not passed on to mItemClickListener.
	 */
	boolean mIsEditMode = false;
	DownloadDBHelper mDbHelper = null;
	public final int VIEW_MODE_PROGRAM = 1;
	public final int VIEW_MODE_TRACK = 2;

	/**
	 * 全局的记录当前模式
	 */
	public static String VIEW_MODE = "PROGRAMS"; // 专辑
	ImageOptions mImageDisplayOption;

	ContentChangeListener mContentChangeListeners;
	/**
	 * Replaced, not modified, each time getDownloadTracks runs.
	 */
	public List<DownloadTask> mTracks;

	public UCDownloadedProgramView(Context context, float scale) {
		super(context);
		mDbHelper = new DownloadDBHelper();
		mTracks = new ArrayList<DownloadTask>();
		mContext = context;
		initView();
	}

	public UCDownloadedProgramView(Context context, Handler handler) {
		super(context);
		mDbHelper = new DownloadDBHelper();
		mTracks = new ArrayList<DownloadTask>();
		mContext = context;
		mWorker = handler;
		initView();
	}

	public UCDownloadedProgramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDbHelper = new DownloadDBHelper();
		mTracks = new ArrayList<DownloadTask>();
		mContext = context;
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		mInflater = LayoutInflater.from(mContext);
		mInflater.inflate(R.layout.view_uc_downloaded_program, this, true);
		mProgramGridView = (GridView) findViewById(R.id.uc_downloaded_grid);
		mListView = (ListView) findViewById(R.id.uc_downloaded_list);
		EmptyView emptyView = (EmptyView) findViewById(R.id.empty_view);
		emptyView.setString(mContext.getResources().getString(R.string.lebo_status_downloaded_empty));
		// Only the program grid has the empty view attached.
		mProgramGridView.setEmptyView(emptyView);
		mAdapter = new DownloadedProgramAdapter(this);
		mProgramGridView.setAdapter(mAdapter);
		mProgramGridView.setOnItemClickListener(this);

		mTrackAdapter = new DownloadedTrackAdapter(this);
		mListView.setAdapter(mTrackAdapter);

		mEditProgramBtn = (TextView) findViewById(R.id.uc_downloaded_edit);
		mEditProgramBtn.setOnClickListener(this);

		mTextProgram = (TextView) findViewById(R.id.mode_program);
		mTextProgram.setOnClickListener(this);
		mTextTrack = (TextView) findViewById(R.id.mode_track);
		mTextTrack.setOnClickListener(this);
		// Needs mEditProgramBtn, both mode tabs and mAdapter to exist already, since setViewMode
		// and setEditMode use them.
		setViewMode(mViewMode);

		mActionBar = findViewById(R.id.uc_downloaded_action_bar);
		ImageOptionsBuilder builder = new ImageOptionsBuilder();
		// The placeholder drawable is program_default_squre, with caching in memory and on disc.
		builder.withEmptyResId(R.drawable.program_default_squre).withCacheInMemory(true).withCacheOnDisc(true);
		mImageDisplayOption = builder.build();

	}

	private void setNumOfPrograms(int num) {
		getContext().getString(R.string.lebo_me_download_mgt_downloaded_sum, num);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * 设置下载好的数据
	 */
	public void setDownloadedPrograms(List<DownloadTask> arrTracks) {
		// An empty or null input clears the grid and hides the action bar; the track list is not
		// reloaded in this case.
		if (arrTracks == null || arrTracks.size() == 0) {
			setNumOfPrograms(0);
			mAdapter.setItems(null);
			mAdapter.notifyDataSetChanged();
			mActionBar.setVisibility(View.GONE);
		} else {
			mActionBar.setVisibility(View.VISIBLE);
			// createProgramList returns a non-null list here because the input is non-empty.
			List<DownloadedProgram> programs = createProgramList(arrTracks);
			mAdapter.setItems(programs);
			mAdapter.notifyDataSetChanged();
			setNumOfPrograms(programs.size());
			updateAndRefresh(arrTracks);
			// Reloads tracks from the database rather than using arrTracks.
			getDownloadTracks();
		}
	}

	/**
	 * Sends one album request for each task that has no program image, passing that task to
	 * AlbumResultCallback. The outer catch ends the loop at the first exception, so later tasks
	 * get no request.
	 */
	private void updateAndRefresh(List<DownloadTask> arrTracks) {
		try {

			if (arrTracks == null || arrTracks.isEmpty()) {
				return;
			}

			for (int i = 0; i < arrTracks.size(); i++) {

				DownloadTask tmpDownloadTask = arrTracks.get(i);
				if (StringUtils.isEmpty(tmpDownloadTask.getProgramImage())) {

					// A task with a null program id gets no request.
					if (tmpDownloadTask.getProgramId() == null) {
						continue;
					}
					// If the id is not a number, albumId stays 0 and the request is still sent
					// with 0.
					long albumId = 0;
					try {
						albumId = Long.parseLong(tmpDownloadTask.getProgramId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					ApiRequests.getAlbum(albumId, "*", "updatetime_desc", new AlbumResultCallback(this, tmpDownloadTask));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the album image URL at size 160. When it is null or empty, neither the task nor the
	 * database is touched. Otherwise the URL is set on the task in memory and AlbumDbUpdateTask is
	 * run with the result and the URL.
	 */
	final void updateDB(DownloadTask downloadTask, AlbumResult result) {
		String albumImage = result.data.album.getImageUrl(160);
		if (null != albumImage && albumImage.length() > 0) {
			downloadTask.setProgramImage(albumImage);
			new AlbumDbUpdateTask(this, result, albumImage).execute();
		}
	}

	public void setEditMode(boolean value) {
		mIsEditMode = value;
		// The confirm label appears only when editing in program mode; track mode always shows the
		// plain edit label.
		if (mIsEditMode && mViewMode == VIEW_MODE_PROGRAM) {
			mEditProgramBtn.setText(R.string.lebo_me_download_mgt_downloaded_edit_ok);
		} else {
			mEditProgramBtn.setText(R.string.lebo_me_download_mgt_downloaded_edit);
		}
		// The grid is refreshed only in program mode so its items rebind to the new edit state.
		if (mViewMode == VIEW_MODE_PROGRAM && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void gotoBatchDelete() {
		// Starts DownloadedBatchDelActivity through the LeboMain singleton with the extras "id"
		// set to "all" and "order" set to 3, then calls onReady on it.
		Intent it = new Intent(LeboMain.getInstance(), DownloadedBatchDelActivity.class);
		it.putExtra("id", "all");
		it.putExtra("order", 3);
		LeboMain.getInstance().startActivity(it);
		LeboMain.getInstance().onReady();
	}

	/**
	 * Groups tasks by program id and returns null for empty input. Null tasks and tasks with an
	 * empty program id are skipped. Each program takes its title and cover from the first task
	 * seen for that id, and its time is the latest download time among its tasks. For example,
	 * tasks in program "7" at times 100 and 300 plus one in program "9" at time 200 give program
	 * "7" with two tracks and time 300, and program "9" with time 200.
	 */
	private List<DownloadedProgram> createProgramList(List<DownloadTask> arrTracks) {
		if (arrTracks == null || arrTracks.size() == 0) {
			return null;
		}

		Map<String, DownloadedProgram> programMap = new HashMap<String, DownloadedProgram>();
		for (DownloadTask track : arrTracks) {
			if (track == null || StringUtils.isEmpty(track.getProgramId())) {
				continue;
			}
			final String key = track.getProgramId();
			if (programMap.containsKey(key)) {
				DownloadedProgram program = programMap.get(key);
				// Keeps the latest download time so the program sorts by its newest track.
				if (program.time < track.getDownloadTime()) {
					program.time = track.getDownloadTime();
				}
				program.tracks.add(track);
			} else {
				DownloadedProgram program = new DownloadedProgram();
				program.key = track.getProgramId();
				program.title = track.getProgramName();
				program.coverUrl = track.getProgramImage();
				program.tracks = new ArrayList<DownloadTask>();
				program.tracks.add(track);
				program.time = track.getDownloadTime();
				programMap.put(key, program);
			}
		}
		
		List<DownloadedProgram> programs = new ArrayList<DownloadedProgram>();
		// The HashMap's order does not matter because the list is sorted right after with
		// ProgramTimeComparator.
		programs.addAll(programMap.values());
		Collections.sort(programs, new ProgramTimeComparator(this));
		return programs;
	}

	/**
	 * 设置批量删除管理委托类对象
	 */
	public void setDeleteProgramDelegate(TasksChangedListener delete) {
		mDeleteDelegate = delete;
	}

	@Override
	public void onClick(View v) {
		// Tab clicks add to MainFragment's counters only when the fragment instance exists; the
		// mode still changes without it.
		MainFragment fragment = MainFragment.getInstance();
		switch (v.getId()) {
		case R.id.mode_program:
			if (fragment != null) {
				fragment.getStartAction().dlProCount += 1;
			}
			setViewMode(VIEW_MODE_PROGRAM);
			break;
		case R.id.mode_track:
			if (fragment != null) {
				fragment.getStartAction().dlSingleCount += 1;
			}
			setViewMode(VIEW_MODE_TRACK);
			break;
		case R.id.uc_downloaded_edit:
			// In track mode the edit button opens batch delete instead of toggling edit mode.
			if (mViewMode == VIEW_MODE_PROGRAM) {
				setEditMode(!mIsEditMode);
			} else {
				gotoBatchDelete();
			}
			break;
		}
	}

	/**
	 * Any value other than VIEW_MODE_PROGRAM is treated as track mode. Every call turns edit mode
	 * off, including a click on the tab that is already selected.
	 */
	public void setViewMode(int viewMode) {
		mViewMode = viewMode;
		setEditMode(false);
		if (mViewMode == VIEW_MODE_PROGRAM) {
			mTextProgram.setSelected(true);// 专辑
			mTextTrack.setSelected(false);
			mProgramGridView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			VIEW_MODE = "PROGRAMS";
		} else {
			mTextTrack.setSelected(true);// 单曲
			mTextProgram.setSelected(false);
			mProgramGridView.setVisibility(View.INVISIBLE);
			mListView.setVisibility(View.VISIBLE);
			VIEW_MODE = "TRACKS";
		}
	}

	/**
	 * Registered only on the grid; clicks are dropped in edit mode or when no listener is set.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mIsEditMode) {
			return;
		}
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(parent, view, position, id);
		}
	}

	public void setContentChangeListener(ContentChangeListener contentChangeListener) {
		mContentChangeListeners = contentChangeListener;
	}

	/**
	 * Loads from queryFinishedOrderByTime and notifies the track adapter if it exists yet.
	 */
	public List<DownloadTask> getDownloadTracks() {
		mTracks = mDbHelper.queryFinishedOrderByTime();
		if (mTrackAdapter != null) {
			mTrackAdapter.notifyDataSetChanged();
		}
		return mTracks;
	}

	/**
	 * Passes the origin to the inherited statistics context and to both adapters, and gives both
	 * adapters the page id "DOWNLOADED".
	 */
	public void setFromContext(String from) {
		LeboLogger.debug("PageContext", "union set - " + from);
		mStatisticsContext.setFromContext(from);
		mAdapter.statInfo.setFromContext(from);
		mAdapter.statInfo.setPageId("DOWNLOADED");
		mTrackAdapter.statInfo.setFromContext(from);
		mTrackAdapter.statInfo.setPageId("DOWNLOADED");
	}
}
