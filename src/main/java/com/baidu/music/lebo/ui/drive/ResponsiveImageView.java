/*
 * Image container whose size follows the screen height, not its parent's request. It inflates a
 * layout holding one ImageView, and setImage loads a URL into it with cached options that fall
 * back to the default square drawable. onMeasure forces the box to a fixed size and resets the
 * image's margins on every pass.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

public class ResponsiveImageView extends BaseViewRelativeLayout {

	private static final String TAG = ResponsiveImageView.class
			.getSimpleName();

	private Context mContext;

	private View mContentView;

	private ImageView mProgramCover = null;

	private View mCoverContainer = null;

	private ImageOptions mImageDisplayOption = new ImageOptionsBuilder()
			.withEmptyResId(R.drawable.program_default_squre)
			.withCacheInMemory(true).withCacheOnDisc(true).build();

	public ResponsiveImageView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ResponsiveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public ResponsiveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		mContentView = LayoutInflater.from(mContext).inflate(
				R.layout.view_responsive_image, this, true);
		mProgramCover = (ImageView) mContentView.findViewById(R.id.image);
		mCoverContainer = mContentView
				.findViewById(R.id.image_container);
	}

	public void setImage(String imageUrl) {
		ImageManager2.displayImage(imageUrl, mProgramCover,
				mImageDisplayOption);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = getResources().getDisplayMetrics().heightPixels;
		int w = getResources().getDisplayMetrics().widthPixels;
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		// This provisional size is replaced by the exact measure passed to super.onMeasure at the
		// end.
		setMeasuredDimension(width, height);
		// Height is half of the screen height less 118dp; width is 94% of that height.
		float scale = getResources().getDisplayMetrics().density;
		// Worked example: a screen 1080 px high at density 2 gives (1080 - 236) / 2 = 422 px high,
		// and m = (int)(422 * 0.94) = 396 px wide.
		int s = (getResources().getDisplayMetrics().heightPixels - (int) (118 * scale)) / 2;
		int m = (int) (s * 0.94);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Margins scale with the box. In the example, left and right are (int)(396 * 0.044) = 17,
		// top is (int)(422 * 0.037) = 15, and bottom is (int)(422 * 0.135) = 56.
		int margin = (int) (m * 0.044);
		params.setMargins(margin, (int) (s * 0.037), margin, (int) (s * 0.135));

		// New params are built on every measure pass, so the margins track the current display
		// metrics.
		mProgramCover.setLayoutParams(params);
		// EXACTLY specs make the view measure as m by s, whatever width and height the parent
		// asked for.
		super.onMeasure(MeasureSpec.makeMeasureSpec(m, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(s, MeasureSpec.EXACTLY));
	}
}
