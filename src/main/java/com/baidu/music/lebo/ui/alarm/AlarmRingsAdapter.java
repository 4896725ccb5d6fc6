/*
 * List adapter for the alarm ring choices, holding AlbumRingItem rows that are either rings (type
 * 0) or a single loading, error or empty placeholder. showLoading, showError and showEmpty replace
 * the whole list with one placeholder, and setItems swaps in a ring list; none of these refresh
 * the view themselves. Each ring row gets a RingItemClickListener, which calls setChecked and then
 * notifies selectListener. The error row's retry reaches retryCallback through RingRetryListener.
 */
package com.baidu.music.lebo.ui.alarm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;

import java.util.ArrayList;

public class AlarmRingsAdapter extends BaseListAdapter {
	/**
	 * setItems keeps the caller's list reference, so the show methods clear that same list.
	 */
	private ArrayList<AlbumRingItem> items = new ArrayList<AlbumRingItem>();
	private Context context;
	/**
	 * Built once with memory and disc caching and ic_default_clock as the empty-image resource.
	 */
	private ImageOptions imageOptions;
	RingSelectListener selectListener;
	RetryCallback retryCallback;
	
	public AlarmRingsAdapter(Context context) {
		this.context = context;
		ImageOptionsBuilder imageOptionsBuilder = new ImageOptionsBuilder();
		imageOptionsBuilder.withCacheInMemory(true);
		imageOptionsBuilder.withCacheOnDisc(true);
		imageOptionsBuilder.withEmptyResId(R.drawable.ic_default_clock);
		this.imageOptions = imageOptionsBuilder.build();
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Four view types keep convertView recycling from handing a ring view to a status row, or the
	 * reverse.
	 */
	public int getViewTypeCount() {
		return 4;
	}
	
	/**
	 * itemType 1, 2 and 3 map to the same view type; any other value, including ring items, gives
	 * type 0.
	 */
	public int getItemViewType(int position) {
		AlbumRingItem item = (AlbumRingItem) getItem(position);
		int result = 0;
		switch(item.itemType){
			case 1: result = 1; break;//Loadding
			case 2: result = 2; break;//Error
			case 3: result = 3; break;//empty
		}
		return result;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		int type = getItemViewType(position);
		// Types 1 and 2 share a recycled LoadStatusContainer; type 3 builds a new disabled item
		// view on every call.
		switch(type){
			case 0:
				result = getRingView(position, convertView, parent);
				break;
			case 1:
				result = getLoadStatusView(type, position, convertView, parent);
				break;
			case 2:
				result = getLoadStatusView(type, position, convertView, parent);
				break;
			case 3:
				result = getEmptyView(); break;
		}
		return result;
	}
	
	private View getLoadStatusView(int type, int position, View convertView, ViewGroup parent){
		View result = null;
		if(convertView == null) {
    		convertView = new LoadStatusContainer(context);
   		}
    	result = convertView;
    	AlbumRingItem item = (AlbumRingItem) getItem(position);
    	LoadStatusContainer statusContainer = (LoadStatusContainer) result;
    	switch(type){
    	case 1:
			statusContainer.onLoadding();
			break;
    	case 2:
    		// The error text and retry listener are set only when a message exists; with an empty
    		// message nothing is set on the container.
    		if(!StringUtils.isEmpty(item.itemTypeMsg)){
    			statusContainer.onError(item.itemTypeMsg);
    			statusContainer.setOnRetryListener(new RingRetryListener(this));
    		}
    		break;
    	case 3:
    		if(!StringUtils.isEmpty(item.itemTypeMsg)){
    			statusContainer.onEmpty();
    		}
    		break;
    	default: result = null;
    	}
		return result;
	}
	
	/**
	 * Non-clickable, disabled row showing the empty-rings label with no checkbox.
	 */
	private View getEmptyView(){
		AlarmRingItemView itemView = new AlarmRingItemView(context);
		itemView.setIcon(R.drawable.list_default_small);
		itemView.setClickable(false);
		itemView.setMainLabel(context.getResources().getString(R.string.lebo_alarm_rings_empty));
		itemView.getIconImageView().setBackgroundResource(R.drawable.border_hot_program);
		itemView.setEnabled(false);
		itemView.setVisibility(View.VISIBLE);
		itemView.showCheckBox(false);
		return itemView;
	}
	
	private View getRingView(final int position, View convertView, ViewGroup parent){
		AlarmRingItemView itemView;
		if(convertView == null) {
			itemView = new AlarmRingItemView(context);
		} else {
			itemView = (AlarmRingItemView) convertView;
		}
		// The checkbox, label and icon are made non-clickable so only the row-level listener
		// reacts to taps.
		itemView.getCheckBox().setClickable(false);
		itemView.getMainLabelView().setClickable(false);
		itemView.getIconImageView().setClickable(false);
		itemView.getIconImageView().setBackgroundResource(R.drawable.border_hot_program);
		//position==0 : first
		//items.size()==1: alone
		//items.size()-1==position : last
		int lastPosition = items.size()-1;
		// Mode comes from position: 3 when the list has a single item, otherwise 0 for the first
		// row, 2 for the last and 1 between; for example, 4 items give modes 0, 1, 1, 2.
		itemView.setItemMode(items.size()==1 ? 3
				: position == 0 ? 0
				: lastPosition == position ? 2
				: 1);
		
		Album mAlbum = items.get(position).album;
		itemView.setTag(mAlbum);
		itemView.setMainLabel(mAlbum.title);
		itemView.setCheckBox(mAlbum.isChecked);
		// A new listener is created on each bind with the current position, so a recycled view
		// reports its current row.
		itemView.setOnItemViewClickListener(new RingItemClickListener(this, position));
		
    	// Stays empty when the album has no pictures; otherwise Picture.selectPicture picks one,
    	// and if it returns null the first picture's URL is used.
    	String imageUrl = "";
		if (mAlbum.albumPics != null && mAlbum.albumPics.size() > 0) {
            Picture picture = Picture.selectPicture(mAlbum.albumPics);
            imageUrl = picture != null ? picture.picUrl : mAlbum.albumPics.get(0).picUrl;
        }
		ImageManager2.displayImage(imageUrl, itemView.getIconImageView(), imageOptions);
		return itemView;
	}

	public void setItems(ArrayList<AlbumRingItem> items) {
		this.items = items;
	}
	
	/**
	 * Replaces every row with one loading placeholder; the list is not redrawn until
	 * notifyDataSetChanged is called.
	 */
	public void showLoading() {
		items.clear();
		AlbumRingItem item = new AlbumRingItem();
		item.itemType = 1;
		items.add(item);
	}

	public void showError(String errorMsg) {
		items.clear();
		AlbumRingItem item = new AlbumRingItem();
		item.itemType = 2;
		item.itemTypeMsg = errorMsg;
		items.add(item);
	}

	public void showEmpty() {
		items.clear();
		AlbumRingItem item = new AlbumRingItem();
		item.itemType = 3;
		items.add(item);
	}
	
	/**
	 * Sets the clicked row to isChecked and clears every other row, so at most one album is
	 * checked, then refreshes. For example, checking 2 when 0 was checked leaves only 2 checked.
	 * position must point at a ring row, since its album is read for the log before the loop.
	 */
	final void setChecked(int position, boolean isChecked){
		int totalSize = items.size()-1;
		LeboLogger.debug("RingsAdapter", "dist state is "+ isChecked +", "+ items.get(position).album.title +", position = " + position);
		for(int i = 0; i <= totalSize; i++){
			if(position == i) {
				items.get(position).album.isChecked = isChecked;
			} else {
				items.get(i).album.isChecked = false;
			}
		}
		this.notifyDataSetChanged();
	}
	
	public void setSelectListener(RingSelectListener listener){
		this.selectListener = listener;
	}

	public void setRetryCallback(RetryCallback retryCallback) {
		this.retryCallback = retryCallback;
	}
}
