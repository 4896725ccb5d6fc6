/*
 * Keeps the app's track downloads: it turns download requests into persisted tasks, runs them on
 * one background worker and keeps the store, in-memory maps, notifications and listeners in step.
 * Public request methods only post a message, with a numeric code, to the internal handler. The
 * handler's counterparts then change task state through updateTaskStatus, which persists the
 * status and notifies both listener lists. Tasks with status 16 live in downloadedTasks and all
 * others in downloadingTasks, both keyed by task id, while trackIds mirrors the track ids held in
 * the store. After a batch of status changes, waiting code is woken through the lock monitor.
 */
package com.baidu.music.lebo.logic.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import com.baidu.music.common.download.FileDownloader;
import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.UrlUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.TrackFile;
import com.baidu.music.lebo.api.model.TrackFileResult;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.stats.model.DownloadStat;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedTracksAdapter;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 下载管理
 */
public class DownloadManager {

	/**
	 * Lazily created singleton; the Context passed on the first getInstance call is the one the
	 * manager keeps.
	 */
	private static DownloadManager instance;
	Context context;
	/**
	 * Copy-on-write so that notify methods can iterate while listeners are added or removed from
	 * other threads.
	 */
	private List<DownloadListener> taskListeners = new CopyOnWriteArrayList<DownloadListener>();
	// Thread pool for executing workers
	private ExecutorService executor;

	// Task map;
	LinkedBlockingQueue<DownloadTask> downloadQueue = new LinkedBlockingQueue<DownloadTask>();
	/**
	 * Keyed by task id; holds tasks whose stored status was 16 at load time.
	 */
	SparseArray<DownloadTask> downloadedTasks = new SparseArray<DownloadTask>();
	/**
	 * Keyed by task id; holds every task not finished at load time plus each new task from
	 * startDownload. Iteration over it is guarded by synchronizing on the array itself.
	 */
	SparseArray<DownloadTask> downloadingTasks = new SparseArray<DownloadTask>();
	/**
	 * Track ids of all known tasks, filled from the store at startup. It lets isTaskTracked answer
	 * without a database query.
	 */
	private Set<String> trackIds = new HashSet<String>();

	/**
	 * Set true for the length of a bulk pause, start or stop, and reset before the lock is
	 * notified.
	 */
	boolean batchInProgress = false;
	/**
	 * Zero-length array used only as a monitor object for wait and notify.
	 */
	byte[] lock = new byte[0];
	/**
	 * Persistent task storage; every status change is written here before listeners hear of it.
	 */
	DownloadDBHelper taskStore = new DownloadDBHelper();

	private DownloadNotification notificationHelper;
	private long lastUpdateTime = 0;

	List<ContentChangeListener> contentListeners = new CopyOnWriteArrayList<ContentChangeListener>();
	Handler handler = new DownloadHandler(this, "DownloadManager");
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

	/**
	 * Timer consumed by applyPendingSelection: its duration becomes the download record's
	 * progress, and it is cleared after one use.
	 */
	com.baidu.music.lebo.logic.stats.tracking.TimeSpan pendingRecord = null;
	com.baidu.music.lebo.logic.stats.tracking.TimeSpan selectedRecord = null;
	/**
	 * Transfer statistics per track, keyed by the parsed track id. They are created in getDetail
	 * and dropped in commitDetail.
	 */
	private final SparseArray<DownloadStat> details = new SparseArray<DownloadStat>();
	com.baidu.music.lebo.logic.playlist.LocalTracksListener playlistListener;
	private DownloadMarker statusListener;

	public void addContentListener(ContentChangeListener listener) {
		contentListeners.add(listener);
	}

	public void removeContentListener(ContentChangeListener listener) {
		contentListeners.remove(listener);
	}

	/**
	 * @param listener the listener to set
	 */
	public void setPlaylistListener(
			com.baidu.music.lebo.logic.playlist.LocalTracksListener listener) {
		playlistListener = listener;
	}

