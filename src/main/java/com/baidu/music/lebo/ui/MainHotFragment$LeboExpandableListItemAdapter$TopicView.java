package com.baidu.music.lebo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTopic;
import com.baidu.music.lebo.api.model.RecommendWise;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * Banner row for view type 1. The image and the recommend badge come from a topic, a wise item or
 * an album.
 */
public class MainHotFragment$LeboExpandableListItemAdapter$TopicView extends BaseViewRelativeLayout {

	final MainHotFragment$LeboExpandableListItemAdapter adapter;
	private Context ctx;
	private View mContentView;

	private ImageView mTipsImg;
	private ImageView mTopicImg;

	private boolean mInit = false;
	private ImageOptions options = new ImageOptionsBuilder()
			.withEmptyResId(R.drawable.program_default_foucs)
			.withLoadingResId(R.drawable.program_default_foucs).build();
	ListItem mViewData;

	public MainHotFragment$LeboExpandableListItemAdapter$TopicView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx) {
		super(ctx);
		this.adapter = adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_topic, this, true);
	}

	public MainHotFragment$LeboExpandableListItemAdapter$TopicView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx,
			AttributeSet attrs) {
		super(ctx, attrs);
		this.adapter = adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_topic, this, true);
	}

	public MainHotFragment$LeboExpandableListItemAdapter$TopicView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx,
			AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		this.adapter = adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_topic, this, true);
	}

	/**
	 * Only one instanceof branch matches. If the image lookup throws, displayImage is skipped and
	 * a recycled view keeps its previous image.
	 */
	public void setViewData(Integer value) {
		if (!mInit) {
			onFinishInflate();
			mInit = true;
		}

		mViewData = (ListItem) adapter.getItem(value);
		Object object = mViewData.data;
		if (object instanceof RecommendTopic) {
			RecommendTopic mData = (RecommendTopic) object;
			if (mData.recommend == 1) {
				mTipsImg.setVisibility(View.VISIBLE);
			} else {
				mTipsImg.setVisibility(View.GONE);
			}
			try {
				String url = mData.getBannerUrl();
				if (url == null) {
					url = mData.getImageUrl();
				}
				ImageManager2.displayImage(url, mTopicImg, options);
			} catch (Exception e) {
			}
		}

		if (object instanceof RecommendWise) {
			RecommendWise mData = (RecommendWise) object;
			if (mData.recommend == 1) {
				mTipsImg.setVisibility(View.VISIBLE);
			} else {
				mTipsImg.setVisibility(View.GONE);
			}
			try {
				String url = mData.getImageUrl();
				if (url == null) {
					url = mData.getImageUrl();
				}
				ImageManager2.displayImage(url, mTopicImg, options);
			} catch (Exception e) {
			}
		}

		if (object instanceof RecommendAlbum) {
			RecommendAlbum mData = (RecommendAlbum) object;
			if (mData.recommend == 1) {
				mTipsImg.setVisibility(View.VISIBLE);
			} else {
				mTipsImg.setVisibility(View.GONE);
			}
			try {
				// Prefers the banner image and falls back to the 216 image when there is no
				// banner.
				String url = mData.getBannerUrl(0);
				if (url == null) {
					url = mData.getImageUrl(216);
				}
				ImageManager2.displayImage(url, mTopicImg, options);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		mTipsImg = (ImageView) findViewById(R.id.audio_tips);
		mTopicImg = (ImageView) findViewById(R.id.audio_image);
		mTopicImg.setOnClickListener(new TopicClickListener2(this));
	}

	/**
	 * Forces the screen width and a 680:328 aspect ratio. For example, 1080 px wide gives 1080 *
	 * 328 / 680 = 520.9, truncated to 520 px high.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);

		setMeasuredDimension(width, height);
		float widthPixels = adapter.getScreenWidth(adapter.fragment.appContext);
		adapter.getScreenDensity(adapter.fragment.appContext);
		int widthSpec = MeasureSpec.makeMeasureSpec((int) widthPixels,
				MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(
				(int) (widthPixels * 328 / 680.0), MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);

	}
}
