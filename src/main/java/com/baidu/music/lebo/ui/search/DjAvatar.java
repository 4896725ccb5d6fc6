/*
 * Draws an ImageView's content clipped to a circle, then paints a fixed frame bitmap over it.
 * initView decodes the frame once and prepares a reusable Path and Paint. onDraw rebuilds the
 * circle from the current size on every draw.
 */
package com.baidu.music.lebo.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.music.lebo.R;

/**
 * 圆形裁剪并叠加边框图的头像 ImageView
 */
public class DjAvatar extends ImageView {
    /**
     * The frame is drawn unscaled at the top-left after the clipped image.
     */
    private Bitmap mCoverBmp = null;
    private Path mPath = null;
    private Paint mPaint = null;

    public DjAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DjAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DjAvatar(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint({ "NewApi" })
    private void initView(Context context) {
        mCoverBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_searchresult_dj_face); 
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        try {
            // From Honeycomb on, the view uses a software layer because Canvas.clipPath with a
            // non-rectangular path is not supported under hardware acceleration on many of those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        mPath.reset();
        // Centred circle with radius width/2 - 1. For a 100x100 view that gives centre (50,50) and
        // radius 49. Only the width sets the radius.
        mPath.addCircle(width / 2, height / 2, width / 2 - 1, Path.Direction.CW);
        // save and restore keep the clip to the image alone, so the frame drawn after restore is
        // not clipped.
        canvas.save();
        try {
            // If clipping throws, the error is printed and the image is drawn unclipped.
            canvas.clipPath(mPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawBitmap(mCoverBmp, 0, 0, mPaint);
    }
}