	/**
	 * Registers connectivityReceiver for connectivity change broadcasts. Any registration failure
	 * is printed and ignored, so the manager still works without network-change events.
	 */
	private void registerConnectivityReceiver() {
		try {
			IntentFilter wifiFilter = new IntentFilter();
			wifiFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			IntentFilter filter = new IntentFilter(wifiFilter);
			context.registerReceiver(connectivityReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-queues every task with status 4, setting each to status 1. It then clears batchInProgress
	 * and wakes one thread waiting on lock.
	 */
	final void startPausedTasks() {
		batchInProgress = true;
		int size, i;
		DownloadTask task;
		synchronized (downloadingTasks) {
			size = downloadingTasks.size();
			for (i = 0; i < size; ++i) {
				task = downloadingTasks.valueAt(i);
				if (task.getStatus() == 4) {
					startTaskNow(task);
				}
			}
		}

		batchInProgress = false;
		synchronized (lock) {
			lock.notify();
		}
	}

	/**
	 * Re-submits tasks in error state.
	 */
	final void retryFailedTasks() {
		// Tasks with status 32 are set to 1 and queued again, as startPausedTasks does for status 4.
		synchronized (downloadingTasks) {
			// Traverse elements
			int size, i;
			DownloadTask task;
			size = downloadingTasks.size();
			for (i = 0; i < size; ++i) {
				task = downloadingTasks.valueAt(i);
				// Status 32 is what markTaskError and notifyTaskFailed set.
				if (task.getStatus() == 32) {
					startTaskNow(task);
				}
			}
		}
	}

	/**
	 * Marks waiting and active tasks as failed.
	 */
	final void stopActiveTasks() {
		// Tasks with status 1 or 2 are set to 32 through markTaskError, so retryFailedTasks can
		// later pick them up again.
		synchronized (downloadingTasks) {
			// Traverse elements
			int size, i;
			DownloadTask task;
			size = downloadingTasks.size();
			for (i = 0; i < size; ++i) {
				task = downloadingTasks.valueAt(i);
				System.out.println("task......" + task.getTrackName() + "..status: " + task.getStatus());
				boolean waiting = task.getStatus() == 1;
				boolean active = task.getStatus() == 2;
				if (waiting || active) {
					markTaskError(task);
				}
			}
		}
	}

	/**
	 * Pauses all waiting or active tasks, then points each downloading task at the download
	 * directory of its program and resets its total size to 0 in the store. Finally it posts a
	 * pause request for the whole list.
	 */
	public void reloadTasks() {
		this.pauseAll();
		synchronized (downloadingTasks) {
			int size, i;
			DownloadTask task;
			size = downloadingTasks.size();
			for (i = 0; i < size; i++) {
				task = downloadingTasks.valueAt(i);
				if (task != null) {
					task.setSavePath(getDownloadPath(task.getProgramName()));
					// A total size of 0 makes updateNotification skip the percentage for this task
					// until a new size is set.
					task.setTotalSize(0);
					taskStore.save(task);
				}
			}
		}

		List<DownloadTask> tasks = getInstance(context).getDownloadingTasks();
		if (tasks != null) {
			pauseTasks(tasks);
		}

	}

	/**
	 * Calls pauseTaskNow directly for tasks in status 1 or 2, without going through the handler,
	 * then wakes a waiter on lock as startPausedTasks does.
	 */
	final void pauseAll() {
		batchInProgress = true;
		int size, i;
		DownloadTask task;
		synchronized (downloadingTasks) {
			size = downloadingTasks.size();
			for (i = 0; i < size; ++i) {
				task = downloadingTasks.valueAt(i);
				boolean waiting = task.getStatus() == 1;
				boolean active = task.getStatus() == 2;
				if (active || waiting) {
					pauseTaskNow(task);
				}
			}
		}

		batchInProgress = false;
		synchronized (lock) {
			lock.notify();
		}
	}

	/** 获取下载管理唯一实例 **/
	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}

		return instance;
	}

	/**
	 * Order matters: the single-thread executor and its one DownloadWorker start first. The stored
	 * tasks are loaded after that and the receiver is registered last. Calling init again would
	 * create another executor and worker.
	 */
	public void init(Context context) {
		this.context = context;

		executor = Executors.newFixedThreadPool(1);
		// Create the worker threads
		int i;
		for (i = 0; i < 1; ++i) {
			executor.execute(new DownloadWorker(this));
		}

		notificationHelper = new DownloadNotification(context);
		loadTasksFromStore();

		registerConnectivityReceiver();
	}

	/**
	 * Private constructor
	 */
	private DownloadManager(Context context) {
		init(context);
	}

	/**
	 * Rebuilds trackIds and both task maps from the store. An empty or null result leaves
	 * everything empty.
	 */
	private void loadTasksFromStore() {
		List<DownloadTask> list = taskStore.queryAll();
		if (list == null || list.isEmpty()) {
			return;
		}

		for (DownloadTask task : list) {
			trackIds.add(task.getTrackId());
			if (task.getStatus() == 16) {
				// SparseArray.append is fastest when ids arrive in ascending order and falls back
				// to an ordinary insert otherwise.
				downloadedTasks.append(task.getTaskId(), task);
			} else {
				downloadingTasks.append(task.getTaskId(), task);
			}
		}
	}
	/**
	 * 获取下载中任务个数
	 */
	public int getDownloadingCount() {
		return downloadingTasks == null ? 0 : downloadingTasks.size();
	}

	/**
	 * Get current downloading tasks.
	 * 
	 * @return list of downloading tasks.
	 */
	public List<DownloadTask> getDownloadingTasks() {
		// Returns null, not an empty list, when no task is downloading. Otherwise it returns a new
		// list holding a snapshot of the values, in ascending task-id order.
		List<DownloadTask> list = null;
		if (downloadingTasks.size() == 0 ) {
			return null;
		}

		list = new ArrayList<DownloadTask>();
		DownloadTask task;
		synchronized (downloadingTasks) {
			int size = downloadingTasks.size();
			for (int i = 0; i < size; ++i) {
				task = downloadingTasks.valueAt(i);
				list.add(task);
			}
		}

		return list;
	}

	/**
	 * Get downloaded tasks.
	 * 
	 * @return list of downloaded tasks.
	 */
	public List<DownloadTask> getDownloadedTasks() {
		List<DownloadTask> list = null;
		if (downloadedTasks.size() == 0 ) {
			return null;
		}

		list = new ArrayList<DownloadTask>();
		DownloadTask task;
		synchronized (downloadedTasks) {
			int size = downloadedTasks.size();
			for (int i = 0; i < size; ++i) {
				task = downloadedTasks.valueAt(i);
				list.add(task);
			}
		}

		return list;
	}

	/**
	 * 根据专辑Id 获取该专辑当前的下载完成列表
	 * @param programId
	 */
	public List<DownloadTask> getDownloadedTasksByProgram(String programId) {
		List<DownloadTask> list = null;
		if (downloadedTasks.size() == 0 ) {
			return null;
		}

		list = new ArrayList<DownloadTask>();
		DownloadTask task;
		synchronized (downloadedTasks) {
			int size = downloadedTasks.size();
			for (int i = 0; i < size; ++i) {
				task = downloadedTasks.valueAt(i);
				if (task.getProgramId().equals(programId)) {
					list.add(task);
				}
			}
		}

		return list;
	}

	public float getOverallProgress() {
		return taskStore.getTotalSize();
	}

	/**
	 * Returns false for an empty id; otherwise it checks the in-memory set, not the store.
	 */
	public boolean isTaskTracked(String trackId) {
		if (StringUtils.isEmpty(trackId) || trackIds == null) {
			return false;
		}

		return trackIds.contains(trackId);
	}

	private void addTrackId(String trackId) {
		if (trackIds == null) {
			return;
		}

		trackIds.add(trackId);
	}

	private void removeTrackId(String trackId) {
		if (trackIds == null) {
			return;
		}

		trackIds.remove(trackId);
	}

	/**
	 * Reads tasks that are waiting or downloading from the store and posts a pause request (code
	 * 4) for each one.
	 */
	public void restartAll() {
		List<DownloadTask> list = taskStore.queryWaitingOrDownloading();
		if (list == null) {
			return;
		}

		for (DownloadTask task : list) {
			pauseTask(task);
		}
	}

	/**
	 * Delete tasks.
	 * 
	 * @param tasks
	 * @param callback
	 */
	public void deleteTasks(List<DownloadTask> tasks,
			DownloadFinishCallback callback) {
		TaskBundle bundle = new TaskBundle();
		bundle.tasks = tasks;
		bundle.callback = callback;

		Message m = handler.obtainMessage(10, bundle);
		handler.sendMessage(m);
	}

	/**
	 * Add a download task listener.
	 * 
	 * @param listener
	 */
	public void addDownloadListener(DownloadListener listener) {
		taskListeners.add(listener);
	}

	/**
	 * Remove a specific download task listener.
	 * 
	 * @param listener
	 */
	public void removeDownloadListener(DownloadListener listener) {
		taskListeners.remove(listener);
	}

	/**
	 * Checks external storage first: if it isn't mounted, a toast is shown and nothing is queued.
	 * Otherwise the list is posted with code 2.
	 */
	public void addDownloadTasks(List<DownloadRequest> params) {
		boolean isSupported = isSdCardAvailable();
		if (!isSupported) {
			ToastUtils.showShortText(context.getResources().
									getString(R.string.lebo_me_download_mgt_error_sdcard_not_available));
			return;
		}
		
		Message m = handler.obtainMessage(2, params);
		handler.sendMessage(m);
	}

	/**
	 * Same storage check as addDownloadTasks; a single request is posted with code 1.
	 */
	public void addDownloadTask(DownloadRequest param) {
		boolean isSupported = isSdCardAvailable();
		if (!isSupported) {
			ToastUtils.showShortText(context.getResources().
									getString(R.string.lebo_me_download_mgt_error_sdcard_not_available));
			return;
		}
		
		Message m = handler.obtainMessage(1, param);
		handler.sendMessage(m);
	}

	/**
	 * Request to pause a task. The task may not be paused immediately.
	 * 
	 * @param task
	 */
	public void pauseTask(DownloadTask task) {
		Message m = handler.obtainMessage(4, task);
		handler.sendMessage(m);
	}

	/**
	 * Request to stop tasks. The tasks may not be stopped immediately.
	 * 
	 * @param tasks
	 */
	public void stopTasks(List<DownloadTask> tasks) {
		Message m = handler.obtainMessage(8, tasks);
		handler.sendMessage(m);
	}

	/**
	 * Request to start tasks. The tasks may not be started immediately.
	 * 
	 * @param tasks
	 */
	public void resumeTasks(List<DownloadTask> tasks) {
		Message m = handler.obtainMessage(7, tasks);
		handler.sendMessage(m);
	}

	/**
	 * Request to pause tasks. The tasks may not be paused immediately.
	 * 
	 * @param tasks
	 */
	public void pauseTasks(List<DownloadTask> tasks) {
		Message m = handler.obtainMessage(6, tasks);
		handler.sendMessage(m);
	}

	/**
	 * Request to start downloading re-checked task.
	 * 
	 * @param task
	 *            to download.
	 */
	public void startTask(DownloadTask task) {
		Message m = handler.obtainMessage(9, task);
		handler.sendMessage(m);
	}

	public int getTrackCount() {
		return taskStore.countFinishedPrograms();
	}

	public List<DownloadTask> loadTasksByProgram(String programId) {
		return taskStore.queryByProgramId(programId);
	}

	public List<String> filterTrackIds(String programId, List<String> trackIds) {
		return taskStore.queryTrackIdsInProgram(programId, trackIds);
	}

	/**
	 * A request without a track id reports failure to the task listeners with a null task and
	 * error -1, and creates no task.
	 */
	private void startDownload(DownloadRequest param) {
		if (!hasValidUrl(param)) {
			notifyTaskFailed(null, -1);
			return;
		}

		final DownloadTask task = createTask(param);

		// The duplicate check is by track id against the store, not the in-memory maps. If any
		// stored row exists, the user gets a toast and nothing is added.
		List<DownloadTask> list = taskStore.queryByTrackId(task.getTrackId());
		if (list != null && list.size() > 0 && list.get(0) != null) {
			Toast.makeText(context, R.string.lebo_downloaded_already_downloaded,
					Toast.LENGTH_LONG).show();
		} else {
			// add the task to download queue.
			enqueueTask(task);
			AppSettings.getInstance().setHasNewDownload(true);
			addTrackId(task.getTrackId());
			taskStore.save(task);
			synchronized (downloadingTasks) {
				downloadingTasks.put(task.getTaskId(), task);
			}
			notifyContentChange(3, task);
		}
	}

	/**
	 * 触发内容变化事件
	 */
	private void notifyContentChange(int what, DownloadTask task) {
		if (2 == what) {
			notificationHelper.cancelNotification(context);
		}

		for (ContentChangeListener listener : contentListeners) {
			if (listener == null) {
				continue;
			}

			listener.onContentChange(what, task);
		}
	}

	/**
	 * Rebuilds the local track list from the downloaded tasks and hands it to the playlist listener.
	 */
	void notifyLocateTrackChange(DownloadTask task) {
		if (playlistListener == null) {
			return;
		}

		if (!StorageUtils.isExternalStorageMounted()) {
			Toast.makeText(
					context,
					context.getString(R.string.lebo_me_download_mgt_error_sdcard_not_available),
					Toast.LENGTH_SHORT).show();
			return;
		}

		DownloadedTracksAdapter.Sort sortType;
		PlaylistManager playlistMgr = PlaylistManager.getInstance();
		// in online mode, not notify.
		if (playlistMgr.isEmpty()) {
			LeboLogger.error("DownloadManager", "notifyLocateTrackChangeListener - online mode, notify playlist return.");
			return;
		}

		int dlPosition = playlistMgr.getSavedPosition();

		ArrayList<Track> tracks = new ArrayList<Track>();
		List<DownloadTask> downloadedTasks = null;

		switch (dlPosition) {
		case -1:
			downloadedTasks = taskStore.queryFinishedOrderByTime();
			break;
		default:
			if (task != null) {
				downloadedTasks = taskStore.queryFinishedByProgram(task
						.getProgramId());
			}

			break;
		}

		// A null task always stops here, even when position -1 found tasks, because the sort order
		// below is read from its program.
		if (downloadedTasks == null || downloadedTasks.isEmpty() || task == null) {
			LeboLogger.error("DownloadManager", "notifyLocateTrackChangeListener - downloadedTasks no data return.");
			return;
		}

		int programsort = getProgramSortType(task.getProgramId());
		// PLAYLIST_TYPE_1 sorts descending and any other value ascending. This is the same rule
		// the downloaded-tracks screen applies, so positions in the list line up.
		if (programsort == AppSettings.PLAYLIST_TYPE_1) {
			sortType = DownloadedTracksAdapter.Sort.DESC;
		} else {
			sortType = DownloadedTracksAdapter.Sort.ASCE;
		}
		// Keep the same order as adapters in order to locate correctly.
		sortTasks(downloadedTasks, sortType);

		Track track;
		for (DownloadTask iter : downloadedTasks) {
			track = new Track();
			// Type 2 marks the track as a local file; its path is savePath, separator and
			// fileName.
			track.type = 2;
			track.fileLink = iter.getUrl();
			track.path = iter.getSavePath() + File.separator
					+ iter.getFileName();
			track.trackName = iter.getTrackName();
			track.programName = iter.getProgramName();
			track.programImageLink = iter.getProgramImage();
			track.programId = iter.getProgramId();
			track.trackId = StringUtils.parseLongSafely(iter.getTrackId());
			track.djId = iter.getDjId();
			track.djName = iter.getDjName();

			track.context = iter.getContext();
			track.from = iter.getMusicFrom();
			track.source = iter.getSource();
			track.programType = iter.getProgramType();
			track.duration = iter.getDuration();

			tracks.add(track);
		}

		if (tracks == null || tracks.isEmpty()) {
			return;
		}

		// The track list is handed over on the main thread through NotifyLocateTask.
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new NotifyLocateTask(this, tracks));
	}

