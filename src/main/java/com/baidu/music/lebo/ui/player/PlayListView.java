/*
 * Player panel that inflates the track-list layout into itself and looks up its shutdown button,
 * track list and cover image. The shutdown button is the only view given a click listener, and its
 * click is forwarded as onAction to the PlayerCallback set through
 * setOnPlayerListViewItemClickListener.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.ArrayList;

public class PlayListView extends BaseViewRelativeLayout implements View.OnClickListener {
	private View mContentView;
	private ListView mTrackListView;
	private ArrayList<Track> mTrackList = new ArrayList<Track>();
	private ImageView mCoverView;
	private TextView mShutdown;
	private Context ctx;
	
	public PlayListView(Context context) {
		super(context);
		ctx = context;
		// Inflating with attachToRoot true adds the layout as a child and returns this view, so
		// mContentView is the panel itself.
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_player_track_list, this, true);
		initView();
	}

	public PlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_player_track_list, this, true);
		initView();
	}
	
	public PlayListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_player_track_list, this, true);
		initView();
	}

	public void setCustomBackground(Drawable background) {
		// Because mContentView is this view, this replaces the panel's own background, just as
		// setBackgroundByResource does.
		mContentView.setBackgroundDrawable(background);
	}
	
	public void initView() {
		mShutdown = (TextView) mContentView.findViewById(R.id.shutdown);
		mShutdown.setOnClickListener(this);
		mTrackListView = (ListView) mContentView.findViewById(R.id.track_list);
		mCoverView = (ImageView) mContentView.findViewById(R.id.title_cover);
	}
	
	private PlayerCallback mOnItemClickListener = null;
	
	public void setOnPlayerListViewItemClickListener(PlayerCallback listener) {
		this.mOnItemClickListener = listener;
	}
	
	public void setBackgroundByResource(int resId) {
		this.setBackgroundResource(resId);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shutdown:
			// A listener must be set before the button is clicked; otherwise mOnItemClickListener
			// is still null here.
			mOnItemClickListener.onAction();
			break;
		}
		
	}
	
}
