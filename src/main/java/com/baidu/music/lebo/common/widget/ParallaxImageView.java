package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView {
	/** Related fields **/
	public Bitmap mBitmap; // image
	public int mHeight; // image height
	public int mWidth; // image width
	int mOffsetY = 0; // image offsetY

	public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParallaxImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxImageView(Context context) {
		super(context);
	}

	/**
	 * height and width are the size the whole bitmap is scaled to when drawn, not the bitmap's own
	 * size.
	 */
	public void setCustomImage(Bitmap bitmap, int height, int width) {
		mBitmap = bitmap;
		mHeight = height;
		mWidth = width;
		invalidate();
	}

	// fresh moving
	// offsetY is clamped to zero or less
	public void invalidateBackground(int offsetY) {
		mOffsetY = offsetY;
		if (mOffsetY > 0) {
			mOffsetY = 0;
		}

		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Recycled bitmaps are skipped, because drawing one throws.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			int view_height = getHeight();
			int width = mWidth;
			int height = mHeight;
			int bitmap_width = 0;
			int bitmap_height = 0;
			try {
				bitmap_width = mBitmap.getWidth();
				bitmap_height = mBitmap.getHeight();
			} catch (Exception e) {
				e.printStackTrace();
				bitmap_height = 0;
			}

			if (mBitmap != null) {
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				Rect srcRect = new Rect(0, 0, bitmap_width, bitmap_height);
				// The whole bitmap (srcRect) is stretched into a width by height rectangle, moved
				// up by the offset.
				int bottom = 0 + height;

				int top = mOffsetY; // top of the destination rectangle, shifted by the offset
				bottom += mOffsetY; // bottom moves with the offset as well
				// The image is pinned once the offset passes its overflow. Example: image 800,
				// view 500, offset -350 is beyond 300, so top is -300 and bottom is 500. At offset
				// -100, top is -100 and bottom is 700.
				if (Math.abs(mOffsetY) > height - view_height) {
					// scrolled past the image end: pin it to the bottom of the view
					top = view_height - height;
					bottom = view_height;
				}
				Rect desRect = new Rect(0, top, width, bottom);
				canvas.drawBitmap(mBitmap, srcRect, desRect, paint);
			}
		}
	}
}
