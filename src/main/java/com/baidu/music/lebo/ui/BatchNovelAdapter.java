/*
 * Feeds the fragment's pending boxes to a grid, one cell per box. Each cell shows the box's
 * one-based track range and is clickable only when the box is not among the downloaded boxes.
 * Clicks go to a BoxClickListener bound to that box.
 */
package com.baidu.music.lebo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.lebo.R;

class BatchNovelAdapter extends BaseAdapter {
	final BatchDownloadNovelFragment fragment;

	BatchNovelAdapter(BatchDownloadNovelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.pendingBoxes.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.pendingBoxes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		NovelBoxViewHolder holder = null;
		View view = convertView;

		// Views are inflated once and reused; the holder kept in the tag saves repeated
		// findViewById calls.
		if (view == null) {
			holder = new NovelBoxViewHolder(this);

			view = LayoutInflater
					.from(fragment.appContext)
					.inflate(
							R.layout.gridview_batch_download_novel_item,
							parent, false);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (NovelBoxViewHolder) view.getTag();
		}

		final TracksBox box = (TracksBox) getItem(position);
		// Indices are zero-based and shown one-based: a box 0..9 reads "1-10", and a single-track
		// box 20..20 reads "21".
		if (box.startIndex == box.endIndex) {
			holder.titleView.setText(String.valueOf(box.endIndex + 1));
		} else {
			holder.titleView.setText((box.startIndex + 1) + "-"
					+ (box.endIndex + 1));
		}

		// contains uses TracksBox.equals, which matches on startIndex, so a box counts as
		// downloaded if any downloaded box starts at the same index.
		if (fragment.downloadedBoxes.contains(box)) {
			holder.titleView.setEnabled(false);
			// The listener is cleared because a recycled view may still carry one from an earlier
			// position.
			view.setOnClickListener(null);
		} else {
			holder.titleView.setEnabled(true);
			view.setOnClickListener(new BoxClickListener(this, box));
		}

		return view;
	}

}
