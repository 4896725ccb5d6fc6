/*
 * List adapter for play-history rows that splits its work between two handlers. Loads, deletes and
 * cover-URL saves go to a background looper thread through handler, and their results come back to
 * AdapterMessageHandler, which updates historyList and calls listener. The message codes chain: 1
 * queries and answers with 2, 3 deletes and answers with 4, and 6 only writes the database. In
 * select mode rows show checkboxes backed by selectedList instead of covers, and the play button
 * toggles selection. release detaches the listener and calls quit2 on the background handler.
 */
package com.baidu.music.lebo.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.logic.history.OfflineHistoryFilter;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseListAdapter {

	Context context;
	/**
	 * Read by getView and by PlayClickListener to choose between selecting and playing.
	 */
	boolean selectMode = false;
	PlayServiceController playerService = PlayServiceController.getInstance();
	/**
	 * Replaced by message 2 and edited by messages 4 and 5 in AdapterMessageHandler; getView and
	 * getCount read it.
	 */
	List<PlayHistory> historyList = new ArrayList<PlayHistory>();
	/**
	 * Rows checked in select mode, matched with equals; selectAll rebuilds it from historyList.
	 */
	private List<PlayHistory> selectedList = new ArrayList<PlayHistory>();
	ImageOptions imageOptions;
	/**
	 * Built with the adapter, so the background thread starts at construction; its messages reach
	 * dispatchMessage.
	 */
	LooperHandler handler = new AdapterHandler(this, "HistoryProgram");
	private Handler messageHandler = new AdapterMessageHandler(this);
	AdapterCallback listener;
	/**
	 * Shared by every row's PlayClickListener, so the 500 ms debounce covers all play buttons
	 * together.
	 */
	public long lastClickTime = 0;

	public HistoryAdapter(Context context, AdapterCallback listener) {
		this.context = context;
		this.listener = listener;
		// Missing or failed covers fall back to list_default_small; images are cached in memory
		// and on disc.
		imageOptions = new ImageOptionsBuilder().withCacheInMemory(true).withEmptyResId(R.drawable.list_default_small)
				.withCacheOnDisc(true).build();
	}

	public void release() {
		// The listener is cleared first, so results that arrive after release still refresh the
		// list but trigger no callbacks.
		setListener(null);
        handler.quit2();
	}

	public void loadHistory() {
        // Message 1 makes the background thread query and post the list back as message 2.
        handler.sendEmptyMessage(1);
	}
	
	private List<PlayHistory> queryHistory() {
	    return OfflineHistoryFilter.getInstance().getNonOfflineHistory();
	}

	// Runs on the background looper thread
	void dispatchMessage(Message msg) {
        switch (msg.what) {
            // The query runs here on the background thread, and the result goes to messageHandler
            // rather than straight into historyList.
            case 1:
                Message msgret = new Message();
                msgret.what = 2;
                msgret.obj = queryHistory();
                messageHandler.sendMessage(msgret);
                break;
            // Deletes the rows in the database, then answers with message 4.
            case 3:
                deleteItems((List<PlayHistory>) msg.obj);
                break;
            // Posted by CoverImageCallback. Writes a cover URL fetched from the API to the
            // database so later loads find it, and skips a missing id or an empty URL.
            case 6:
                Bundle bundle = msg.getData();
                String pid = bundle.getString("programId");
                String imageLink = bundle.getString("programImage");
                LeboLogger.debug("HistoryAdapter", "get cover image from db failed: " +
                        "pid" + pid + "...image: " + imageLink + "...loaded from api...db will be update");
                if (pid != null && imageLink != null && imageLink.length() > 0) {
                    PlayHistoryDbHelper.getInstance().updateProgramImage(pid, imageLink);
                }
                break;
        }
    }
	
	@Override
    public int getCount() {
        return  historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return  historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list reloads.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	final PlayHistory item = (PlayHistory) getItem(position);
        ViewHolder viewHolder = null;
        // New rows inflate the layout and keep their views in a ViewHolder tag; recycled rows
        // reuse the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_history_item, parent, false);
            viewHolder.programTitle = (TextView) convertView.findViewById(R.id.program_title);
            viewHolder.trackTitle = (TextView) convertView.findViewById(R.id.track_title);
            viewHolder.position = (TextView) convertView.findViewById(R.id.position);
            viewHolder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.delete_checkbox);
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.playButton = (ImageView) convertView.findViewById(R.id.history_list_button_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        viewHolder.programTitle.setText(item.getProgramName());
        viewHolder.trackTitle.setText(item.getName());
        int progress = 0;
        // Zero duration keeps 0%. Otherwise the ratio is rounded to a percentage and clamped to
        // 1..100, for example 30000 of 120000 gives 25, 100 of 120000 rounds to 0 and is raised to
        // 1, and a position past the duration caps at 100.
        if (item.getDuration() != 0) {
            progress = Math.min(Math.max(1, (int) Math.rint(((float)item.getPosition()) / item.getDuration() * 100)), 100);
        }
        String pro = String.format(Locale.getDefault(), context.getResources().getString(R.string.lebo_play_history_position), progress);
        // A full 100% replaces the percentage text with the done string.
        if (progress == 100) { 
            pro = context.getResources().getString(R.string.lebo_play_history_position_done);
        }
        viewHolder.position.setText(pro);
        
        // Select mode shows the checkbox in place of the cover, checked when the item is in
        // selectedList.
        if (selectMode) {
            viewHolder.deleteCheckBox.setVisibility(View.VISIBLE);
            viewHolder.deleteCheckBox.setChecked(selectedList.contains(item));
            viewHolder.coverImage.setVisibility(View.GONE);
        } else {
        	viewHolder.deleteCheckBox.setVisibility(View.GONE);
        	viewHolder.coverImage.setVisibility(View.VISIBLE);

            ImageManager2.displayImage(item.getProgramImage(),
                    viewHolder.coverImage, imageOptions);
            // With no stored cover, the row shows the default image and the album is fetched by
            // program id; CoverImageCallback then saves and shows its image. Each bind of such a
            // row repeats the request until the URL is set on the item.
            if (StringUtils.isEmpty(item.getProgramImage())) {
                viewHolder.coverImage.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.list_default_small));
                ImageView coverView = viewHolder.coverImage;
                LeboLogger.debug("HistoryAdapter",
                        "HistoryAdapter: obtail program image from net and update local db 4 playHistory.");
                ApiRequests.getAlbum(StringUtils.parseLongSafely(item.getProgramId()), "*,artist.*", "updatetime_desc", new CoverImageCallback(this, item, coverView));
            }
        }

        // A new listener on each bind binds the current item, because recycled views show
        // different items.
        viewHolder.playButton.setOnClickListener(new PlayClickListener(this, item));

        return convertView;
    }

	public void sortByAlbumNo(List<Track> tracks) {
		// Sorts in place by descending album number, as TrackAlbumComparator defines it.
		Collections.sort(tracks, new TrackAlbumComparator(this));
	}

	public void setSelectMode(boolean selectMode) {
		// Does not refresh the list; the mode takes effect on the next getView, so it is set
		// before setAdapter.
		this.selectMode = selectMode;
	}

	private void deleteItems(List<PlayHistory> historyItems) {
	    // Runs on the background thread and deletes rows one at a time. Message 4 then makes the
	    // UI side drop the same items from historyList.
	    for (PlayHistory item : historyItems) {
	        PlayHistoryDbHelper.getInstance().deletePlayHistory(item);
	    }
        Message msg = new Message();
        msg.what = 4;
        msg.obj = historyItems;
        messageHandler.sendMessage(msg);
    }

	void toggleSelection(PlayHistory item) {
		// Adds or removes the item, redraws the checkboxes and reports the new count.
		if (selectedList.contains(item)) {
			selectedList.remove(item);
		} else {
			selectedList.add(item);
		}

		notifyDataSetChanged();
		
		if (listener != null) {
    		listener.onSelectedCountChanged(selectedList.size());
    	}
	}

	public void selectAll(boolean select) {
		// Clearing first means false empties the selection and true copies every listed item
		// exactly once.
		selectedList.clear();

		if (select) {
			selectedList.addAll(historyList);
		}

		notifyDataSetChanged();

		if (listener != null) {
			listener.onSelectedCountChanged(selectedList.size());
		}
	}

	public int getHistoryCount() {
		return historyList.size();
	}

	public int getSelectedCount() {
		return selectedList.size();
	}

	public void deleteSelected() {
	    Message msg = new Message();
	    // Message 3 runs deleteItems on the background thread, which answers with message 4.
	    msg.what = 3;
	    // A snapshot of the selection is handed to the looper thread, which iterates it, so later
	    // selection changes do not affect the delete.
	    msg.obj = new ArrayList<PlayHistory>(selectedList);
        handler.sendMessage(msg);
	}

	public void setListener(AdapterCallback listener) {
		this.listener = listener;
	}
}
