/*
 * List adapter over one program's finished downloads, or over all finished downloads when the
 * program id is null or "all". Loading and deletion run through workHandler. Message 3 loads the
 * list and passes it to uiHandler as message 4. Message 1 deletes a list of tasks, and
 * DownloadManager's callback then posts message 2 to uiHandler. In batch mode, rows show
 * checkboxes backed by selectedTracks and report the checked count to the CountListener;
 * otherwise, rows show a delete button and a tap plays the whole list from that row.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DownloadedTracksAdapter extends BaseListAdapter {
	/**
	 * NONE leaves tracks in the order they were loaded.
	 */
	public enum Sort {
		ASCE, DESC, NONE;
	}

	Context context;
	CountListener listener;
	private String programId;
	boolean batchMode = false;
	/**
	 * Current order; setSort builds a SortComparator from it.
	 */
	Sort sort = Sort.DESC;
	/**
	 * Rows shown by the list; TrackClickListener also reads it to build the play queue.
	 */
	List<DownloadTask> tracks = new ArrayList<DownloadTask>();

	/**
	 * Checked rows in batch mode, matched by DownloadTask equals.
	 */
	private List<DownloadTask> selectedTracks = new ArrayList<DownloadTask>();

	/**
	 * Each adapter creates its own handler named DownloadedProgram, which forwards messages to
	 * dispatchMessage.
	 */
	LooperHandler workHandler = new AdapterHandler(this, "DownloadedProgram");
	/**
	 * Target for code 2 after deletion, code 4 with a loaded list and code 5 with one added track.
	 */
	Handler uiHandler = new DownloadedTracksHandler(this);

	public DownloadedTracksAdapter(Context context, String programId, CountListener listener) {
		this.context = context;
		this.programId = programId;
		this.listener = listener;
	}

	public void requestRefresh() {
		workHandler.sendEmptyMessage(3);
	}

	public void addTrack(DownloadTask track) {
		// only finished downloads (status 16) are listed
		if (!tracks.contains(track) && track.getStatus() == 16) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = track;
			uiHandler.sendMessage(msg);
		}
	}

	private List<DownloadTask> loadTracks() {
		List<DownloadTask> trackList = null;
		// A null id or "all" loads every finished download, ordered by time.
		if (programId != null && !(programId.equals("all"))) {
			trackList = DownloadManager.getInstance(context).getDownloadedTasksByProgram(programId);
		} else {
			trackList = new DownloadDBHelper().queryFinishedOrderByTime();
		}
		return trackList;
	}

	// Runs on the worker thread: 1 deletes the given tracks, 3 loads the list and hands it to the UI handler.
	void dispatchMessage(Message msg) {
		List<DownloadTask> trackList;
		switch (msg.what) {
		case 1:
			if (!StorageUtils.isExternalStorageMounted()) {
				Toast.makeText(context, context.getString(R.string.lebo_me_download_mgt_error_sdcard_not_available),
						Toast.LENGTH_SHORT).show();
			} else {
				// The list is passed on as sent: either a one-item list from DeleteDialogCallback
				// or the selection from deleteSelected.
				trackList = (List<DownloadTask>) msg.obj;
				saveTracks(trackList);
			}
			break;
		case 3:
			trackList = loadTracks();
			Message msg0 = new Message();
			msg0.what = 4;
			msg0.obj = trackList;
			uiHandler.sendMessage(msg0);

			break;
		default:
			break;
		}
	}

	public void setSort(Sort order) {
		this.sort = order;
		// NONE only records the mode and leaves both the order and the display untouched.
		if (sort != Sort.NONE) {
			Collections.sort(tracks, new SortComparator(this, order));
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return tracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadTask track = (DownloadTask) getItem(position);
		ViewHolder h;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_downloaded_programs_item, parent,
					false);
			h.titleView = (TextView) convertView.findViewById(R.id.track_title);
			h.artistView = (TextView) convertView.findViewById(R.id.track_size);
			h.durationView = (TextView) convertView.findViewById(R.id.track_duration);
			h.imageView = (ImageView) convertView.findViewById(R.id.del_btn);
			h.checkBox = (CheckBox) convertView.findViewById(R.id.delete_checkbox);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		h.titleView.setText(track.getTrackName());
		// Size in bytes is shown in megabytes; for example, 5242880 bytes gives 5.0 before
		// formatting.
		h.artistView.setText(String.format(Locale.getDefault(),
				context.getString(R.string.lebo_file_size_format), (float) track.getTotalSize() / 1024 / 1024));
		// Duration is divided by 1000 before formatting, so 180000 becomes 180.
		h.durationView.setText(TimeUtils.formatSongDuration(track.getDuration() / 1000));

		// New listeners are set on every bind, so a recycled row acts on its current track and
		// position.
		h.imageView.setOnClickListener(new DeleteClickListener(this, track));

		// Batch mode swaps the delete button for a checkbox that reflects selectedTracks.
		if (this.batchMode) {
			h.checkBox.setVisibility(View.VISIBLE);
			h.checkBox.setChecked(selectedTracks.contains(track));
			h.imageView.setVisibility(View.GONE);
		} else {
			h.checkBox.setVisibility(View.GONE);
			h.imageView.setVisibility(View.VISIBLE);
		}

		convertView.setOnClickListener(new TrackClickListener(this, track, position));
		return convertView;
	}

	public void setBatchMode(boolean mode) {
		batchMode = mode;
	}

	private void saveTracks(List<DownloadTask> tracks) {
		if (tracks != null) {
			DownloadManager.getInstance(context).deleteTasks(tracks, new LoadCallback(this, tracks));
		}
	}

	void toggleSelection(DownloadTask track) {
		if (selectedTracks.contains(track)) {
			selectedTracks.remove(track);
		} else {
			selectedTracks.add(track);
		}

		notifyDataSetChanged();
		if (listener != null) {
			// Listeners hear the new checked count; for example, checking the third row of three
			// reports 3.
			listener.onCheckedCountChanged(selectedTracks.size());
		}
	}

	public void selectAll(boolean selected) {
		// The selection is cleared first, so selectAll(false) empties it and selectAll(true) holds
		// every current track.
		selectedTracks.clear();
		if (selected) {
			selectedTracks.addAll(tracks);
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onCheckedCountChanged(selectedTracks.size());
		}
	}

	public int getTotalCount() {
		return tracks.size();
	}

	public int getSelectedCount() {
		return selectedTracks.size();
	}

	public void deleteSelected() {
		Message m = new Message();
		m.what = 1;
		m.obj = selectedTracks;
		workHandler.sendMessage(m);
	}

}