	private boolean hasValidUrl(DownloadRequest param) {
		if (param == null || StringUtils.isEmpty(param.trackId)) {
			return false;
		}

		return true;
	}

	// //////////////////////////
	// Task processing methods
	// /////////////////////////

	private void startDownloads(List<DownloadRequest> params) {
		if (params == null || params.isEmpty()) {
			return;
		}

		for (DownloadRequest param : params) {
			startDownload(param);
		}
	}

	/**
	 * The sort type comes from the last stored order record for the program, if any. Without one,
	 * the first finished task of the program supplies it. With no finished task either, the
	 * default is PLAYLIST_TYPE_1.
	 */
	private int getProgramSortType(String programId) {
			final List<com.baidu.music.lebo.logic.db.order.DownloadProgramOrder> list = com.baidu.music.lebo.logic.db.order.DownloadProgramOrderManager
					.getInstance().queryByProgramId(programId);
			if (list == null || list.size() == 0) {
				DownloadManager mgr = DownloadManager.getInstance(context);
				List<DownloadTask> task = mgr.getDownloadedTasksByProgram(programId);
				if (task != null && task.size() != 0) {
					return task.get(0).getAlbumSortType();
				} else {
					return AppSettings.PLAYLIST_TYPE_1;
				}
			} else {
				return list.get(list.size()-1).getOrderType();
			}
	}

