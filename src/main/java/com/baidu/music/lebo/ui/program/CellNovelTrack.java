/*
 * Renders one row of a novel-style track list: the track's index number, or in its place an
 * animated play indicator when the row is the last-played track. Every constructor inflates the
 * layout through initView, so setData can be called on any instance, and onMeasure then makes the
 * row square, sized by its available width.
 */
package com.baidu.music.lebo.ui.program;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.service.PlayServiceController;

public class CellNovelTrack extends RelativeLayout implements View.OnClickListener {
	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private TextView mTitleIndex;
	private ImageView mTrackStatus;
	private ImageView mTrackNewTag;
	private TrackInfo mTrackInfo;

	public CellNovelTrack(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CellNovelTrack(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CellNovelTrack(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	void initView() {
		mInflater = LayoutInflater.from(mContext);
		View cellView = mInflater.inflate(
				R.layout.view_program_novel_detail_list_item, this, true);

		mTitleIndex = (TextView) cellView.findViewById(R.id.track_index);
		mTrackStatus = (ImageView) cellView.findViewById(R.id.track_status);
		mTrackNewTag = (ImageView) cellView.findViewById(R.id.track_newtag);
	}

	/**
	 * Stores the track and always writes its index; the boolean only chooses which of the index
	 * text and the status image is shown. The status drawable is cast to AnimationDrawable, so the
	 * layout must supply one; it animates only while the player reports playback and is stopped
	 * whenever the row is not the last-played track.
	 */
	public void setData(TrackInfo trackInfo, boolean isLastPlayTrack) {
		mTrackInfo = trackInfo;
		mTitleIndex.setText("" + trackInfo.index);

		if (isLastPlayTrack) {
			mTitleIndex.setVisibility(View.GONE);
			mTrackStatus.setVisibility(View.VISIBLE);
			if (PlayServiceController.getInstance().isPlaying()) {
				((AnimationDrawable) mTrackStatus.getDrawable()).start();
			} else {
				((AnimationDrawable) mTrackStatus.getDrawable()).stop();
			}
		} else {
			mTitleIndex.setVisibility(View.VISIBLE);
			mTrackStatus.setVisibility(View.GONE);
			((AnimationDrawable) mTrackStatus.getDrawable()).stop();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width comes from the parent's spec, and both dimensions are then passed on as EXACTLY
		// that width, so a row given 300px measures 300 by 300.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		final int width = getMeasuredWidth();
		getMeasuredHeight();

		int squareSpec = View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.EXACTLY);
		super.onMeasure(squareSpec, squareSpec);
	}

	@Override
	public void onClick(View v) {

	}
}
