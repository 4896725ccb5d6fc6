/*
 * Fragment that lists the downloaded tracks of one program, named by the "name" and "id"
 * arguments. onCreateView inflates the views. onViewCreated builds the DownloadedTracksAdapter
 * with this fragment as its CountListener, picks the starting sort and registers with
 * DownloadManager for content changes; onDestroyView unregisters. The header offers a sort toggle
 * saved per program, a batch delete screen, and a more button that opens batch download after
 * network and login checks. Download manager events and data change reports are moved onto the UI
 * thread through runnables.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.logic.download.ContentChangeListener;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.db.order.DownloadProgramOrder;
import com.baidu.music.lebo.logic.db.order.DownloadProgramOrderManager;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedTracksAdapter.Sort;

import java.util.List;

public class DownloadedProgramFragment extends AbstractSlidingBackFragment
		implements OnClickListener, ContentChangeListener, CountListener {
	private String programName;
	/**
	 * Package-visible so that ContentChangeRunnable can match incoming tracks against this
	 * program.
	 */
	String programId;

	private TextView titleView;
	private ListView listView;
	private View headerView;
	private TextView counterView;
	private TextView sortView;
	private TextView deleteAllView;
	private TextView moreView;

	/**
	 * Created in onViewCreated; RefreshRunnable and ContentChangeRunnable reach it directly.
	 */
	DownloadedTracksAdapter adapter;
	/**
	 * Mirrors the adapter's order so the sort button can toggle it and the batch screen can be
	 * opened with it.
	 */
	private Sort sort = Sort.DESC;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		programName = args.getString("name");
		programId = args.getString("id");

		rootView = layoutInflater.inflate(R.layout.fragment_downloaded_programs, container, false);

		titleView = (TextView) rootView.findViewById(R.id.back);
		moreView = (TextView) rootView.findViewById(R.id.down_more);
		listView = (ListView) rootView.findViewById(R.id.downloaded_programs_listview);
		// The header is inflated against the list to get layout parameters, but it is only added
		// to the list in onViewCreated.
		headerView = layoutInflater.inflate(R.layout.listview_downloaded_programs_header, listView, false);

		sortView = (TextView) headerView.findViewById(R.id.btn_sort);
		counterView = (TextView) headerView.findViewById(R.id.downloaded_counter);
		deleteAllView = (TextView) headerView.findViewById(R.id.btn_del_all);

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// The adapter is built in onViewCreated, which runs before onResume, so it exists here.
		// Each resume reloads the list through the work handler.
		adapter.requestRefresh();
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView.setText(programName);

		sortView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		deleteAllView.setOnClickListener(this);
		listView.addHeaderView(headerView);

		adapter = new DownloadedTracksAdapter(appContext, programId, this);
		adapter.statInfo.setFromContext(pageContext.getPagePath());
		adapter.statInfo.setFromPath(pageContext.getFromPath());
		listView.setAdapter(adapter);
		// PLAYLIST_TYPE_1 means descending; any other stored value starts the list ascending.
		if (getSortOrder() == AppSettings.PLAYLIST_TYPE_1) {
			sort = Sort.DESC;
			adapter.setSort(Sort.DESC);
			setSortIcon(R.drawable.ic_order_down);
		} else {
			sort = Sort.ASCE;
			adapter.setSort(Sort.ASCE);
			setSortIcon(R.drawable.ic_order_up);
		}

		// This registration is undone in onDestroyView.
		DownloadManager.getInstance(context).addContentListener(this);
	}

	@Override
	protected void onSlidingBack() {

	}

	// The last saved order wins; otherwise the album sort type of the first downloaded track.
	private int getSortOrder() {
		List<DownloadProgramOrder> orders = DownloadProgramOrderManager.getInstance().queryByProgramId(programId);
		int orderType = AppSettings.PLAYLIST_TYPE_1;

		// A missing or empty order history falls back to the tracks. With no tracks either, the
		// default PLAYLIST_TYPE_1, descending, is used.
		if (orders == null || orders.size() == 0) {
			List<DownloadTask> tracks = DownloadManager.getInstance(context).getDownloadedTasksByProgram(programId);

			if (tracks == null || tracks.size() == 0) {
				orderType = AppSettings.PLAYLIST_TYPE_1;
			} else {
				orderType = tracks.get(0).getAlbumSortType();
			}
		} else {
			orderType = orders.get(orders.size() - 1).getOrderType();
		}

		return orderType;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering stops onContentChange from posting runnables for a destroyed view.
		DownloadManager.getInstance(context).removeContentListener(this);
		titleView = null;
		listView = null;
		headerView = null;
		counterView = null;
		sortView = null;
		deleteAllView = null;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the fragment is not active.
		if (!active) {
			return;
		}
		switch (v.getId()) {
		case R.id.down_more:
			onMoreClick();
			break;
		case R.id.btn_del_all:
			Intent it = new Intent(this.getActivity(), DownloadedBatchDelActivity.class);
			it.putExtra("id", programId);
			// The batch screen reads 0 as ascending and any other value except 3 as descending.
			it.putExtra("order", sort == Sort.ASCE ? 0 : 1);
			startActivity(it);
			LeboMain.getInstance().onReady();
			break;
		case R.id.btn_sort:
			// Each tap flips the order and saves a new order record for the program. Ascending is
			// stored as PLAYLIST_TYPE_2 and descending as PLAYLIST_TYPE_1, which getSortOrder
			// reads back next time.
			if (sort == Sort.DESC) {
				sort = Sort.ASCE;
				applySort(sort, R.drawable.ic_order_up);

				DownloadProgramOrderManager orderManager = DownloadProgramOrderManager.getInstance();
				DownloadProgramOrder order = new DownloadProgramOrder();
				order.setProgramId(programId);
				order.setOrderType(AppSettings.PLAYLIST_TYPE_2);
				orderManager.save(order);
			} else {
				sort = Sort.DESC;
				applySort(sort, R.drawable.ic_order_down);

				DownloadProgramOrderManager orderManager = DownloadProgramOrderManager.getInstance();
				DownloadProgramOrder order = new DownloadProgramOrder();
				order.setProgramId(programId);
				order.setOrderType(AppSettings.PLAYLIST_TYPE_1);
				orderManager.save(order);
			}
			break;
		default:
			break;
		}
	}

	private void onMoreClick() {
		// Network is checked first, then login. After a successful login, LoginCallback calls
		// playProgram.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, getResources().getString(R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT)
					.show();
		} else if (!this.isUserLoggedIn()) {
			showLoginDialog(new LoginCallback(this));
		} else {
			playProgram();
		}

	}

	public void playProgram() {
		PlayLauncher.showBatchDownloadFragment(programId, 0, programName, "0", 0, null, pageContext.getPagePath());

	}

	private void applySort(Sort order, int iconResourceId) {
		// Both the adapter order and the icon change only while the fragment is active.
		if (active) {
			adapter.setSort(order);
			setSortIcon(iconResourceId);
		}
	}

	private void setSortIcon(int iconResourceId) {
		Drawable down = context.getResources().getDrawable(iconResourceId);
		// setCompoundDrawables needs explicit bounds, so the drawable's intrinsic size is used.
		down.setBounds(new Rect(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight()));
		sortView.setCompoundDrawables(down, null, null, null);
	}

	@Override
	public void onCountChanged(int count) {
		if (active) {
			LeboLogger.debug("UC", "count change: " + count);
			// A count of zero means no tracks remain, so the fragment leaves with goBack instead
			// of showing an empty list.
			if (count == 0) {
				goBack();
			} else {
				counterView.setText(String.format(
						context.getResources().getString(R.string.lebo_me_download_mgt_downloaded_program_tracks),
						count));
			}
		}
	}

	@Override
	public void onCheckedCountChanged(int count) {
	}

	@Override
	public void onDataChanged() {
		if (active) {
			// The refresh is posted to LeboMain's UI thread because notifyDataSetChanged must run
			// there.
			LeboMain.getInstance().runOnUiThread(new RefreshRunnable(this));
		}
	}

	@Override
	public void onContentChange(int type, DownloadTask track) {
		// The download manager's event is handed to the UI thread, where ContentChangeRunnable
		// filters it by type and program.
		LeboMain.getInstance().runOnUiThread(new ContentChangeRunnable(this, type, track));
	}
}