	/**
	 * Sorts the list in place with TaskComparator; NONE leaves the order untouched.
	 */
	public void sortTasks(List<DownloadTask> downloadedTasks,
			final DownloadedTracksAdapter.Sort sortType) {

		if (sortType == DownloadedTracksAdapter.Sort.NONE) {
			return;
		}

		Collections.sort(downloadedTasks, new TaskComparator(this, sortType));
	}

	/**
	 * Create a task object for playing and downloading.
	 * 
	 * @param param
	 *            the task infomation
	 * @return the task object
	 */
	private DownloadTask createTask(final DownloadRequest param) {
		// Create a new task
		DownloadTask task = new DownloadTask();
		task.setTrackId(param.trackId);
		task.setTrackName(param.trackName);

		task.setProgramId(param.programId);
		task.setProgramName(param.programName);
		task.setProgramImage(param.programImage);

		task.setDjId(param.djId);
		task.setDjName(param.djName);
		task.setSavePath(getDownloadPath(param.programName));
		// The extension and the DJ details may still be unknown here. downloadTrack rebuilds the
		// file name after it has fetched them.
		task.setFileName(buildFileName(task));
		task.setDuration(param.duration);

		task.setMusicFrom(param.from);
		task.setSource(param.source);
		task.setProgramType(param.programType);

		task.setContext(param.fromContext);
		task.setAlbumNo(param.savePath);

		task.setAlbumSortType(param.state);// album sort type。
		task.setDownloadTime(System.currentTimeMillis());
		return task;
	}

