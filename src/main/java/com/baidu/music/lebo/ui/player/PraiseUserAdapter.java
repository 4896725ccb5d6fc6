/*
 * Adapter for the praise list screen that shows each user's avatar and display name. Rows are read
 * from the activity's praiseUsers list through getUser, which is also what getItem returns.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.PraiseUser;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.stats.model.StatEvent;

import java.util.List;

public class PraiseUserAdapter extends ArrayAdapter {
	final PraiseListActivity activity;

	private Context context = null;
	protected StatEvent helper = new StatEvent();

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	public PraiseUserAdapter(PraiseListActivity activity, Context context, List users) {
		super(context, 0, 0, users);
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Returns null for a missing or empty list, or for an index outside it, such as index 5 of a
	 * 5-item list.
	 */
	public PraiseUser getUser(int index) {
		PraiseUser user = null;
		if (activity.praiseUsers != null && !activity.praiseUsers.isEmpty() && index >= 0
				&& index < activity.praiseUsers.size()) {
			user = activity.praiseUsers.get(index);
		}
		return user;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PraiseUserViewHolder viewHolder = null;
		// The holder is stored as the row's tag, so recycled rows skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.praise_list_item, null);
			viewHolder = new PraiseUserViewHolder(this);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_img);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PraiseUserViewHolder) convertView.getTag();
		}

		// A null user leaves the row as it was inflated or recycled.
		PraiseUser user = getUser(position);

		if (user != null) {
			String avatarUrl = user.avatarBig;

			// A user without a large avatar URL gets the default picture set directly, so a
			// recycled row does not keep the previous user's image.
			if (avatarUrl != null) {
				ImageManager2.displayImage(avatarUrl, viewHolder.avatarView);
			} else {
				viewHolder.avatarView.setImageResource(R.drawable.user_default);
			}

			viewHolder.nameView.setText(user.displayName);
		}

		return convertView;
	}
}
