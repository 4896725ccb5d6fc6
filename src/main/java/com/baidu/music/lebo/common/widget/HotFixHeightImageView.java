/*
 * An ImageView that takes its width from the parent spec and forces its height to a third of the
 * screen width left after 36 dp of margins.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.music.common.utils.DisplayUtils;

public class HotFixHeightImageView extends ImageView{
	
	private Context mContext = null;
	
	public HotFixHeightImageView(Context context, AttributeSet attrs)  {
		super(context, attrs);
		mContext = context;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		float dpi = DisplayUtils.getScreenWidth(mContext);
		float density = DisplayUtils.getScreenDensity(mContext);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		
		// The sum is truncated to int before dividing by 3; e.g. width 1080, density 3: (1080 - 48
		// - 60) / 3 = 324.
		height = (int) (dpi - 8.0f * density * 2.0f - 10.0f * density * 2.0f)/3;
		
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

}
