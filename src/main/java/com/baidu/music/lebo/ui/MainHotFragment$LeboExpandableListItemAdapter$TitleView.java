package com.baidu.music.lebo.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * Title part of an expandable row for an album or a track. It shows a badge, image, tags, play
 * count and play indicator.
 */
public class MainHotFragment$LeboExpandableListItemAdapter$TitleView extends BaseViewRelativeLayout {

	final MainHotFragment$LeboExpandableListItemAdapter adapter;
	private Context ctx;
	private View mContentView;

	private ImageView mImgTips;
	private ImageView mImgView;
	private TextView mTitle;
	private TextView mTagOne;
	private TextView mTagTwo;
	private TextView mSubTitle;
	private TextView mPlayStatus;
	private ImageView mPlayView;
	private ImageView mMoreOper;
	private ImageView mSpecView;

	private boolean mInit = false;
	private ImageOptions options = new ImageOptionsBuilder()
			.withEmptyResId(R.drawable.moren)
			.withLoadingResId(R.drawable.list_default_small).build();
	ListItem mViewData;
	int position=-1;

	public MainHotFragment$LeboExpandableListItemAdapter$TitleView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx) {
		super(ctx);
		this.adapter = adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_title, this, true);
	}

	public MainHotFragment$LeboExpandableListItemAdapter$TitleView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx,
			AttributeSet attrs) {
		super(ctx, attrs);
		this.adapter = adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_title, this, true);
	}

	public MainHotFragment$LeboExpandableListItemAdapter$TitleView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx,
			AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		this.adapter = adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_title, this, true);
	}

	public Object getData() {
		return mViewData.data;
	}

	/**
	 * Child views are bound once, on first use, because onFinishInflate does not run for views
	 * built in code.
	 */
	public void setViewData(int value) {
		if (!mInit) {
			onFinishInflate();
			mInit = true;
		}
		position=value;
		
		mViewData = (ListItem) adapter.getItem(value);
		Object object = mViewData.data;
		if (object instanceof RecommendAlbum) {
			setAlbumData((RecommendAlbum) object);
		} else if (object instanceof RecommendTrack) {
			setTrackData((RecommendTrack) object);
		}
		
		// The more-button state comes from the item data, so a recycled view shows the right state
		// for its row.
		updateMoreOperView(mViewData.selected);
	}

	private void setAlbumData(RecommendAlbum mAlbumData) {
		LeboLogger.log("MainHotFragment", "setAlbumData");
		// Later checks overwrite earlier ones, so recommend wins over most_update, which wins over
		// most_hot. For example, hot plus recommended shows tips_rec.
		if (mAlbumData.most_hot || mAlbumData.most_update
				|| mAlbumData.recommend == 1) {
			mImgTips.setVisibility(View.VISIBLE);
			if (mAlbumData.most_hot) {
				mImgTips.setImageResource(R.drawable.tips_hot);
			}

			if (mAlbumData.most_update) {
				mImgTips.setImageResource(R.drawable.tips_new);
			}

			if (mAlbumData.recommend == 1) {
				mImgTips.setImageResource(R.drawable.tips_rec);
			}

		} else {
			mImgTips.setVisibility(View.INVISIBLE);
		}

		String imgUrl = mAlbumData.getImageUrl(216);
		if (imgUrl == null) {
			imgUrl = mAlbumData.getPicUrl(216);
		}
		ImageManager2.displayImage(imgUrl, mImgView, options);
		mTitle.setText(mAlbumData.main_title);

		// Reset to visible on every bind. The view is recycled, and GONE left over from a previous
		// row would otherwise stick.
		mTagOne.setVisibility(View.VISIBLE);
		mTagTwo.setVisibility(View.VISIBLE);
		mSubTitle.setVisibility(View.VISIBLE);

		Category category1 = mAlbumData.getTag(0);
		if (category1 != null) {
			mTagOne.setText(category1.name);
			// The tag name needs at least two characters, because substring(0, 2) throws on
			// shorter names.
			setTagBg(category1.name.substring(0, 2));
		} else {
			mTagOne.setVisibility(View.GONE);
		}

		Category category2 = mAlbumData.getTag(1);
		// The second tag is shown only when the first tag's name contains 小说.
		if (category2 != null && category1.name.contains("小说")) {
			mTagTwo.setText(category2.name);
		} else {
			mTagTwo.setVisibility(View.GONE);
		}
		mSubTitle.setText(mAlbumData.sub_title);

		// If statistics are missing, a fixed text is shown instead of a count.
		if (mAlbumData.statistics != null) {
			mPlayStatus.setText(StringUtils
					.formatCount(mAlbumData.statistics.playCount));
		} else {
			mPlayStatus.setText("5万");
		}

		// 播放小红磨
		boolean playing = PlayServiceController.getInstance()
				.isPlaying();
		PlayServiceController.getInstance().getCurrentTrackId();
		if (mAlbumData.latestTrack != null) {
			String trackId = String.valueOf(mAlbumData.latestTrack.id);
			if (playing && mAlbumData.album_id.equals(trackId)) {
				setPlaying();
			} else {
				setPause(trackId);
			}
		} else {
			setPause(null);
		}
	}

	private void setTrackData(RecommendTrack mTrackData) {
		LeboLogger.log("MainHotFragment", "setTrackData");
		// mTrackData.album must be non-null. Its fields and statistics are read without checks.
		if (mTrackData.album.most_hot || mTrackData.album.most_update
				|| mTrackData.recommend == 1) {
			mImgTips.setVisibility(View.VISIBLE);

			if (mTrackData.album.most_hot) {
				mImgTips.setImageResource(R.drawable.tips_hot);
			}

			if (mTrackData.album.most_update) {
				mImgTips.setImageResource(R.drawable.tips_new);
			}

			if (mTrackData.recommend == 1) {
				mImgTips.setImageResource(R.drawable.tips_rec);
			}
		} else {
			mImgTips.setVisibility(View.INVISIBLE);
		}

		// Image fallback order: track pic, then track image, then album image. An exception in the
		// album lookup is swallowed and leaves the URL null.
		String imgUrl = mTrackData.getPicUrl(216);
		if (imgUrl == null) {
			imgUrl = mTrackData.getImageUrl(216);
		}
		if (imgUrl == null) {
			try {
				imgUrl = mTrackData.album
						.getImageUrl(216);
			} catch (Exception e) {
			}
		}
		ImageManager2.displayImage(imgUrl, mImgView, options);
		mTitle.setText(mTrackData.main_title);

		mTagOne.setVisibility(View.VISIBLE);
		mTagTwo.setVisibility(View.VISIBLE);
		mSubTitle.setVisibility(View.VISIBLE);

		Category category1 = mTrackData.album
				.getTag(0);
		if (category1 != null) {
			mTagOne.setText(category1.name);
			setTagBg(category1.name.substring(0, 2));
		} else {
			mTagOne.setVisibility(View.GONE);
		}

		Category category2 = mTrackData.album
				.getTag(1);
		if (category2 != null && category2.name != null && category1 != null
				&& category1.name.contains("小说")) {
			mTagTwo.setText(category2.name);
		} else {
			mTagTwo.setVisibility(View.GONE);
		}

		mSubTitle.setText(mTrackData.sub_title);
		mPlayStatus
				.setText(StringUtils
						.formatCount(mTrackData.album.statistics.playCount));

		// 播放小红磨
		boolean playing = PlayServiceController.getInstance()
				.isPlaying();
		String trackId = PlayServiceController.getInstance()
				.getCurrentTrackId();
		// song_id must be non-null, because equals is called on it.
		if (playing && mTrackData.song_id.equals(trackId)) {
			setPlaying();
		} else {
			setPause(mTrackData.song_id);
		}

	}

	/**
	 * Replaces the play button with the animated spectrum image, whose drawable must be an
	 * AnimationDrawable.
	 */
	public void setPlaying() {
		mPlayView.setVisibility(View.GONE);
		mSpecView.setVisibility(View.VISIBLE);
		AnimationDrawable drawable = (AnimationDrawable) mSpecView
				.getDrawable();
		drawable.start();
	}

	/**
	 * If trackId is the current track, the spectrum stays visible but frozen. A null or different
	 * id shows the play button.
	 */
	public void setPause(String trackId) {
		// 判断是否原id相同，不相同还原
		PlayServiceController.getInstance()
				.isPlaying();
		String playId = PlayServiceController.getInstance()
				.getCurrentTrackId();

		if (trackId != null && trackId.equals(playId)) {
			mPlayView.setVisibility(View.GONE);
			mSpecView.setVisibility(View.VISIBLE);
			AnimationDrawable drawable2 = (AnimationDrawable) mSpecView
					.getDrawable();
			drawable2.stop();
		} else {
			mPlayView.setVisibility(View.VISIBLE);
			mSpecView.setVisibility(View.GONE);
			AnimationDrawable drawable = (AnimationDrawable) mSpecView
					.getDrawable();
			drawable.stop();
		}
	}

	@Override
	protected void onFinishInflate() {
		mImgTips = (ImageView) findViewById(R.id.audio_tips);
		mImgView = (ImageView) findViewById(R.id.audio_image);
		mTitle = (TextView) findViewById(R.id.audio_name);
		mTagOne = (TextView) findViewById(R.id.tag_one);
		mTagTwo = (TextView) findViewById(R.id.tag_two);
		mSubTitle = (TextView) findViewById(R.id.program_name);
		mPlayStatus = (TextView) findViewById(R.id.play_time);
		mPlayView = (ImageView) findViewById(R.id.play_image);
		mMoreOper = (ImageView) findViewById(R.id.more_oper);
		mSpecView = (ImageView) findViewById(R.id.title_secview);

		mMoreOper.setOnClickListener(new DebounceClickListener(this));
	}

	public void updateMoreOperView(boolean selected) {
		if (selected) {
			mMoreOper.setImageResource(R.drawable.bt_ic_rec_on_more);
		} else {

			mMoreOper.setImageResource(R.drawable.bt_ic_rec_more);

		}
	}

	/**
	 * str is the first two characters of the first tag. The first group gets the redian style, the
	 * second gets the xiangsheng style, and anything else gets the xiaoshuo style.
	 */
	private void setTagBg(String str) {
		
		String[] newStr = { "新闻", "综艺", "商业", "科技" };
		String[] lifeStr = { "生活", "儿童", "教育", "社会" };

		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// Padding is 3 by 2 density-independent pixels. At density 2.0 this gives 6 px by 4 px,
		// applied to both tags.
		int padding_w = (int) (3 * dm.density);
		int padidng_h = (int) (2 * dm.density);

		for (int i = 0; i < newStr.length; i++) {

			if (str.equals(newStr[i])) {
				mTagOne.setBackgroundResource(R.drawable.redian);
				mTagOne.setTextColor(0xfff3949d);
				mTagOne.setPadding(padding_w, padidng_h, padding_w, padidng_h);
				mTagTwo.setPadding(padding_w, padidng_h, padding_w, padidng_h);
				return;
			}
		}

		for (int i = 0; i < lifeStr.length; i++) {
			if (str.equals(lifeStr[i])) {
				mTagOne.setBackgroundResource(R.drawable.xiangsheng);
				mTagOne.setTextColor(0xff6dc8d2);
				mTagOne.setPadding(padding_w, padidng_h, padding_w, padidng_h);
				mTagTwo.setPadding(padding_w, padidng_h, padding_w, padidng_h);
				return;
			}
		}

		mTagOne.setBackgroundResource(R.drawable.xiaoshuo);
		mTagOne.setTextColor(0xffff7b23);
		mTagOne.setPadding(padding_w, padidng_h, padding_w, padidng_h);
		mTagTwo.setPadding(padding_w, padidng_h, padding_w, padidng_h);
		return;
	}
}