	/**
	 * The task directory is the download directory plus the program name with illegal characters
	 * removed.
	 */
	private String getDownloadPath(String programName) {
		StringBuilder sb = new StringBuilder();
		sb.append(DownloadPaths.getDownloadDirectory()).append(File.separator).append(FileUtils.removeIllegalChars(programName));
		return sb.toString();
	}

	/**
	 * Persists and broadcasts status 4 first, then cancels any running transfer held in extra, and
	 * finally takes the task out of the queue so the worker won't start it.
	 */
	void pauseTaskNow(DownloadTask task) {
		if (task != null) {
			updateTaskStatus(task, 4);
			if (task.getExtra() != null) {
				task.getExtra().cancel();
			}

			// Remove from queue,
			try {
				downloadQueue.remove(task);
			} catch (Exception e) {
				LeboLogger.logException("DownloadManager", e);
			}
		}
	}

	/**
	 * Sets status 1 and puts the task back on the download queue.
	 */
	void startTaskNow(DownloadTask task) {
		if (task != null) {
			updateTaskStatus(task, 1);
			enqueueTask(task);
		}
	}

	private void requestPause(DownloadTask task) {
		if (task != null) {
			pauseTask(task);
		}
	}

	private void markTaskError(DownloadTask task) {
		if (task != null) {
			updateTaskStatus(task, 32);
		}
	}

	/**
	 * Pauses each task inside one batch window and wakes a waiter on lock. It then calls
	 * updateNotification with null, which cancels the download notification.
	 */
	void pauseTasksNow(List<DownloadTask> tasks) {
		if (tasks == null || tasks.isEmpty()) {
			return;
		}

		batchInProgress = true;
		for (DownloadTask task : tasks) {
			pauseTaskNow(task);
		}
		batchInProgress = false;
		synchronized (lock) {
			lock.notify();
		}

		// 只是更新下载通知栏
		updateNotification(null);
	}

	/**
	 * Deletes each task without per-task broadcasts, then sends a single content change with code
	 * 2 and a null task.
	 */
	void stopTasksNow(List<DownloadTask> tasks) {
		if (tasks == null || tasks.isEmpty()) {
			return;
		}

		batchInProgress = true;
		for (DownloadTask task : tasks) {
			deleteTask(task, false);
		}
		notifyContentChange(2, null);

		batchInProgress = false;
		synchronized (lock) {
			lock.notify();
		}
	}

	void startTasks(List<DownloadTask> tasks) {
		if (tasks == null || tasks.isEmpty()) {
			return;
		}

		// Tasks already waiting (1), active (2) or finished (16) are skipped so they aren't queued
		// twice or downloaded again.
		for (DownloadTask task : tasks) {
			if (task.getStatus() == 1 || task.getStatus() == 2
					|| task.getStatus() == 16) {
				continue;
			}

			updateTaskStatus(task, 1);
			enqueueTask(task);
		}
	}

