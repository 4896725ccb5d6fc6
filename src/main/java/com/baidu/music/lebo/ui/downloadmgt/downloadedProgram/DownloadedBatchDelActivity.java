/*
 * Screen for deleting several downloaded tracks of one program at once. It builds a
 * DownloadedTracksAdapter in batch mode and lets the BatchOperationView toggle select-all and show
 * the checked count. On confirm, it shows a dialog whose callback deletes the selection through
 * the adapter's work handler. When the adapter reports that data changed, the screen refreshes the
 * list and closes itself.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.ui.dialog.LeboDialogActivity;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedTracksAdapter.Sort;
import com.baidu.music.lebo.ui.view.BatchOperationView;
import com.baidu.music.lebo.ui.view.ViewStateListener;

public class DownloadedBatchDelActivity extends AbstractSlidingBackActivity
		implements OnClickListener, CountListener, ViewStateListener {
	private String programId;
	private ListView listView;
	DownloadedTracksAdapter adapter;
	BatchOperationView batchOperationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download_batch_del);
		this.programId = getIntent().getStringExtra("id");
		// DownloadedProgramFragment sends 0 when its list is ascending and 1 otherwise, so when
		// opened from there the order matches what the user saw.
		Sort order = Sort.ASCE;
		int orderType = getIntent().getIntExtra("order", 0);
		// 3 keeps the stored order, 0 is ascending, anything else descending
		if (orderType == 3) {
			order = Sort.NONE;
		} else if (orderType == 0) {
			order = Sort.ASCE;
		} else {
			order = Sort.DESC;
		}
		batchOperationView = (BatchOperationView) findViewById(R.id.batch_operation);
		batchOperationView.setOnBatchOperationListener(this);
		batchOperationView.setConfirmBtnText(getResources().getString(R.string.lebo_delete));
		listView = (ListView) findViewById(R.id.downloaded_programs_listview);

		adapter = new DownloadedTracksAdapter(this, programId, this);
		adapter.setBatchMode(true);
		listView.setAdapter(adapter);
		// requestRefresh only queues load message 3 on the work handler, so setSort on the next
		// line sorts whatever the adapter holds at this moment.
		adapter.requestRefresh();
		adapter.setSort(order);

		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCountChanged(int count) {
	}

	@Override
	public void onVisibilityChanged(boolean isChecked) {
		// The batch bar's toggle selects or clears every track. selectAll then reports the new
		// checked count back through onCheckedCountChanged.
		adapter.selectAll(isChecked);
	}

	@Override
	public void onCheckedCountChanged(int count) {
		// The select-all box is ticked only when every track is checked: 5 of 5 ticks it, while 4
		// of 5 clears it.
		if (adapter.getTotalCount() == count) {
			batchOperationView.setChecked(true);
		} else {
			batchOperationView.setChecked(false);
		}
		batchOperationView.setCount(count);
	}

	@Override
	public void onHide() {
		// Confirming with nothing checked shows no dialog.
		if (adapter.getSelectedCount() > 0) {
			LeboDialogActivity dialog = new LeboDialogActivity(this);
			dialog.setTexts(getResources().getString(R.string.attention),
					getResources().getString(R.string.lebo_delete_downloaded_confirm),
					getResources().getString(R.string.lebo_cancel), getResources().getString(R.string.lebo_sure));
			dialog.setListener(new DeleteConfirmListener(this));
			dialog.show();
		}
	}

	@Override
	public void onDataChanged() {
		// Closes the screen on every data change report, after refreshing the list if the adapter
		// exists.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		finish();
	}

}
