/*
 * Shows an artist's albums as a paged list inside a tab. initView reads the bundle, wires the
 * list, adapter and retry status container, and then requests the first batch of 50 through
 * ApiRequests.getArtist, with this object as the DataCallback. Replies come back through onDateGet
 * into handleArtistResult, which appends the albums to the DjProgramAdapter, or through onError.
 * The listener objects built in initView keep this view and reach its package-private
 * albumListView and isAtBottom fields. The constructor's setRootView must precede initView, and
 * initView must run before any reply arrives, because the handlers use statusContainer and
 * albumListView.
 */
package com.baidu.music.lebo.ui.artist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.stats.model.StatEvent;
import com.baidu.music.lebo.ui.BaseTabView;
import com.baidu.music.lebo.ui.adapter.DjProgramAdapter;
import com.baidu.music.lebo.ui.program.DownloadedCallback;
import com.baidu.music.lebo.ui.view.FootView;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ArtistAlbumList extends BaseTabView implements DataCallback{
	private static final String TAG = ArtistAlbumList.class.getSimpleName();
	private FootView footView = null;
	private ArtistDetailFragment detailFragment = null;
	private DjProgramAdapter adapter = null;
	private String albumId = "";
	private int songCount = 0;
	private String albumName = "";
	private int scrollOffset = 0;
	private int page = 1;
	private int pendingCount = 0;
	private boolean loading = false;
	private String djId;
	private List<TrackInfo> tracks = new ArrayList<TrackInfo>();
	private List<TrackInfo> selectedTracks = new ArrayList<TrackInfo>();
	private boolean showNoMore = true;
	private int loadedAlbumCount = 0;
	private int albumsTotal = 0;
	/**
	 * Written by ArtistScrollListener.onScroll and read when scrolling stops, to decide whether
	 * loadMore is called.
	 */
	boolean isAtBottom;

	private boolean canLoad = true;
	
	@Override
	public void onDateGet(BaseModel model) {
		handleArtistResult((ArtistResult) model);
	}
	
	public ArtistAlbumList(Context context, View view) {
		this.context = context;
		this.setRootView(view);
	}

	ListView albumListView;

	public void setDetailFragment(ArtistDetailFragment fragment) {
		this.detailFragment = fragment;
	}

	public void setRootView(View rootView) {
		this.view = rootView;
	}

	/**
	 * Bundle keys are read only when a bundle is given; otherwise the fields keep their defaults
	 * and djId stays null.
	 */
	public void initView(Bundle bundle) {
		if (bundle != null) {
			albumId = bundle.getString("AlbumId");
			albumName = bundle.getString("AlbumName");
			songCount = bundle.getInt("SongCnt");
			djId = bundle.getString("PARAM_DJ_ID");
		}

		albumListView = (ListView) view.findViewById(R.id.pro_detail_list);
		albumListView.setFocusable(false);
		albumListView.setOnScrollListener(new ArtistScrollListener(this));
		albumListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		albumListView.setOnItemClickListener(new ArtistItemClickListener(this));

		adapter = new DjProgramAdapter(context);
		albumListView.setAdapter(adapter);

		container = (ViewGroup) view.findViewById(R.id.feature_view_container);
		statusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new ArtistRetryListener(this));

		loadAlbums();
	}

	private void loadAlbums() {
		// Only the first page switches the status container to its loading state, so later pages
		// load beneath the rows already shown.
		if (page == 1)
			statusContainer.onLoadding();
		
		// requested fields: "*,albumlist.album.*"
		StringBuilder url = new StringBuilder("");
		url.append("*").append(",");
		StringBuilder fields = url.append("albumlist.album.*");
 
		try {
			// The artist id comes from the djId bundle value. A NumberFormatException is only
			// printed, and no status change follows.
			ApiRequests.getArtist(StringUtils.parseLongSafely(djId), page, 50, fields.toString(), this);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg){
		// Clearing loading allows another request. An error on a later page leaves the rows
		// already shown untouched and shows no message.
		loading = false;
		if (page == 1)
			statusContainer.onError(errorMsg);
	}
	
	/**
	 * 处理搜索结果
	 * 
	 * @param model
	 */
	public void handleArtistResult(ArtistResult model) {
		// Assumes model.data and its albums list are non-null. The total count is taken only from
		// the first page's reply.
		loading = false;
		statusContainer.onSuccess();
		
		if (1 == page) {
			albumsTotal = model.data.albumsTotalNum;
		}
		// For an empty reply on page 1, a toast reports no content. On a later page the footer is
		// hidden if one exists; otherwise a no-more toast appears once, guarded by showNoMore.
		if (model.data.albums.size() == 0) {
			if (page == 1) {
				ToastUtils.showShortText(context.getResources().getString(R.string.lebo_empty_content));
			} else if (footView != null) {
				footView.setGone();
			} else if(showNoMore) {
				Toast.makeText(context,
						context.getResources().getString(R.string.lebo_no_more_content), Toast.LENGTH_SHORT)
						.show();
				showNoMore = false;
			}
		} else {
			loadedAlbumCount = loadedAlbumCount + model.data.albums.size();
			// The footer is added at most once, and only while fewer albums are loaded than the
			// total. For example, a total of 120 and a first batch of 50 gives 50 < 120, so a
			// footer appears; clicking it scrolls the list back to the top.
			if(loadedAlbumCount < albumsTotal){
				if (footView == null) {
					footView = new FootView(context);
					footView.setLoadingText(context.getString(R.string.loading_content));
					footView.setLoadState();
					footView.setOnClickListener(new ArtistFootClickListener(this));
					albumListView.addFooterView(footView);
				}
			}

			for(Album album : model.data.albums){
				adapter.addAlbum(album);
			}
			adapter.notifyDataSetChanged();
			// 页数增加
			page += model.data.albums.size();
		}
	}
	
	/**
	 * Called by ArtistRetryListener. It only switches the status container to success and then to
	 * loading.
	 */
	protected void reload() {
		showContent();
		showLoading();
	}

	/**
	 * True only when the first row is the first visible one and scrollOffset is zero.
	 */
	@Override
	public boolean isAtTop() {
		return (albumListView.getFirstVisiblePosition() == 0 && scrollOffset == 0);
	}

	public void showContent() {
		statusContainer.onSuccess();
	}

	public void showLoading() {
		statusContainer.onLoadding();
	}

	public void loadMore() {
	}
	
	public StatEvent dataLoader = new StatEvent();

	/**
	 * When its onDownloaded fires, the album list switches to always-scroll transcript mode.
	 */
	private DownloadedCallback transcriptListener = new ArtistTranscriptListener(this);
}