	/**
	 * Removes an unfinished task everywhere: it cancels the transfer and drops the task from the
	 * queue and the map. It also deletes the partial file savePath/fileName.tmp, the stored row
	 * and the track id. The final file isn't touched.
	 */
	void deleteTask(DownloadTask task, boolean sendBroadcast) {
		if (task != null) {
			if (task.getExtra() != null) {
				task.getExtra().cancel();
			}

			synchronized (downloadQueue) {
				downloadQueue.remove(task);
			}
			synchronized (downloadingTasks) {
				downloadingTasks.remove(task.getTaskId());
			}
			FileUtils.deleteFile(task.getSavePath() + File.separator
					+ getTempFileName(task));
			LeboLogger.debug("DownloadManager",
					"DL deleteDownloadingTask: " + task.getSavePath()
							+ File.separator + getTempFileName(task));
			taskStore.delete2(task);
			removeTrackId(task.getTrackId());
			if (sendBroadcast) {
				notifyContentChange(2, task);
			}
		}
	}

	/**
	 * Removes a finished task: its final file, its stored row, its track id and its entry in
	 * downloadedTasks. Content listeners always get code 2.
	 */
	private void deleteDownloadedTask(DownloadTask task) {
		if (task == null) {
			return;
		}

		FileUtils.deleteFile(task.getSavePath() + File.separator
				+ task.getFileName());
		LeboLogger.debug("DownloadManager",
				"DL deleteDownloadedTask: " + task.getSavePath()
						+ File.separator + task.getFileName());
		taskStore.delete2(task);
		removeTrackId(task.getTrackId());
		synchronized (downloadedTasks) {
			downloadedTasks.remove(task.getTaskId());
		}
		notifyContentChange(2, task);
	}

	void processDeleteRequest(TaskBundle bundle) {
		List<DownloadTask> deleted = bundle.tasks;
		DownloadFinishCallback callback = bundle.callback;

		if (deleted == null || deleted.isEmpty()) {
			if (callback != null) {
				callback.onFinished();
			}

			return;
		}

		// 删除下载管理任务
		for (DownloadTask task : deleted) {
			deleteDownloadedTask(task);
		}

		if (callback != null) {
			callback.onFinished();
		}
	}

	/**
	 * put blocks only when the queue is full, and an unbounded LinkedBlockingQueue never is. An
	 * interrupt is logged and the task is then not queued.
	 */
	private void enqueueTask(DownloadTask task) {
		try {
			downloadQueue.put(task);
		} catch (InterruptedException e) {
			LeboLogger.logException("DownloadManager", e);
		}
	}

	final void resumeTask(DownloadTask task) {
		updateTaskStatus(task, 1);
		enqueueTask(task);
	}

	/**
	 * Status is persisted first, then task listeners get onTaskUpdated and content listeners get
	 * code 1.
	 */
	void updateTaskStatus(DownloadTask task, int status) {
		task.setStatus(status);
		taskStore.update2(task);
		notifyTaskChanged(task);
		
		notifyContentChange(1, task);
	}

	/**
	 * A non-null task is moved to status 32. The listeners are still told when the task is null,
	 * as with the -1 error from startDownload.
	 */
	void notifyTaskFailed(DownloadTask task, int error) {
		if (task != null) {
			updateTaskStatus(task, 32);
		}

		if (taskListeners == null || taskListeners.isEmpty()) {
			return;
		}

		for (DownloadListener listener : taskListeners) {
			listener.onTaskStatusChanged(task, error);
		}
	}

	final void notifyTaskProgress(DownloadTask task, long downloadSize,
			long totalSize) {
		if (taskListeners == null || taskListeners.isEmpty()) {
			return;
		}

		for (DownloadListener listener : taskListeners) {
			listener.onTaskProgress(task, downloadSize, totalSize);
		}
	}

	final void notifyTaskChanged(DownloadTask task) {
		if (taskListeners == null || taskListeners.isEmpty()) {
			return;
		}

		for (DownloadListener listener : taskListeners) {
			listener.onTaskUpdated(task);
		}
	}

	/**
	 * Fetches the track file info when it is missing, then starts the download.
	 * 
	 * @param task
	 */
	final void downloadTrack(DownloadTask task) {
		if (task == null) {
			return;
		}

		if (!NetworkUtils.isConnected(context)) {
			updateTaskStatus(task, 32);
			return;
		}

		String trackId = task.getTrackId();
		if (StringUtils.isEmpty(trackId)) {
			return;
		}

		if (StringUtils.isEmpty(task.getFileMd5())) {
			TrackFileResult result = ApiRequests.fetchTrackFileLink(StringUtils.parseLongSafely(task.getTrackId()),
					"", "*,song.album.*");
			if (result == null || result.data == null || result.data.trackFiles == null
					|| result.data.trackFiles.size() == 0) {
				notifyTaskFailed(task, 2);
				return;
			}

			TrackFile trackFile = result.data.trackFiles.get(0);
			if (trackFile == null) {
				return;
			}
			applyTrackFileInfo(task, trackFile);
			// The artist from the song result replaces the DJ fields. The file name is then
			// rebuilt so it takes the new DJ name and the extension.
			task.setDjId("" + result.data.song.artistId);
			task.setDjName(result.data.song.artistName);
			task.setFileName(buildFileName(task));

			taskStore.update2(task);

			if (!StringUtils.isEmpty(task.getProgramId())) {
				// A program's cover image is downloaded once, to a file named after the program id
				// in the image directory, and only when the album link is an http URL.
				File imageFile = new File(
						StoragePaths.imageDir, task.getProgramId());
				if (imageFile == null || !imageFile.exists()) {
					if (result.data.song.album != null) {
						String albumUri = result.data.song.album.getImageUrl();
	
						if (albumUri != null && UrlUtils.isHttpUrl(albumUri)) {
							FileDownloader downloader = 
									new FileDownloader(albumUri, 
											StoragePaths.imageDir, 
											task.getProgramId());
							downloader.start();
						}
					}
				}
			}
		}

		if (StringUtils.isEmpty(task.getUrl())) {
			notifyTaskFailed(task, 2);
			return;
		}

		// The stored downloaded and total sizes are passed on so the transfer can go on from where
		// it stopped.
		TrackDownloader downloader = new TrackDownloader(this, task);
		downloader.setProgress(task.getDownloadedSize(), task.getTotalSize());
		downloader.start();
	}

