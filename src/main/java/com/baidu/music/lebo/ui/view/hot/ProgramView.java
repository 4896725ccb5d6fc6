/*
 * Draws one program cell of the hot-programs grid and handles taps on its picture. setData and
 * setIndex store the album or track and its position. setPlaying and setPause show or hide the
 * animated play-status icon. onMeasure sizes the cell to a third of the screen width less 36dp,
 * plus an extra band of 40dp or 70dp in height. A tap checks the network, logs the tap and opens
 * the program detail for the album concerned.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.MainHotFragment;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.List;

public class ProgramView extends BaseViewRelativeLayout implements
		View.OnClickListener {

    private Context mContext = null;
    private LayoutInflater mInflater = null;

	private View mCover;
	private ImageView mImage;
	private TextView mTitle;
	private TextView mCategoryName;
	private ImageView mPlayBtn;
	private ImageView mImagePlayStatus;
	/**
	 * Grid position; it stays -2 until setIndex is called and is logged as mIndex + 1.
	 */
	private int mIndex = -2;

	private Drawable mDefaultImage;
	/**
	 * Only Album and TrackInfo lead anywhere on a tap; any other type opens nothing and shows no
	 * message.
	 */
	private Object mData = null;

	private ImageOptions options = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10)).withEmptyResId(R.drawable.program_default_squre).build();

	private Handler handler = new Handler();

	public ProgramView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ProgramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public ProgramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public void setPlaying() {
		mImagePlayStatus.setVisibility(View.VISIBLE);
		// The play_status image must hold an AnimationDrawable, or this cast throws.
		AnimationDrawable ad = (AnimationDrawable) mImagePlayStatus
				.getDrawable();
		ad.start();
	}

	public void setPause() {
		// Only hides the icon; the animation started by setPlaying is not stopped here.
		mImagePlayStatus.setVisibility(View.INVISIBLE);

	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		View content_view = mInflater.inflate(R.layout.view_program, this, true);

		mCover = content_view.findViewById(R.id.program_cover);

		mTitle = (TextView) content_view.findViewById(R.id.title);
		mCategoryName = (TextView) content_view.findViewById(R.id.category_name);
		mImage = (ImageView) content_view.findViewById(R.id.program_bg);
		mImagePlayStatus = (ImageView) content_view.findViewById(R.id.play_status);
		mImage.setOnClickListener(this);
		mDefaultImage = mContext.getResources().getDrawable(R.drawable.list_default_small);
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setData(Object data) {
		mData = data;
	}

	private String getCategoryName(List<Category> lists) {
		// Expects a non-null, non-empty list, and throws otherwise.
		return lists.get(0).name;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		float scale = getResources().getDisplayMetrics().density;
		int otherHeight = 0;
		// Screens with density 2 or more reserve 40dp below the square, and others reserve 70dp.
		if (scale >= 2) {
			otherHeight = 40;
		} else {
			otherHeight = 70;
		}
		int widthOffset = (int) (36 * scale);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Example: 1080 px at density 3 gives (1080 - 108) / 3 = 324 px wide and 324 + 120 = 444
		// px high. 720 px at density 1.5 gives 222 px wide and 222 + 105 = 327 px high.
		int width2 = (width - widthOffset) / 3;
		int height2 = width2 + (int) (otherHeight * scale);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height2, MeasureSpec.EXACTLY));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.program_bg:
			// Without a network only a toast appears; nothing is logged or opened.
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
			} else {
				if (null != mData) {
					// Any exception is caught and printed, so the tap then opens nothing. An
					// example is a TrackInfo whose album is null, which fails before logging.
					try {
						String id = null;
						if (mData instanceof Album) {
							Album album = (Album) mData;
							id = "" + album.id;
							// Album taps log event type "2" with an empty track id; track taps
							// below log "1" with the track id.
							StatisticsManager.getInstance(mContext).logCountEvent("2", "" + (mIndex + 1),
									"hot", "new_home", mStatisticsContext.getFromContext(),
									"", "" + album.id, "" + album.artistId, mIndex + 1);

						} else if (mData instanceof TrackInfo) {
							final TrackInfo trackInfo = (TrackInfo) mData;
							Handler handler = new Handler(Looper.getMainLooper());
							// A track opens the detail page of its album's id, so both kinds end
							// on an album detail.
							id = "" + trackInfo.album.id;
							// Posted after trackInfo.album is read, so a track without its album
							// queues no task that would read it.
							handler.postDelayed(new ProgramStatTask(this, trackInfo), 600);

							StatisticsManager.getInstance(mContext).logCountEvent("1", "" + (mIndex + 1),"hot","new_home", mStatisticsContext.getFromContext(),
									"" + trackInfo.id, "" + trackInfo.albumId, "" + trackInfo.artistId, mIndex + 1);
						}

						// id is still null when the item is neither type, so nothing is opened.
						if (null != id) {
							PlayLauncher.showProgramDetailFragment("" + id, false, MainHotFragment.class.getSimpleName(),
										mStatisticsContext.getFromContext(), mStatisticsContext.getFromSource());
								}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A tap before setData shows the common error toast instead.
					Toast.makeText(mContext, R.string.lebo_common_error, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

}
