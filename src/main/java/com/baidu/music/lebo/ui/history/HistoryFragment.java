/*
 * Shows play history in a list backed by a HistoryAdapter that is built in onViewCreated and
 * released in onDestroyView. The list reloads on every onResume and whenever PlayHistoryDbHelper
 * reports a change through onContentChange, because the fragment stays registered as its listener
 * while the view exists. Row taps open program details, and long presses open a dialog whose
 * choice MngOperationListener carries out. HistoryStatusListener turns load counts into the empty
 * or success state.
 */
package com.baidu.music.lebo.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.OperateCallback;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.history.PlayHistoryListener;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.LeboMain;

public class HistoryFragment extends BaseFragment implements View.OnClickListener, PlayHistoryListener {

    static final String TAG = HistoryFragment.class.getSimpleName();

    private ListView listView;
    private LoadStatusContainer loadStatusContainer;
    View mngButton;
    HistoryAdapter adapter;
    /**
     * Set by ItemLongClickListener and read by MngOperationListener when the dialog returns, so it
     * must still index the same row.
     */
    int longClickPosition = 0;


    /**
     * Receives the long-press dialog's choice and acts on this fragment's adapter.
     */
    OperateCallback operationListener = new MngOperationListener(this);

    /**
     * Passed to the adapter to switch between the empty and success states after each load.
     */
    private AdapterCallback adapterCallback = new HistoryStatusListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_history, container, false);

        listView = (ListView) contentView.findViewById(R.id.listview);
        loadStatusContainer = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
        loadStatusContainer.setEmptyLabel(getResString(R.string.lebo_status_history_empty));
        mngButton = contentView.findViewById(R.id.mng);

        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume picks up changes made elsewhere, such as batch deletes in
        // HistoryMngActivity.
        adapter.loadHistory();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here, after onCreateView found listView; statInfo takes the page path and
        // from-path that play requests later pass on.
        adapter = new HistoryAdapter(hostActivity, adapterCallback);
        adapter.statInfo.setFromContext(statTracker.getPagePath());
        adapter.statInfo.setFromPath(statTracker.getFromPath());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

        mngButton.setOnClickListener(this);

        // Registration lasts until onDestroyView unregisters it.
        PlayHistoryDbHelper.getInstance().registerListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
        // release stops the adapter's thread, and nulling adapter makes refresh a no-op
        // afterwards.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        loadStatusContainer.onRelease();
        mngButton = null;

        PlayHistoryDbHelper.getInstance().unregisterListener(this);
    }

    final void showEmpty() {
        loadStatusContainer.onEmpty();
    }

    final void showSuccess() {
        loadStatusContainer.onSuccess();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mng:
                // Opens the batch selection screen.
                startActivity(new Intent(getActivity(), HistoryMngActivity.class));
                LeboMain.getInstance().onReady();
                break;

            default:
                break;
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.loadHistory();
        }
    }

    @Override
    public void onContentChange(int action, PlayHistory content) {
        // Reloads the whole list for any action; content must be non-null because its name is
        // logged.
        LeboLogger.debug(TAG, "onContentChange content - trackName = " + content.getName());
        refresh();
    }

}