	/**
	 * A failure while setting the duration is logged and doesn't stop the link, MD5 and extension
	 * from being set.
	 */
	protected void applyTrackFileInfo(DownloadTask task, TrackFile trackFile) {
		try {
			task.setDuration(trackFile.duration);
		} catch (Exception e) {
			LeboLogger.logException("DownloadManager", e);
		}

		task.setUrl(trackFile.link);
		task.setFileMd5(trackFile.md5);
		task.setFileExt(trackFile.extension);
	}

	/**
	 * Builds track-dj-program, each part passed through FileUtils.removeIllegalChars, and adds "." plus
	 * the extension only when one is known. Parts T, D and P with extension mp3 give "T-D-P.mp3"
	 * if removeIllegalChars keeps them unchanged.
	 */
	private String buildFileName(DownloadTask task) {
		StringBuilder sb = new StringBuilder();
		sb.append(FileUtils.removeIllegalChars(task.getTrackName()))
				.append("-").append(FileUtils.removeIllegalChars(task.getDjName()))
				.append("-").append(FileUtils.removeIllegalChars(task.getProgramName()));

		String ext = task.getFileExt();
		if (!StringUtils.isEmpty(ext)) {
			sb.append(".").append(task.getFileExt());
		}

		return sb.toString();
	}

	/**
	 * Partial data goes to the file name plus ".tmp", so "T-D-P.mp3" becomes "T-D-P.mp3.tmp";
	 * deleteTask removes this name.
	 */
	final String getTempFileName(final DownloadTask task) {
		StringBuilder sb = new StringBuilder();
		sb.append(task.getFileName()).append(".tmp");
		return sb.toString();
	}

	/**
	 * When the save path equals the configured download directory, the temp file is renamed in
	 * place. Otherwise both paths are recomputed from the program name through getDownloadPath,
	 * not taken from the stored save path.
	 */
	final void renameTempFile(final DownloadTask task) {
		StringBuilder src = new StringBuilder();
		StringBuilder dest = new StringBuilder();

		if (task.getSavePath().equals(StoragePaths.getDownloadDir())) {
			src.append(task.getSavePath()).append(File.separator)
					.append(getTempFileName(task));
			dest.append(task.getSavePath()).append(File.separator)
					.append(task.getFileName());

			FileUtils.renameFile(src.toString(), dest.toString());
			LeboLogger.debug("DownloadManager", "DL changeDownloadFileName: "
					+ src.toString() + " -> " + dest.toString());
		} else {
			src.append(getDownloadPath(task.getProgramName()))
					.append(File.separator).append(getTempFileName(task));
			dest.append(getDownloadPath(task.getProgramName()))
					.append(File.separator).append(task.getFileName());

			FileUtils.renameFile(src.toString(), dest.toString());
			LeboLogger.debug("DownloadManager", "DL changeDownloadFileName: "
					+ src.toString() + " -> " + dest.toString());
		}
	}

	private boolean isSdCardAvailable() {
		return StorageUtils.isExternalStorageMounted();
	}

	/**
	 * Counts downloading tasks with status 1, 32 and 4 into waiting, error and finished. With a
	 * task, it shows a progress notification for it; with null, it cancels the notification.
	 */
	final void updateNotification(DownloadTask taskEx) {
		int waiting = 0, finished = 0, error = 0;

		int status;
		DownloadTask task;
		
		synchronized (downloadingTasks) {
			int size = downloadingTasks.size();
			for (int i = 0; i < size; ++i) {
				task = downloadingTasks.valueAt(i);
				if (task == null) {
					LeboLogger.debug("DownloadManager", "updateDownloadingNotification - downloadTask status count is null");
					continue;
				}

				status = task.getStatus();
				if (status == 1) {
					++waiting;
				} else if (status == 32) {
					++error;
				} else if (status == 4) {
					++finished;
				}
			}
		}

		if (taskEx != null) {
			int percent = 0;
			if (taskEx.getTotalSize() != 0) {
				float progress;
				long currSize = taskEx.getDownloadedSize();
				long totalSize = taskEx.getTotalSize();

				// Rounds the ratio to two decimals before scaling. For example, 1234 of 5000 bytes
				// gives 0.2468, formatted as "0.25" and shown as 25%. Locale.US keeps the decimal
				// point parseable.
				progress = Float.parseFloat(String.format(Locale.US, "%.02f", (float) currSize / totalSize));
				percent = (int) (progress * 100);
				LeboLogger.debug("DownloadManager", "updateNotification - finished = " + currSize + ", " + totalSize + ", " + percent + "%");
			}

			notificationHelper.showDownloadingNotification(context,
					taskEx.getTrackName(), waiting, finished, error, percent);
		} else {
			notificationHelper.cancelNotification(context);
		}
	}

