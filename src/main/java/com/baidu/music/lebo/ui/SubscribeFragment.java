/*
 * Shows the signed-in user's subscribed albums in a list and pads the list with local suggestions
 * from play history and downloads when the server returns few or none. onAttach captures the user
 * id and a preference editor, onCreateView wires the list, status container and adapter and
 * registers for program actions, and onViewCreated starts the first fetch. fetchData keeps at most
 * one request job alive and asks for albums in pages of 150. The albums and localRecommends lists
 * are shared state that sortAlbums, the recommend builders and updateAdapter all read or replace.
 * Tapping an album records its update time and opens its detail page, while a long press opens a
 * menu whose cancel entry goes through cancelSubscribe.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.common.widget.MoreMenuPopupWindow;
import com.baidu.music.lebo.common.widget.PopupMenuItem;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.program.ProgramActionListener;
import com.baidu.music.lebo.ui.program.ProgramActionManager;
import com.baidu.music.lebo.ui.view.FootView;
import com.baidu.music.lebo.ui.view.download.DownloadedProgram;
import com.baidu.music.lebo.ui.view.uc.SubscribeUcUnitView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, ProgramActionListener,
		PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * One-based page number that fetchData turns into startIndex; resetPage sets it back to 1 and
	 * onLastItemVisible advances it.
	 */
	protected int pageNo = 1;

	/**
	 * One-based offset of the first album requested, for example page 3 gives 1 + 2 * 150 = 301.
	 */
	private int startIndex = 1;

	int loadedCount = 0;

	ListView listView;

	/**
	 * Album chosen by the last long press and read by cancelSubscribe; it is null when nothing is
	 * selected.
	 */
	Album selectedAlbum;

	private int selectedPosition;

	LoadStatusContainer loadStatus;

	SubscribeAlbumAdapter adapter;

	List<Album> albums = new ArrayList<Album>();

	/**
	 * Suggestion albums built locally; the updateRecommends methods rebuild or clear it, and it is
	 * shown after albums.
	 */
	List<Album> localRecommends = new ArrayList<Album>();

	/**
	 * Preferences file "subscribe_info", holding per-user values under keys made by
	 * getPreferenceKey.
	 */
	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;

	private boolean itemClicked = false;

	/**
	 * Empty until onAttach; while it is empty, taps store no update time.
	 */
	private String userId = "";

	/**
	 * Request currently in flight; it is cancelled before a new fetch and when the view is
	 * destroyed.
	 */
	private Job job;

	boolean hasMore = true;

	boolean loadingMore;

	private final long refreshDelay = 600L;

	Handler handler = new SubscribeHandler(this);

	FootView footView;

	private MoreMenuPopupWindow popupMenu;

	SubscribeUcUnitView ucUnitView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read once per attach, so getPreferenceKey and onItemClick use the account that was
		// active at that moment.
		this.userId = AccountManager.getInstance().getUserId();
		this.preferences = this.appContext
				.getSharedPreferences("subscribe_info", Context.MODE_PRIVATE);
		this.editor = this.preferences.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveState) {
		contentView = inflater.inflate(R.layout.fragment_subscribe, container,
				false);
		this.listView = (ListView) this.contentView
				.findViewById(R.id.rss_detail_list);
		this.listView.setOnScrollListener(new SubscribeScrollListener(this));
		this.loadStatus = (LoadStatusContainer) this.contentView
				.findViewById(R.id.loadstatus);
		this.loadStatus
				.setEmptyLabel(this.getResString(R.string.lebo_status_rss_empty));
		// The retry button of the status container runs the login action.
		this.loadStatus.setOnRetryListener(new SubscribeLoginAction(this));
		this.adapter = new SubscribeAlbumAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		// Paired with removeListener in onDestroyView; without that removal, callbacks would keep
		// reaching a fragment with no views.
		ProgramActionManager.getInstance().addListener(this);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!isUserLoggedIn())
			this.showNotLoggedIn();
		else
			this.loadData();
	}

	protected void loadData() {
		this.fetchData(1);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ProgramActionManager.getInstance().removeListener(this);
		this.itemClicked = false;
		this.listView = null;
		// listView is already null at this point, so code that runs later must not rely on the
		// views.
		this.loadStatus.onRelease();
		if (this.job != null)
			this.job.cancel();
	}

	/**
	 * A type of 3 (used by paging and update) keeps the current content on screen; any other type
	 * first shows the loading state.
	 */
	void fetchData(int type) {
		// Fetches that arrive before the view exists are dropped, because loadStatus and the
		// adapter are not set up yet.
		if (!this.viewCreated)
			return;
		if (!this.isUserLoggedIn())
			this.showNotLoggedIn();
		else {
			LeboLogger.log("UC","fetchdata: " + type);
			if (type != 3) {
				this.loadStatus.onLoadding();
			}
			// Cancelling the old job stops a slower, stale response from overwriting the result of
			// this newer request.
			if (this.job != null) {
				this.job.cancel();
			}
			// Comma-separated list of the album fields the server should include in each entry.
			StringBuilder builder = new StringBuilder("");
			builder.append("albumlist.album.baseinfo").append(",");
			builder.append("albumlist.album.lastest_song").append(",");
			builder.append("albumlist.album.album_end").append(",");
			builder.append("albumlist.album.pic").append(",");
			builder.append("albumlist.album.tag");
			// Clamps the page index so a pageNo of 0 or less still requests from offset 1.
			int index = this.pageNo - 1;
			if (index < 0) {
				index = 0;
			}
			this.startIndex = 1 + index * 150;
			this.job = ApiRequests.getSubscribes(this.startIndex, 150, builder.toString(),
					"subscribetime_desc", new SubscribeLoadCallback(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks outside the adapter's range, such as header or footer rows.
		if (position < 0 || position >= parent.getAdapter().getCount()) {
			return;
		}
		MainFragment fragment = MainFragment.getInstance();
		if(fragment != null) {
			// Counts taps on this list in the start action of the main fragment, when that
			// fragment exists.
			fragment.getStartAction().wddyItemCount ++;
		}
		if (!NetworkUtils.isNetworkAvailable(this.appContext)) {
			this.showToast(this.getString(R.string.error_no_network));
		} else {
			Album album = (Album) parent.getAdapter().getItem(position);
			// Stores the album's last update time under a key such as "time-u1-42". A non-numeric
			// lastUpTime throws, the exception is printed, and the detail page still opens.
			if (this.userId.length() > 0) {
				try {
					long updatetime = Long.parseLong(album.lastUpTime, 10);
					this.editor.putLong(this.getPreferenceKey(album, "time-"), updatetime);
					this.editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.itemClicked = true;
			PlayLauncher.showProgramDetailFragment("" + album.id, true, this.getClass().getSimpleName(),
					PageContext.getCurrentPage(), StatisticsUtil.resolveCategoryId(
							SubscribeFragment.class, "null", "传递赋值", album.tags));
			// Only server albums change order; tapping a local suggestion leaves the list as it
			// is.
			if (!album.isLocalRecommend) {
				albums = sortAlbums(albums);
				updateAdapter(albums, localRecommends);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.selectedAlbum = (Album) parent.getAdapter().getItem(position);
		this.selectedPosition = position;
		if (this.selectedAlbum != null) {
			LeboLogger.log("SubscribeFragment", "position = " + this.selectedPosition
					+ ", programName = " + this.selectedAlbum.title);
			// Local suggestions get no menu, and the event is still consumed so no click follows.
			if (this.selectedAlbum.isLocalRecommend) {
				this.clearSelection();
				return true;
			}
		}
		// The popup is rebuilt on every long press and sized to the pressed row.
		this.createPopupMenu(view.getWidth());
		View contentView = view.findViewById(R.id.subscribe_item_content);
		this.popupMenu.showSubscribeMenu(contentView != null ? contentView : view);
		return true;
	}

	final void clearSelection() {
		if (this.selectedAlbum != null) {
			this.selectedAlbum = null;
		}
	}

	final void cancelSubscribe() {
		// Returns without doing anything when there is no network, after checkNetworkWithToast has
		// handled it.
		if (!this.checkNetworkWithToast()) {
			return;
		}
		if (this.selectedAlbum != null) {
			// Logs the unsubscribe event before the request is sent, using the source of the item
			// that is playing now.
			StatisticsManager.getInstance(appContext).logPlayEvent(PlayServiceController.getInstance().getCurrentItem().source,
					StatisticsUtil.resolveCategoryId(SubscribeFragment.class,
							"click", "取消收藏", selectedAlbum.tags), "2", "click_unsub", "order",
							PageContext.getPreviousPage(), PageContext.getCurrentPage(), "",
							"" + this.selectedAlbum.id, "" + this.selectedAlbum.artistId);
			// UnfavCallback receives the result of the unsubscribe request.
			ProgramActionManager.getInstance().unsubscribeProgram("" + this.selectedAlbum.id, "", "",
					new UnfavCallback(this));
		}
	}

	/**
	 * Builds keys of the form prefix + userId + "-" + albumId, so each account has its own values.
	 */
	public String getPreferenceKey(Album album, String preName) {
		return preName + this.userId + "-" + album.id;
	}

	public void setUcUnitView(SubscribeUcUnitView unit) {
		this.ucUnitView = unit;
	}

	/**
	 * Returns true only when page 1 came back with zero results and at least one local suggestion
	 * was built (header type 4). Any other page or count clears the suggestions.
	 */
	final boolean updateRecommendsForEmpty(int nResult) {
		boolean bResult = false;
		if (this.localRecommends != null) {
			if (this.pageNo == 1 && nResult == 0) {
				ArrayList<Album> localrecommend = this.buildLocalRecommends(false);
				if (this.localRecommends.size() > 0) {
					this.localRecommends.clear();
				}
				this.localRecommends.addAll(localrecommend);
				bResult = !localrecommend.isEmpty();
			} else {
				this.localRecommends.clear();
			}
		}
		return bResult;
	}

	/**
	 * Same as updateRecommendsForEmpty but for page-1 results of five or fewer, and it uses header
	 * type 5. It returns nothing because albums still exist.
	 */
	final void updateRecommendsForFew(int nResult) {
		if (this.localRecommends != null) {
			if (this.pageNo == 1 && nResult <= 5) {
				ArrayList<Album> localrecommend = this.buildLocalRecommends(true);
				if (this.localRecommends.size() > 0) {
					this.localRecommends.clear();
				}
				this.localRecommends.addAll(localrecommend);
			} else {
				this.localRecommends.clear();
			}
		}
	}

	/**
	 * Collects history entries first and downloads second. subIdList starts with the subscribed
	 * ids and grows with each album added, so an id is skipped if it is subscribed or already
	 * taken. After a shuffle, fewer than 2 candidates give an empty list and more than 4 are cut
	 * to 4; for example 1 candidate gives none and 7 give 4.
	 */
	private ArrayList<Album> buildLocalRecommends(boolean sub) {
		List<String> subIdList = this.getSubscribedIds();
		ArrayList<Album> localrecommendlist = new ArrayList<Album>();
		ArrayList<Album> historys = new ArrayList<Album>();
		List<PlayHistory> historyList = PlayHistoryDbHelper.getInstance().getRecentHistory();
		if (null != historyList && historyList.size() != 0) {
			for (PlayHistory his : historyList) {
				Album album = new Album();
				album.isLocalRecommend = true;
				// Program ids are parsed as decimal longs, so every history entry must carry a
				// numeric id.
				album.id = Long.parseLong(his.getProgramId());
				album.title = his.getProgramName();
				album.lastUpTime = "" + his.getUpdateTime();
				ArrayList<Picture> albumPics = new ArrayList<Picture>();
				Picture picture = new Picture();
				picture.picHeight = 160;
				picture.picWidth = 160;
				picture.picUrl = his.getProgramImage();
				albumPics.add(picture);
				album.albumPics = albumPics;
				if (subIdList.contains("" + album.id)) {
					continue;
				} else {
					subIdList.add("" + album.id);
				}
				if (sub) {
					album.subscribeHeaderType = 5;
				} else {
					album.subscribeHeaderType = 4;
				}
				historys.add(album);
			}
		}
		ArrayList<Album> downloads = new ArrayList<Album>();
		// 本地下载节目
		List<DownloadTask> tasks = DownloadManager.getInstance(appContext).getDownloadedTasks();
		if (null != tasks && tasks.size() != 0) {
			// One candidate is made per downloaded program, not per downloaded track.
			List<DownloadedProgram> downloadinfo = groupDownloads(tasks);
			if (downloadinfo != null && downloadinfo.size() != 0) {
				for (DownloadedProgram pro : downloadinfo) {
					Album album = new Album();
					album.isLocalRecommend = true;
					album.id = Long.parseLong(pro.key);
					album.title = pro.title;
					album.lastUpTime = "" + pro.time;
					ArrayList<Picture> albumPics = new ArrayList<Picture>();
					Picture picture = new Picture();
					picture.picHeight = 160;
					picture.picWidth = 160;
					picture.picUrl = pro.coverUrl;
					albumPics.add(picture);
					album.albumPics = albumPics;
					if (subIdList.contains("" + album.id)) {
						continue;
					} else {
						subIdList.add("" + album.id);
					}
					if (sub) {
						album.subscribeHeaderType = 5;
					} else {
						album.subscribeHeaderType = 4;
					}
					downloads.add(album);
				}
			}
		}
		if (!historys.isEmpty()) {
			localrecommendlist.addAll(historys);
		}
		if (!downloads.isEmpty()) {
			localrecommendlist.addAll(downloads);
		}
		// The shuffle chooses which suggestions survive the cut to four, so the choice can change
		// on each rebuild.
		Collections.shuffle(localrecommendlist);
		int size = localrecommendlist.size();
		ArrayList<Album> localrecommend = new ArrayList<Album>();
		// at least two local items are needed, at most four are shown
		if (size >= 2) {
			if (size > 4) {
				for (int i = 0; i < 4; i++) {
					localrecommend.add(localrecommendlist.get(i));
				}
			} else {
				localrecommend.addAll(localrecommendlist);
			}
		}
		if (localrecommend.size() > 0) {
			// Only the first suggestion carries the section header.
			localrecommend.get(0).showSubscribeHeader = true;
		}
		return localrecommend;
	}

	/**
	 * Returns a new mutable list, because buildLocalRecommends adds to it while removing
	 * duplicates.
	 */
	private ArrayList<String> getSubscribedIds() {
		ArrayList<String> subIdList = new ArrayList<String>();
		if (this.albums != null) {
			// Locks albums while copying the ids, so the loop never sees the list change partway.
			synchronized (this.albums) {
				for (Album album : this.albums) {
					subIdList.add("" + album.id);
				}
			}
		}
		return subIdList;
	}

	/**
	 * Groups tasks by program id and skips tasks that are null or have an empty id. The program's
	 * title and cover come from the first task seen, and its time becomes the latest download time
	 * of all its tracks. The groups are then sorted with DownloadItemComparator.
	 */
	private List<DownloadedProgram> groupDownloads(List<DownloadTask> tasks) {
		Map<String, DownloadedProgram> pro_map = new HashMap<String, DownloadedProgram>();
		List<DownloadedProgram> pro_list = new ArrayList<DownloadedProgram>();
		for (DownloadTask task : tasks) {
			if (task != null && !StringUtils.isEmpty(task.getProgramId())) {
				String program_id = task.getProgramId();
				if (pro_map.containsKey(program_id)) {
					DownloadedProgram program = pro_map.get(program_id);
					if (program.time < task.getDownloadTime()) {
						program.time = task.getDownloadTime();
					}
					program.tracks.add(task);
				} else {
					DownloadedProgram program = new DownloadedProgram();
					program.key = task.getProgramId();
					program.title = task.getProgramName();
					program.coverUrl = task.getProgramImage();
					program.tracks = new ArrayList<DownloadTask>();
					program.tracks.add(task);
					program.time = task.getDownloadTime();
					pro_map.put(program_id, program);
				}
			}
		}
		pro_list.addAll(pro_map.values());
		Collections.sort(pro_list, new DownloadItemComparator(this));
		return pro_list;
	}

	/**
	 * Splits albums into updated ones (addCount > 0, header type 1) and the rest (type 2), and
	 * clears every old header flag first. Only the updated group is sorted. Updated albums come
	 * first, and the first album of each group gets a header; for example addCounts [0,3,0,1] give
	 * the two updated albums followed by the first and third in their original order.
	 */
	List<Album> sortAlbums(List<Album> recommend) {
        List<Album> updateCount = new ArrayList<Album>();
        List<Album> normal = new ArrayList<Album>();
		for (Album item : recommend) {
			item.showSubscribeHeader = false;
			if (item.addCount > 0) {
				item.subscribeHeaderType = 1;
                updateCount.add(item);
			} else {
				item.subscribeHeaderType = 2;
                normal.add(item);
			}
		}
		Collections.sort(updateCount, new AlbumUpdateComparator(this));
		if (updateCount.size() > 0) {
			updateCount.get(0).showSubscribeHeader = true;
		}
		if (normal.size() > 0) {
			normal.get(0).showSubscribeHeader = true;
		}
        updateCount.addAll(normal);
        return updateCount;
	}

	private void resetPage() {
		this.pageNo = 1;
	}

	public void reload() {
		this.resetPage();
		this.loadData();
	}

	/**
	 * Resets paging so that logging in starts again from page 1.
	 */
	public void showNotLoggedIn() {
		this.resetPage();
		this.loadStatus.onErrorLocal("未登录");
	}

	/**
	 * Moves to the next page and fetches it without covering the list with the loading state.
	 */
	@Override
	public void onLastItemVisible() {
		this.pageNo++;
		this.fetchData(3);
	}

	/**
	 * Hides the footer and refreshes page 1 without the loading state.
	 */
	public void update() {
		LeboLogger.log("SubscribeFragment", "SubscribeFragment update()");
		if (this.footView != null) {
			this.footView.setGone();
		}
		this.resetPage();
		this.fetchData(3);
	}

	/**
	 * Redraws from the current lists; the removed album is not used here.
	 */
	void onAlbumRemoved(Album program) {
		this.updateAdapter(this.albums, this.localRecommends);
	}

	private void createPopupMenu(int width) {
		// Item height is 41 density-independent pixels, for example 82 px at density 2.0. The
		// width is 30% of the row, for example 324 px for a 1080 px row.
		int resHeight = (int) (DisplayUtils.getScreenDensity(this.appContext) * 41);
		this.popupMenu = new MoreMenuPopupWindow(this.appContext, (int)(width * 0.3), resHeight);
		this.popupMenu.getPopupWindow().setBackgroundDrawable(null);
		String name = this.getResources().getString(
				R.string.lebo_subscribe_cancel);
		PopupMenuItem cancel = new PopupMenuItem(this.appContext, name,
				R.drawable.ic_wode_rss_cancel);
		this.popupMenu.addMenuItem(cancel);
		this.popupMenu.setOnMenuItemClickListener(new SubscribeMenuListener(this));
	}

	/**
	 * Hands both lists to the adapter and redraws the list.
	 */
	void updateAdapter(List<Album> albums, List<Album> localrecommend) {
		if (this.viewCreated || this.adapter != null) {
			this.adapter.replaceAlbums(albums, localrecommend);
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Results of like and comment actions do not change this list, so these handlers are empty.
	 */
	@Override
	public void likeProgramSucc(String type, BooleanResultModel data) {
	}

	@Override
	public void likeProgramFail(String type, int msgCode) {
	}

	@Override
	public void subscribeProgramSucc(String type, BooleanResultModel data, boolean isSub) {
		// A result that arrives after the view is gone is ignored.
		if (!this.viewCreated) {
			return;
		}
		if (!StringUtils.isEmpty(type) && data != null) {
			// Waits 1000 ms on the main thread before acting on the result, and only when both
			// type and data are present.
			new Handler(Looper.getMainLooper()).postDelayed(
					new SubscribeSuccessRunnable(this, isSub), 1000);
		}
	}

	@Override
	public void subscribeProgramFail(String type, int msgCode, boolean isSub) {
	}

	@Override
	public void commentProgramSucc(String type, BooleanResultModel data) {
	}

	@Override
	public void commentProgramFail(String type, int msgCode) {
	}
}
