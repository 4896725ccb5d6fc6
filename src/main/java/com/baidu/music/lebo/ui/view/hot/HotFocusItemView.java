/*
 * One page of the home page's rotating focus banner. setData keeps the item and loads its picture
 * into the single image view, choosing the URL accessor by the item's runtime type. setIndex
 * records the page position used in statistics. A tap on the image first checks the network. It
 * then opens the program detail for albums and tracks, or a web view for the two H5 types, and
 * logs album and track taps with their one-based position.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.H5Topic;
import com.baidu.music.lebo.api.model.H5Wise;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.MainHotFragment;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

public class HotFocusItemView extends BaseViewRelativeLayout implements
		View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater = null;

	private ImageView mFoucsBg;
	/**
	 * Position in the banner, set by setIndex; it stays -2 until then, which would be logged as
	 * -1.
	 */
	private int mIndex = -2;

	private Object mData;

	/**
	 * Shows program_default_foucs while a picture is loading.
	 */
	private ImageOptions options = new ImageOptionsBuilder()
			.withLoadingResId(R.drawable.program_default_foucs).build();

	public HotFocusItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		View content_view = mInflater.inflate(R.layout.view_hot_focus_item,
				this, true);
		mFoucsBg = (ImageView) content_view.findViewById(R.id.foucs_bg);
		mFoucsBg.setOnClickListener(this);
	}

	public void setData(Object data) {
		mData = data;

		// A null item, an unlisted type or a null URL leaves the image view as it was.
		if (null != mData) {
			String picUrl = null;
			if (mData instanceof Album) {
				picUrl = ((Album) mData).getCoverUrl();
			} else if (mData instanceof TrackInfo) {
				picUrl = ((TrackInfo) mData).getNonSquarePicUrl();
			} else if (mData instanceof Artist) {
				picUrl = ((Artist) mData).getPicUrl();
			} else if (mData instanceof H5Topic){
        picUrl = ((H5Topic) mData).getPicUrl();
      } else if (mData instanceof H5Wise){
        picUrl = ((H5Wise) mData).getPicUrl();
      }

			if (picUrl != null) {
				ImageManager2.displayImage(picUrl, mFoucsBg, options);
			}
		}
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	/**
	 * Returns whether a network is available, and shows the network_error toast as a side effect
	 * when it is not.
	 */
	public boolean checkNetwork() {
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(mContext);
		if (!networkAvailable) {
			Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		}

		return networkAvailable;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.foucs_bg:
			// Without a network only the toast appears; nothing is opened or logged.
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			} else {
				// Only the four types below react to a tap; an Artist item shows a picture but
				// opens nothing.
				if (null != mData) {
					if (mData instanceof Album) {
						Album album = (Album) mData;
						// Albums open their own detail page. Event type "2" with an empty track id
						// marks album taps, while track taps log "1".
						PlayLauncher.showProgramDetailFragment("" + album.id,
								false, MainHotFragment.class.getSimpleName(),
								mStatisticsContext.getFromContext(), mStatisticsContext.getFromSource());

						// Index 0 is reported as position "1", both as a string and as the final
						// number.
						StatisticsManager.getInstance(mContext)
								.logCountEvent("2", "" + (mIndex + 1),
										"rotation", "new_home",
										mStatisticsContext.getFromContext(), "",
										"" + album.id, "" + album.artistId,
										mIndex + 1);
					} else if (mData instanceof TrackInfo) {
						final TrackInfo trackInfo = (TrackInfo) mData;
						// A track opens the detail page of its album, so trackInfo.album must be
						// set or this throws.
						PlayLauncher.showProgramDetailFragment(
								"" + trackInfo.album.id, false,
								MainHotFragment.class.getSimpleName(),
								mStatisticsContext.getFromContext(), mStatisticsContext.getFromSource());

						StatisticsManager.getInstance(mContext)
								.logCountEvent("1", "" + (mIndex + 1),
										"rotation", "new_home",
										mStatisticsContext.getFromContext(),
										"" + trackInfo.id,
										"" + trackInfo.albumId,
										"" + trackInfo.artistId, mIndex + 1);

						// The handler is bound to the main looper, so TrackStatRunnable runs on
						// the UI thread about 600 ms after the detail page was requested.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new TrackStatRunnable(this, trackInfo), 600);

					} else if (mData instanceof H5Topic) {
					  // Web items open in a web view with their link, title and picture, and are
					  // not logged here.
					  H5Topic h5Topic = (H5Topic) mData;
            PlayLauncher.showWebViewFragment(h5Topic.linkUrl, h5Topic.title,h5Topic.getPicUrl() ,false, 4, mStatisticsContext.getFromContext());
          } else if (mData instanceof H5Wise) {
            H5Wise h5Wise = (H5Wise) mData;
            PlayLauncher.showWebViewFragment(h5Wise.linkUrl, h5Wise.title, h5Wise.getPicUrl(),false, 4,
                mStatisticsContext.getFromContext());
          }
				}
			}
			break;
		default:
			break;
		}
	}


}