	/**
	 * Uses the same status counts as updateNotification, but passes only the finished and error
	 * counts to the completion notification.
	 */
	final void showCompleteNotification(DownloadTask taskEx) {
		int waiting = 0, finished = 0, error = 0;

		int status;
		DownloadTask task;
		synchronized (downloadingTasks) {
			int size = downloadingTasks.size();
			for (int i = 0; i < size; ++i) {
				task = downloadingTasks.valueAt(i);
				if (task == null) {
					LeboLogger.debug("DownloadManager", "showCompleteNotification - downloadTask status count is null");
					continue;
				}

				status = task.getStatus();
				if (status == 1) {
					++waiting;
				} else if (status == 32) {
					++error;
				} else if (status == 4) {
					++finished;
				}
			}
		}

		notificationHelper
				.showFinishedNotification(context, taskEx.getTrackName(),
						finished, error);
	}

	/**
	 * Fills the statistics record for this track, keyed by the parsed track id, and turns on
	 * reporting for it.
	 */
	final void fillPlayerRecord(DownloadTask task) {
		com.baidu.music.lebo.logic.action.DownloadAction record = getRecord(getTrackType(task));

		record.reportEnabled = true;
		record.suid = getTrackType(task);
		record.singer = task.getDjName();
		record.singerId = task.getDjId();
		record.title = task.getTrackName();
		record.from = task.getMusicFrom();
		record.source = task.getSource();
		record.programType = task.getProgramType();
		record.album = task.getProgramName();
		record.programId = task.getProgramId();
		record.context = task.getContext();
	}

	final int getTrackType(DownloadTask task) {
		return StatisticsUtil.parseIntSafe(task.getTrackId());
	}

	/**
	 * Sends the track's download record, with the time from start to end as its progress.
	 */
	final void sendDownloadRecord(int trackType) {
		// The pending timer's duration must be copied into the record before it is sent, because
		// sending happens in removeRecord.
		applyPendingSelection(trackType);
		removeRecord(trackType);
	}

	/**
	 * The transfer statistics of a track's download, created on first use.
	 */
	final DownloadStat getDetail(int trackType) {
		synchronized (details) {
			DownloadStat detail = details.get(trackType);
			if (detail == null) {
				detail = new DownloadStat();
				details.put(trackType, detail);
			}
			return detail;
		}
	}

	/**
	 * Logs a finished download's transfer statistics and drops them.
	 */
	final void commitDetail(int trackType) {
		DownloadStat detail;
		synchronized (details) {
			detail = details.get(trackType);
			details.remove(trackType);
		}
		if (detail != null) {
			LeboLogger.debug("DownloadManager", "TDS " + trackType + " " + detail);
		}
	}

	/**
	 * @param trackType
	 */
	private void applyPendingSelection(int trackType) {
		if (pendingRecord != null) {
			getRecord(trackType).progress = pendingRecord.getDurationSeconds();
			pendingRecord = null;
		}
	}

	/**
	 * @param trackType
	 */
	private void removeRecord(int trackType) {
		StatisticsManager.getInstance(context).sendDownloadAction(trackType);
	}

	/**
	 * @param trackType
	 */
	private com.baidu.music.lebo.logic.action.DownloadAction getRecord(int trackType) {
		return (com.baidu.music.lebo.logic.action.DownloadAction) StatisticsManager
				.getInstance(context).getDownloadLogAction(trackType);
	}

	/**
	 * Without a network, a toast is shown and the action is dropped. On a mobile network with
	 * mobile downloading turned off, a confirmation dialog gets an ActionCallback with the same
	 * action and params. If the main screen instance is null, the action is dropped without a
	 * dialog.
	 */
	void handleAction(final int action, final Object params) {
		if (!NetworkUtils.isConnected(context)) { // 判断网络连接
			Toast.makeText(LeboApplication.getAppContext(), R.string.error_no_network,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!AppSettings.getInstance().isUse3gDownloading() 
				&& NetworkUtils.isMobile(LeboApplication.getAppContext())) { // 判断移动设备网络
			if (LeboMain.getInstance() != null) {
				DialogUtils.showDownloadWifiDialog(LeboMain.getInstance(),
						new ActionCallback(this, action, params));
			}
			return;
		}

		executeAction(action, params);
	}

	/**
	 * Code 1 starts one request and calls its listener's onStart; code 2 starts a list. The
	 * batch-started message is posted for any code, including codes other than 1 and 2.
	 */
	void executeAction(int action, Object params) {
		switch (action) {
        case 1:
            DownloadRequest request = (DownloadRequest) params;
        	startDownload(request);
        	if (request.listener != null) {
        		request.listener.onStart();
        	}
        	
        	break;
        case 2:
            startDownloads((List<DownloadRequest>)params);
            break;
		}
		
		// 批量下载和启动下载
		showMessage(context.getString(R.string.batch_download_started));
	}

	/**
	 * Posts a ToastRunnable carrying the message to the main looper, so this can be called from
	 * any thread.
	 */
	protected void showMessage(String message) {
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new ToastRunnable(this, message));
	}

	/**
	 * @param statusListener the statusListener to set
	 */
	public void setStatusListener(DownloadMarker statusListener) {
		this.statusListener = statusListener;
	}
}
