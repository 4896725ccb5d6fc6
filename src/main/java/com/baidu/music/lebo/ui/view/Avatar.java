/*
 * Image view that draws its image as a masked avatar. A shape bitmap is drawn first, then the
 * image is composited onto it with SRC_IN so it shows only where the shape has alpha, and a border
 * bitmap is drawn on top with SRC_OVER. The shape and border bitmaps are loaded once at
 * construction and reused on every draw.
 */
package com.baidu.music.lebo.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.music.lebo.R;

public class Avatar extends ImageView {
	private Context mContext;
	private Bitmap mBorderBgBitmap;
	private Bitmap mSrcBitmap;
	private Bitmap mBorderBitmap;
	private Rect mBgRect;
	private RectF mDstRect;
	private RectF mSrcBitmapRect;
	private Matrix mMatrix;
	private Paint mPaint;
	private PorterDuffXfermode mSrcInXfermode;
	private PorterDuffXfermode mSrcOverXfermode;

	public Avatar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public Avatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Avatar(Context context) {
		super(context);
		initView(context);
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		// the xfermode compositing is drawn on a software layer
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		mContext = context;
		mSrcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		mSrcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
		// Both drawables must be BitmapDrawables, or the casts throw ClassCastException. mBgRect
		// takes the shape bitmap's size and is used for the border bitmap as well.
		mBorderBgBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.bg_dj_detail_face_shape_new)).getBitmap();
		mBorderBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.bg_dj_detail_face_border)).getBitmap();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
		mBgRect = new Rect(0, 0, mBorderBgBitmap.getWidth(), mBorderBgBitmap.getHeight());
		mDstRect = new RectF();
		mSrcBitmapRect = new RectF();
		mMatrix = new Matrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The image is scaled to a square whose side is the smaller canvas side; for example, a
		// 200 by 150 canvas gives a 150 by 150 square.
		float bmpSize = width > height ? height : width;

		Drawable drawable = getDrawable();
		if (drawable != null) {
			// The view's drawable must be a BitmapDrawable, or this cast throws
			// ClassCastException.
			mSrcBitmap = ((BitmapDrawable) drawable).getBitmap();
			mSrcBitmapRect.set(0, 0, mSrcBitmap.getWidth(), mSrcBitmap.getHeight());
			// mBgRect is both source and destination, so the shape is drawn unscaled at the
			// top-left corner.
			canvas.drawBitmap(mBorderBgBitmap, mBgRect, mBgRect, mPaint);
			mDstRect.set(0, 0, bmpSize, bmpSize);
			// FILL stretches the whole image into the square without keeping its aspect ratio.
			mMatrix.setRectToRect(mSrcBitmapRect, mDstRect, Matrix.ScaleToFit.FILL);
			mPaint.setXfermode(mSrcInXfermode);
			canvas.drawBitmap(mSrcBitmap, mMatrix, mPaint);
		}
		// Resetting the xfermode here puts the border over whatever was drawn, even when there is
		// no drawable. It also clears SRC_IN before the next draw.
		mPaint.setXfermode(mSrcOverXfermode);
		canvas.drawBitmap(mBorderBitmap, mBgRect, mBgRect, mPaint);
	}

	public void recycle() {

	}
}
