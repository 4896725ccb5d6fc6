/*
 * Lists downloaded programs for the local download screen, showing each title and opening the
 * program's track screen when its cover is tapped. Rows are inflated with the fragment's context
 * and recycled through a LocalDownloadHolder tag.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;
import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

import java.util.ArrayList;
import java.util.List;

public class LocalDownloadAdapter extends BaseListAdapter{

	private List items = new ArrayList();
	final LocalDownloadFragment fragment;
	public LocalDownloadAdapter(LocalDownloadFragment fragment1, List allDownloadAlbum) {
		this.fragment = fragment1;
		// Keeps the caller's list itself, replacing the empty default; a null list gives a count
		// of zero.
		items = allDownloadAlbum;
	}

	@Override
	public int getCount() {
		return items == null ? 0:items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for an index outside 0..size-1.
		return items ==null || position < 0 || position >= items.size() ? null:items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalDownloadHolder holder;
		View view;
		DownloadedProgram record;
		if(convertView == null){
			view = LayoutInflater.from(fragment.appContext).inflate(R.layout.drive_mode_download_item, null);
			holder = new LocalDownloadHolder(this);
			holder.title = (TextView) view.findViewById(R.id.program_name);
			holder.container = view.findViewById(R.id.image_container);
			holder.cover = (ImageView) holder.container.findViewById(R.id.image);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (LocalDownloadHolder) convertView.getTag();
		}
		// Unlike getItem, this reads items directly, so position must be valid and the list
		// non-null.
		record = (DownloadedProgram)items.get(position);
		holder.title.setText(record.title);
		holder.cover.setOnClickListener(new LocalDownloadClickListener(this,record));
		return view;
	}
	
}
