/*
 * Shows a ranking screen: each tag group from the server contributes up to five albums to one flat
 * list. onCreateView builds the list and starts the request, whose DataCallback answer arrives in
 * onDateGet or onError. onDateGet hands the model to showRank, which turns each album into an
 * AlbumEntry row. A tap on a row logs a key event and opens that album's program detail, but only
 * when the network is available. The field page starts at 1 and is not changed in this class, so
 * its checks pick the first-page branches.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RankModel;
import com.baidu.music.lebo.api.model.TagGroup;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.adapter.RankAdapter;
import com.baidu.music.lebo.ui.view.FootView;

import java.util.List;

public class MainRankFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, DataCallback {
	
	private ListView listView;

	
	private RankAdapter rankAdapter;
	private LoadStatusContainer loadStatusContainer;
	private Job requestTask;
	private ListView rankListView;	
	private String rankType;
	
	private int page = 1;
	private FootView footView = null;
	private boolean canLoadMore = true;
	private int pageOffset = 0;
	private int lastPosition = 0;
	private boolean loading = false;

	public MainRankFragment() {
	}

	@Override
	public void onDateGet(BaseModel baseModel) {

		// The cast relies on loadRankData's request answering with a RankModel; any other model
		// type would throw ClassCastException here.
		showRank((RankModel) baseModel);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_rank_all, container,
				false);
		rankType = "2";
		rankListView = (ListView) contentView.findViewById(R.id.rank_list);
		listView = rankListView;
		rankAdapter = new RankAdapter(getActivity());
		// The adapter copies this fragment's from-context and page id before it is attached to the
		// list.
		rankAdapter.statInfo.setFromContext(statTracker.getFromContext());
		rankAdapter.statInfo.setPageId(statTracker.getPageId());
		listView.setAdapter(rankAdapter);
		listView.setOnItemClickListener(this);
		loadStatusContainer = (LoadStatusContainer) contentView
				.findViewById(R.id.loadstatus);
		loadStatusContainer.setOnRetryListener(new RankRefreshListener(this));
		// The load starts before the view is returned, so loadStatusContainer must already be
		// found above; loadRankData calls onLoadding on it while page is 1.
		loadRankData();
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (requestTask != null) {
			// This only drops the reference to the pending Job; replies that still arrive go
			// through the viewCreated checks in onError and showRank.
			requestTask = null;
		}
		listView = null;
		rankAdapter = null;
		rankListView = null;
	}

	final void loadRankData() {

		// Only the first page switches the whole container to its loading state.
		if (page == 1) {
			loadStatusContainer.onLoadding();
		}

		// The requested fields form one comma-joined string with a trailing comma:
		// "album.baseinfo,album.pic,album.statistics,album.tag,album.lastest_song,".
		StringBuilder addition = new StringBuilder("");
		addition.append("album.baseinfo").append(",");
		addition.append("album.pic").append(",");
		addition.append("album.statistics").append(",");
		addition.append("album.tag").append(",");
		addition.append("album.lastest_song").append(",");
		// This fragment is passed as the callback, so success arrives in onDateGet and failure in
		// onError.
		requestTask = ApiRequests.getRankModel(
				addition.toString(), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onError(int error_code, String message) {
		if (viewCreated == false) {
			return;
		}
		// A first-page failure replaces the content with the container's error state; a later page
		// keeps the list and shows only a toast.
		if (page == 1) {
			loadStatusContainer.onError(message);
		} else {
			Toast.makeText(appContext,
					getResources().getString(R.string.error_no_network),
					Toast.LENGTH_SHORT).show();
		}
		// Clearing the flag allows another load to start after a failure.
		loading = false;
	}

	public void showRank(RankModel mRankModel) {

		if (viewCreated == false) {
			return;
		}

		loadStatusContainer.onSuccess();
		// The for-each below reads result directly, so a null result list would throw
		// NullPointerException.
		List<TagGroup> tagGroupList = mRankModel.result;

		for(TagGroup tagGroup : tagGroupList){

		   List<Album> albums = tagGroup.albums;
			if (albums != null) {

			    // at most the first five albums of each group
			    for (int i = 0; i < 5; i++){
						// The size check limits each group: a group with 3 albums adds rows at
						// positions 0–2, and a group with 8 adds only 0–4.
						if (i < albums.size()) {
							AlbumEntry entry = new AlbumEntry();
							entry.album = albums.get(i);
							// The group's name, id and frequency are stored as title, subtitle and
							// imageUrl; onItemClick later logs the subtitle (the group id).
							entry.title = tagGroup.name;
							entry.subtitle = tagGroup.id;
							entry.imageUrl = tagGroup.frequency;
							entry.position = i;
							rankAdapter.addItem(entry);
						}
					
				}
			}
			
		}
		// Rows are appended to the adapter for every group, and the list is notified once at the
		// end.
		rankAdapter.notifyDataSetChanged();
		loading = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtils.isNetworkAvailable(appContext)) {
			Toast.makeText(appContext,
					appContext.getResources().getString(R.string.error_no_network),
					Toast.LENGTH_SHORT).show();
		} else {
			// The cast assumes every row in the adapter is an AlbumEntry, as showRank adds them.
			AlbumEntry entry = (AlbumEntry) parent.getAdapter().getItem(position);
			// Logs key event "11" labelled with the group id; album id and artist id are turned
			// into strings by concatenating them with "".
			StatisticsManager.getInstance(appContext).logKeyEvent("11", entry.subtitle,
					"",
					"classify", statTracker.getPagePath(),
					"", entry.album.id + "",
					entry.album.artistId + "",
					entry.subtitle);
			// The program detail is opened by the album id as a string, along with this class's
			// simple name and the tracker's page path and source.
			PlayLauncher.showProgramDetailFragment("" + entry.album.id,
					false, this.getClass().getSimpleName(),
					statTracker.getPagePath(), statTracker.getFromSource());
		}

	}

}
