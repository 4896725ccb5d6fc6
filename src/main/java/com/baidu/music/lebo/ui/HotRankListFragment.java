/*
 * Lists the albums of one ranking, chosen by the listTypeId argument, in pages of 50 fetched by
 * ApiRequests.getArtistAlbums. The title comes from the listType argument, or from a default
 * hot-rank string when that is empty. Replies reach onDateGet, which hands them to showAlbums, or
 * onError. Scrolling to the last item requests the next page unless isLoading shows a request is
 * in flight. A loading footer is added once, the first time a full page arrives, and is hidden
 * when a page comes back empty or fails.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.ui.adapter.ProgramAdapter;
import com.baidu.music.lebo.ui.view.FootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class HotRankListFragment extends AbstractSlidingBackFragment implements OnClickListener,
		OnItemClickListener, DataCallback, OnLastItemVisibleListener {

	private TextView titleText;
	private LoadStatusContainer loadStatus;
	PullToRefreshListView rankList;
	private ListView listView;
	private ProgramAdapter rankAdapter;

	/**
	 * Title text; an empty value falls back to the default hot-rank title.
	 */
	private String listType;
	/**
	 * Id sent to getArtistAlbums to choose the ranking.
	 */
	private String listTypeId;

	/**
	 * Job returned by the most recent album request.
	 */
	private Job requestTask;

	// 分页处理
	private int pageOffset = 1;
	private boolean hasMoreItems = true;
	private int itemCount = 0;
	private int itemOffset = 0;
	private boolean isLoading = false;// 是否在加载中, 一旦加载中, 不接受新的加载请求

	/**
	 * Created only once, after a full page arrives; it is shown while later pages load and hidden
	 * at the end or on error.
	 */
	private FootView footView;

	@Override
	public void onDateGet(BaseModel model) {
		showAlbums((AlbumsResult) model);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_rank, container, false);

		Bundle bundle = getArguments();
		// The arguments and listType must be non-null here, since listType.length() is called on
		// them.
		listType = bundle.getString("listType");
		listTypeId = bundle.getString("listTypeId");
		titleText = (TextView) rootView.findViewById(R.id.back);
		if (listType.length() < 1) {
			titleText.setText(activity.getResources().getString(
					R.string.lebo_hot_rank));
		} else {
			titleText.setText(listType);
		}

		rankList = (PullToRefreshListView) rootView
				.findViewById(R.id.rank_list);
		// Pulling is disabled, so further pages load only through onLastItemVisible.
		rankList.setMode(Mode.DISABLED);
		rankList.setOnLastItemVisibleListener(this);

		listView = rankList.getRefreshableView();
		listView.setSelector(R.drawable.bg_program_list_hover);
		listView.setBackgroundColor(activity.getResources().getColor(
				R.color.color_white));

		rankAdapter = new ProgramAdapter(getActivity());
		rankAdapter.setShowStatusOnly(false);
		// Copies the previous page and source from PageContext into the adapter's statInfo.
		rankAdapter.statInfo.setFromPath(PageContext.getPreviousPage());
		rankAdapter.statInfo.setFromSource(PageContext.getSource());
		listView.setAdapter(rankAdapter);

		listView.setOnItemClickListener(this);

		loadStatus = (LoadStatusContainer) rootView
				.findViewById(R.id.loadstatus);

		loadStatus.setOnRetryListener(new HotRankRetryListener(this));

		return rootView;
	}

	@Override
	protected void loadData() {
		loadAlbums();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (requestTask != null) {
			requestTask = null;
		}

		// Views and adapter are dropped here; showAlbums and onError return early once the
		// fragment is detached.
		listView = null;
		titleText = null;
		rankAdapter = null;
		rankList = null;
	}

	final void loadAlbums() {
		if (pageOffset == 1) {
			// Only the first page shows the full loading state; later pages show the footer
			// instead.
			loadStatus.onLoadding();
		}
		if (footView != null) {
			footView.setVisiable();
		}
		StringBuilder optionBuilder = new StringBuilder("");
		// Requested album fields, each followed by a comma, the last one included.
		optionBuilder.append("album.baseinfo").append(",");
		optionBuilder.append("album.pic").append(",");
		optionBuilder.append("album.statistics").append(",");
		optionBuilder.append("album.tag").append(",");
		optionBuilder.append("album.lastest_song").append(",");

		// Asks for up to 50 albums starting at pageOffset; the reply comes back through onDateGet
		// or onError.
		requestTask = ApiRequests.getArtistAlbums(listTypeId, pageOffset,
				50, optionBuilder.toString(), this);
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public void onError(int errorNo, String message) {
		if (!attached) {
			return;
		}

		// A failed first page shows the retry screen; a failed later page hides the footer, shows
		// a no-network toast and keeps the items already loaded.
		if (pageOffset == 1) {
			loadStatus.onError(message);
		} else {
			if (footView != null) {
				footView.setGone();
			}
			Toast.makeText(activity,
					getResources().getString(R.string.error_no_network),
					Toast.LENGTH_SHORT).show();
			rankList.onRefreshComplete();
		}
		// Cleared last so that another scroll to the end can retry.
		isLoading = false;
	}

	public void showAlbums(AlbumsResult albumsResult) {
		if (!attached) {
			return;
		}
		loadStatus.onSuccess();
		List<Album> albums = albumsResult.albums;

		rankList.onRefreshComplete();
		// Example: a first page of 50 albums moves pageOffset from 1 to 51 and, because the page
		// was full, adds the footer; a page of 30 adds no footer.
		if (albums != null && albums.size() > 0) {
			for (Album album : albums) {
				rankAdapter.addAlbum(album);
			}
			rankAdapter.notifyDataSetChanged();
			pageOffset += 50;
			if (albumsResult.albums.size() >= 50 && footView == null) {
				footView = new FootView(activity);
				footView.setLoadingText(activity
						.getString(R.string.loading_content));
				footView.setLoadState();
				footView.setOnClickListener(new HotRankScrollToTopListener(
						this));
				rankList.getRefreshableView().addFooterView(footView);
			}
		} else {
			// An empty first page means the ranking has no albums.
			if (pageOffset == 1) { // error
				Toast.makeText(activity,
						getResources().getString(R.string.lebo_empty_content),
						Toast.LENGTH_SHORT).show();
			} else { // no more
				// On an empty later page, the no-more toast appears only if a footer exists.
				if (footView != null) {
					footView.setGone();
					Toast.makeText(
							activity,
							getResources().getString(
									R.string.lebo_no_more_content),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Any empty page sets the list mode to DISABLED.
			rankList.setMode(Mode.DISABLED);
		}
		isLoading = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The network check comes before the item is read, so nothing opens while offline.
		if (!(NetworkUtils.isNetworkAvailable(activity))) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.error_no_network),
					Toast.LENGTH_SHORT).show();
			return;
		}

		Album program = (Album) parent.getAdapter().getItem(position);

		// Opens the program detail page with the album id as a string and this fragment's class
		// name as the source page.
		PlayLauncher.showProgramDetailFragment(program.id + "", false,
				this.getClass().getSimpleName(), PageContext.getPreviousPage(),
				PageContext.getSource());
	}

	@Override
	public void onLastItemVisible() {
		// isLoading blocks repeat requests while one is in flight; showAlbums and onError clear
		// it.
		if (!isLoading) {
			isLoading = true;
			loadAlbums();
		}
	}
}
