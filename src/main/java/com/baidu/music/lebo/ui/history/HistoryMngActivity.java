/*
 * Screen for selecting and deleting play-history entries in batch, acting as its own
 * HistoryAdapter's callback. The adapter runs in select mode. The BatchOperationView's checked
 * state and count follow onSelectedCountChanged. Its confirm step (onHide) shows a dialog whose
 * listener is HistoryClearCallback, and onDataDeleted closes the screen once the deletion
 * completes.
 */
package com.baidu.music.lebo.ui.history;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.ui.dialog.LeboDialogActivity;
import com.baidu.music.lebo.ui.view.BatchOperationView;
import com.baidu.music.lebo.ui.view.ViewStateListener;

public class HistoryMngActivity extends AbstractSlidingBackActivity implements View.OnClickListener,
		AdapterCallback, ViewStateListener {

	HistoryAdapter adapter;
	BatchOperationView batchOperationView;
	private ListView listView;
	private LoadStatusContainer loadStatusContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history_mng);

		batchOperationView = (BatchOperationView) findViewById(R.id.batch_operation);
		batchOperationView.setOnBatchOperationListener(this);
		batchOperationView.setConfirmBtnText(getResources().getString(R.string.lebo_delete));
		
		listView = (ListView) findViewById(R.id.listview);
		loadStatusContainer = (LoadStatusContainer) findViewById(R.id.loadstatus);

		adapter = new HistoryAdapter(this, this);
		// Set before setAdapter so the first rows already show checkboxes.
		adapter.setSelectMode(true);

		listView.setAdapter(adapter);
		adapter.loadHistory();
		
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (adapter != null) {
			// Stops the adapter's background thread and drops its listener.
			adapter.release();
			adapter = null;
		}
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
    public void onLoaded(int count) {
        // The count is unused, so an empty list also shows the success state.
        loadStatusContainer.onSuccess();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The flag passed in is used directly: true selects every row, false clears the selection.
        adapter.selectAll(visible);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // Checked only when every loaded row is selected; with 0 rows and 0 selected it is also
        // checked.
        if (adapter.getHistoryCount() == count) {
            batchOperationView.setChecked(true);
        } else {
            batchOperationView.setChecked(false);
        }
        batchOperationView.setCount(count);
    }

    @Override
    public void onHide() {
        // An empty selection does nothing; otherwise the deletion waits for the dialog.
        if (adapter.getSelectedCount() > 0) {
            LeboDialogActivity dlg = new LeboDialogActivity(this);
            dlg.setTexts(getResources().getString(R.string.attention), getResources().getString(R.string.lebo_delete_history_confirm),
                    getResources().getString(R.string.lebo_cancel), getResources().getString(R.string.lebo_sure));
            dlg.setListener(new HistoryClearCallback(this));
            dlg.show();
        }
    }

    @Override
    public void onDataDeleted() {
        // Reached from message 4 after the rows are deleted; the history fragment reloads on its
        // next resume.
        finish();
    }
}
