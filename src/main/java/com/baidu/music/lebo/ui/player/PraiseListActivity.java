/*
 * Lists the users who praised a track in a paginated list screen. onCreate reads the track id from
 * the starting intent, attaches a PraiseUserAdapter over the praiseUsers list and requests the
 * first page; each time the list's last item becomes visible another request is sent, and
 * PraiseUsersCallback2 receives the results with a reference to this activity. Pull-to-refresh is
 * turned off, so scrolling to the end is the only way to load more.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.PraiseUser;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.common.widget.ParallaxImageView;
import com.baidu.music.lebo.ui.view.FootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PraiseListActivity extends AbstractSlidingBackActivity
		implements OnLastItemVisibleListener {

	List<PraiseUser> praiseUsers = new ArrayList<PraiseUser>();
	int pageNumber = 1;
	private String trackId = null;
	PraiseUserAdapter praiseAdapter = null;
	FootView footView = null;
	private PullToRefreshListView pullToRefreshListView = null;
	ListView listView = null;
	TextView backButton;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise_list);
		pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.praise_list);
		backButton = (TextView) this.findViewById(R.id.back);
		titleBackground = (ParallaxImageView)this.findViewById(R.id.title_background);
		// The title starts with a count of 0 formatted into the total_praise string.
		backButton.setText(getString(R.string.total_praise,0));
		backButton.setOnClickListener(new BackClickListener(this));
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			// Without extras trackId stays null and is sent to the API as such.
			trackId = (String) data.getSerializable("current_track_id");
		}
		praiseAdapter = new PraiseUserAdapter(this, this, praiseUsers);
		pullToRefreshListView.setAdapter(praiseAdapter);
		pullToRefreshListView.setMode(Mode.DISABLED);
		pullToRefreshListView.setOnLastItemVisibleListener(this);
		listView = pullToRefreshListView.getRefreshableView();
		loadPraiseUsers(30);
		// Reuses the blurred cover kept in static fields of PlayerFragmentNew, with its stored
		// height and width, when one is present.
		if (PlayerFragmentNew.blurredCover != null) {
			titleBackground.setCustomImage(PlayerFragmentNew.blurredCover,
					PlayerFragmentNew.coverHeight,
					PlayerFragmentNew.coverWidth);
		}
	}
	
	private ParallaxImageView titleBackground;

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onLastItemVisible() {
		loadPraiseUsers(30);
	}

	/**
	 * This class itself never changes pageNumber; the page requested is whatever value it holds
	 * when the call is made.
	 */
	private void loadPraiseUsers(int pageSize) {
		ApiRequests.getPraiseUsers(1, trackId, 1, pageNumber, pageSize,
				new PraiseUsersCallback2(this));
	}
}
