/*
 * Shows downloaded and downloading programs in two stacked views switched by two tabs: tab 0 for
 * downloaded, tab 1 for downloading. Bulk actions from the views are sent as messages with codes 3
 * to 6 to downloadStateTask, and handleMessage maps codes 1 to 6 onto DownloadManager calls.
 * loadPrograms reads both task lists and posts them to uiHandler under codes 101 and 103. Status,
 * progress and content listeners are registered with DownloadManager in onCreateView and removed
 * in onDestroyView. onDestroyView also quits downloadStateTask, so actions sent afterwards are
 * dropped until the view is built again.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.download.DownloadFinishCallback;
import com.baidu.music.lebo.logic.download.DownloadListener;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadMarker;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.download.ContentChangeListener;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker.CheckType;
import com.baidu.music.lebo.ui.view.download.DownloadActionListener;
import com.baidu.music.lebo.ui.view.download.DownloadedProgram;
import com.baidu.music.lebo.ui.view.download.TasksChangedListener;
import com.baidu.music.lebo.ui.view.download.UCDownloadedProgramView;
import com.baidu.music.lebo.ui.view.download.UCDownloadingProgramView;

import java.util.List;

public class UCDownloadMgtFragment extends BaseFragment implements
		OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
		TasksChangedListener, DownloadActionListener {
	/**
	 * Static, so isViewCreated reports whether any instance currently has its view; set at the end
	 * of onCreateView and cleared first in onDestroyView.
	 */
	private static boolean viewCreated2 = false;

	private FrameLayout pagerContainer = null;
	TextView downloadingTab = null;
	private TextView downloadedTab = null;

	/**
	 * Both views are stacked in pagerContainer; selectTab shows one and makes the other invisible.
	 */
	UCDownloadedProgramView downloadedView = null;
	UCDownloadingProgramView downloadingView = null;

	List<DownloadTask> downloadedPrograms = null;
	/**
	 * Read by hasDownloadingPrograms, where null counts as no programs.
	 */
	List<DownloadTask> downloadingPrograms = null;
	/**
	 * Receives the action messages from pauseAll, startAll, deleteAll and retryAll. It is shut
	 * down in onDestroyView and created again in onCreateView.
	 */
	LooperHandler downloadStateTask = new DownloadMgtHandler(this,
			"DownloadMgt");
	/**
	 * Receives the task lists posted by loadPrograms under codes 101 and 103, and the runnable
	 * posted by loadWhenReady.
	 */
	Handler uiHandler = new DownloadUpdateHandler(this);

	LoadStatusContainer loadStatusContainer;
	/**
	 * 0 means the downloaded tab, 1 the downloading tab.
	 */
	private int currentTab = 0;
	boolean pendingLoad = false;

	/**
	 * Kept in fields so the same instances registered in onCreateView can be removed in
	 * onDestroyView.
	 */
	private DownloadMarker downloadListener = new DownloadStateListener(this);
	private DownloadListener downloadTaskListener = new DownloadProgressListener(
			this);
	private ContentChangeListener contentChangeListener = new DownloadContentListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Recreates the handler after an earlier onDestroyView quit and cleared it; on first
		// creation the field initializer already made one.
		if (downloadStateTask == null) {
			downloadStateTask = new DownloadMgtHandler(this, "DownloadMgt");
		}
		contentView = inflater.inflate(R.layout.fragment_uc_download_mgt,
				container, false);

		pagerContainer = (FrameLayout) contentView
				.findViewById(R.id.uc_download_pager);

		// The downloaded view receives the current downloadStateTask, so the handler must exist
		// before this line.
		downloadedView = new UCDownloadedProgramView(appContext,
				downloadStateTask);
		downloadedView.setContentChangeListener(contentChangeListener);
		downloadedView.setDeleteProgramDelegate(this);
		downloadedView.setFromContext(statTracker.getFromContext());

		downloadingView = new UCDownloadingProgramView(appContext);
		pagerContainer.addView(downloadedView);
		pagerContainer.addView(downloadingView);

		downloadedView.setOnItemClickListener(this);

		downloadingTab = (TextView) contentView
				.findViewById(R.id.uc_tab_downloading);
		downloadedTab = (TextView) contentView
				.findViewById(R.id.uc_tab_downloaded);

		// Start with downloaded selected.
		downloadingTab.setSelected(false);
		downloadedTab.setSelected(true);
		downloadingTab.setOnClickListener(this);
		downloadedTab.setOnClickListener(this);

		loadStatusContainer = (LoadStatusContainer) contentView
				.findViewById(R.id.loadstatus);
		loadStatusContainer.setOnRetryListener(new RefreshListener2(this));

		// The status listener is set here and cleared with null in onDestroyView, while the
		// progress and content listeners are added and later removed.
		DownloadManager.getInstance(appContext).setStatusListener(
				downloadListener);
		DownloadManager.getInstance(appContext).addDownloadListener(
				downloadTaskListener);
		DownloadManager.getInstance(appContext).addContentListener(
				contentChangeListener);

		// Opening the screen clears the new-download flag; onPageSelected clears it again on each
		// tab change.
		AppSettings.getInstance().setHasNewDownload(false);

		viewCreated2 = true;

		// load data after show tab is called.
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// By default downloaded tab is selected.
		Bundle bundle = getArguments();
		// default_tab 1 selects tab 0 and 2 selects tab 1. Other values, or arguments without the
		// key, leave the tabs as onCreateView set them, while absent arguments select tab 0.
		if (bundle != null) {
			if (bundle.containsKey("default_tab")) {
				int defaultTab = bundle.getInt("default_tab");
				switch (defaultTab) {
				case 1: // downloaded
					selectTab(0);
					break;
				case 2: // downloading
					selectTab(1);
					break;
				default:
					break;
				}
			}
		} else {
			selectTab(0);
		}

		// Programs load only when external storage is mounted; otherwise the load status shows the
		// storage error.
		if (StorageUtils.isExternalStorageMounted()) {
			loadWhenReady(true);
		} else {
			loadStatusContainer
					.onErrorLocal(getString(R.string.lebo_me_download_mgt_error_sdcard_not_available));
		}

	}

	public void selectTab(final int pos) {
		// The requested tab is stored before the checks so it is remembered even when the views
		// are not ready; viewCreated here is not the static viewCreated2.
		currentTab = pos;

		if (!viewCreated) {
			return;
		}
		if (null == downloadedView || null == downloadingView) {
			return;
		}
		currentTab = pos;
		// Values other than 0 and 1 change neither view, yet still reach onPageSelected, which
		// ignores them too.
		if (currentTab == 0) {
			downloadedView.setVisibility(View.VISIBLE);
			downloadingView.setVisibility(View.INVISIBLE);
		} else if (currentTab == 1) {
			downloadedView.setVisibility(View.INVISIBLE);
			downloadingView.setVisibility(View.VISIBLE);
		}

		onPageSelected(currentTab);
	}

	private boolean hasDownloadingPrograms() {
		int count = downloadingPrograms == null ? 0
				: downloadingPrograms.size();
		return count > 0;
	}

	public void exitEditMode() {
		// Leaving edit mode selects the downloading tab when downloadingPrograms is non-empty,
		// otherwise the downloaded tab.
		if (hasDownloadingPrograms()) {
			selectTabByState(2);
		} else {
			selectTabByState(1);
		}

		if (downloadedView != null) {
			downloadedView.setEditMode(false);
		}
	}

	// Select the tab according to the given tab and downloading
	// programs.
	public void selectDefaultTab(int defaultTab) {
		// Pending downloads override the request: with any downloading program, tab 1 is chosen;
		// otherwise defaultTab 1 picks tab 0 and every other value picks tab 1.
		if (hasDownloadingPrograms()) {
			selectTabByState(2);
		} else {
			if (defaultTab == 1) {
				selectTab(0);
			} else {
				selectTab(1);
			}
		}
	}

	final void checkSdcard() {
		boolean hasSdcard = StorageUtils.isExternalStorageMounted();
		showSdcardStatus(hasSdcard);
	}

	public void showSdcardStatus(boolean hasSdcard) {
		if (!hasSdcard) {
			loadStatusContainer
					.onErrorLocal(getString(R.string.lebo_me_download_mgt_error_sdcard_not_available));
		} else {
			// A mounted card switches the load status to success, replacing a previous storage
			// error.
			loadStatusContainer.onSuccess();
		}
	}

	@Override
	public void onDestroyView() {
		// Cleared before anything else, so isViewCreated already reports false during teardown.
		viewCreated2 = false;

		super.onDestroyView();

		downloadedView.setContentChangeListener(null);
		DownloadManager.getInstance(appContext).setStatusListener(null);
		DownloadManager.getInstance(appContext).removeDownloadListener(
				downloadTaskListener);
		DownloadManager.getInstance(appContext).removeContentListener(
				contentChangeListener);
		// Quitting and nulling the handler turns pauseAll, startAll, deleteAll and retryAll into
		// no-ops until onCreateView makes a new one.
		if (downloadStateTask != null) {
			downloadStateTask.quit2();
			downloadStateTask = null;
		}

		downloadingTab = null;
		downloadedTab = null;
		// loadStatusContainer is released but kept, unlike the tabs and views, which are nulled;
		// selectTab and onPageSelected check the views for null before use.
		loadStatusContainer.onRelease();
		downloadedView = null;
		downloadingView = null;

		MainFragment mainFragment = MainFragment.getInstance();
		if (mainFragment != null) {
			mainFragment.updateUcCount(2);
		}
	}

	public static boolean isViewCreated() {
		return viewCreated2;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		if (!viewCreated) {
			return;
		}
		if (null == downloadedView || null == downloadingView) {
			return;
		}

		// Any tab change clears the new-download flag.
		AppSettings.getInstance().setHasNewDownload(false);

		// Only the visible view gets a listener: item clicks come from the downloaded view on tab
		// 0 and download actions from the downloading view on tab 1, so the hidden view triggers
		// neither.
		if (index == 0) {
			downloadedTab.setSelected(true);
			downloadingTab.setSelected(false);
			downloadedView.setOnItemClickListener(this);
			downloadingView.setDownloadActionListener(null);
		} else if (index == 1) {
			downloadedTab.setSelected(false);
			downloadingTab.setSelected(true);
			downloadedView.setOnItemClickListener(null);
			downloadingView.setDownloadActionListener(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uc_tab_downloaded:
			selectTab(0);
			break;
		case R.id.uc_tab_downloading:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	void handleMessage(Message msg) {
		// Each action code carries its task list in msg.obj; codes outside 1 to 6 are ignored.
		switch (msg.what) {
		// Load all programs.
		case 1:
			loadPrograms();
			break;
		case 2:
			@SuppressWarnings("unchecked")
			List<DownloadTask> remove = (List<DownloadTask>) msg.obj;
			removeDownloadedPrograms(remove);
			break;
		case 3:
			@SuppressWarnings("unchecked")
			List<DownloadTask> pause = (List<DownloadTask>) msg.obj;
			pauseDownloads(pause);
			break;
		case 4:
			@SuppressWarnings("unchecked")
			List<DownloadTask> start = (List<DownloadTask>) msg.obj;
			startDownloadsWithNetworkCheck(start);
			break;
		case 5:
			@SuppressWarnings("unchecked")
			List<DownloadTask> cancel = (List<DownloadTask>) msg.obj;
			cancelDownloads(cancel);
			break;
		case 6:
			@SuppressWarnings("unchecked")
			List<DownloadTask> retry = (List<DownloadTask>) msg.obj;
			retryDownloads(retry);
			break;
		}
	}

	private void loadPrograms() {
		List<DownloadTask> downloaded = DownloadManager.getInstance(appContext)
				.getDownloadedTasks();
		List<DownloadTask> downloading = DownloadManager.getInstance(appContext)
				.getDownloadingTasks();
		// The two lists go as separate messages from the pool, downloaded under 101 before
		// downloading under 103.
		Message message = Message.obtain();
		message.what = 101;
		message.obj = downloaded;
		uiHandler.sendMessage(message);

		message = Message.obtain();
		message.what = 103;
		message.obj = downloading;
		uiHandler.sendMessage(message);
	}

	private void removeDownloadedPrograms(List<DownloadTask> remove) {
		if (remove == null || remove.size() == 0) {
			return;
		}
		// No finish callback is passed, so completion is not reported back here.
		DownloadManager.getInstance(appContext)
				.deleteTasks(remove, (DownloadFinishCallback) null);
	}

	void loadWhenReady(boolean show) {
		// Posted rather than run directly, so the refresh happens on a later turn of uiHandler
		// after the current call returns.
		uiHandler.post(new DelayedRefreshTask(this, show));
	}

	@Override
	public void onTasksChanged(List<DownloadTask> deletedPrograms) {
		// Nothing is deleted here: the user must confirm first, and RemoveItemsDialogCallback
		// receives the programs to act on.
		AlertDialogFragment fragment = new AlertDialogFragment();
		fragment.setTexts(
				appContext.getResources().getString(R.string.attention),
				appContext.getResources().getString(
						R.string.lebo_downloaded_delete_program_msg), appContext
						.getResources().getString(R.string.lebo_cancel),
						appContext.getResources().getString(R.string.lebo_sure));
		fragment.setListener(new RemoveItemsDialogCallback(this,
				deletedPrograms));

		fragment.showDialog(getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (null != downloadedView) {
			// The item is read from the downloaded view's adapter at the clicked position; a null
			// item opens nothing.
			DownloadedProgram program = (DownloadedProgram) downloadedView
					.getAdapter().getItem(position);

			if (null != program) {
				PlayLauncher.showDownloadedProgramFragment(program.key,
						program.title, statTracker.getFromContext());
			}
		}
	}

	private void pauseDownloads(final List<DownloadTask> tasks) {
		if (tasks == null || tasks.size() == 0) {
			return;
		}

		DownloadManager.getInstance(appContext).pauseTasks(tasks);
	}

	private void startDownloadsWithNetworkCheck(final List<DownloadTask> tasks) {
		if (tasks == null || tasks.size() == 0) {
			return;
		}

		// Starting goes through a download network check first, with the tasks carried in
		// NetworkRetryCallback.
		NetworkChecker.checkNetwork(CheckType.Download,
				new NetworkRetryCallback(this, tasks));
	}

	private void cancelDownloads(final List<DownloadTask> tasks) {
		if (tasks == null || tasks.size() == 0) {
			return;
		}
		DownloadManager.getInstance(appContext).stopTasks(tasks);
	}

	private void retryDownloads(final List<DownloadTask> tasks) {
		if (tasks == null || tasks.size() == 0) {
			return;
		}

		// Retrying goes through the same download network check, with the tasks carried in
		// NetworkRetryListener.
		NetworkChecker.checkNetwork(CheckType.Download,
				new NetworkRetryListener(this, tasks));
	}

	@Override
	public void pauseAll(final List<DownloadTask> tasks) {
		// No empty check here: null or empty lists are dropped by pauseDownloads once the message
		// is handled, and the same holds for startAll and retryAll.
		if (downloadStateTask != null) {
			Message msg = Message.obtain(downloadStateTask,
					3, tasks);
			downloadStateTask.sendMessage(msg);
		}
	}

	@Override
	public void startAll(final List<DownloadTask> tasks) {
		if (downloadStateTask != null) {
			Message msg = Message.obtain(downloadStateTask,
					4, tasks);
			downloadStateTask.sendMessage(msg);
		}
	}

	@Override
	public void deleteAll(final List<DownloadTask> tasks) {
		// Unlike the other bulk actions, deleteAll filters out empty lists before sending.
		if (tasks == null || tasks.size() == 0) {
			return;
		}
		if (downloadStateTask != null) {
			Message msg = Message.obtain(downloadStateTask,
					5, tasks);
			downloadStateTask.sendMessage(msg);
		}
	}

	@Override
	public void retryAll(final List<DownloadTask> tasks) {
		if (downloadStateTask != null) {
			Message msg = Message.obtain(downloadStateTask,
					6, tasks);
			downloadStateTask.sendMessage(msg);
		}
	}

	public void selectTabByState(int state) {
		// State 1 maps to tab 0 and state 2 to tab 1; other states do nothing.
		switch (state) {
		case 1:
			selectTab(0);
			break;
		case 2:
			selectTab(1);
			break;
		default:
			break;
		}
	}
}
