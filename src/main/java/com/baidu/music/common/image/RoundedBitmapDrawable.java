/*
 * Draws a bitmap clipped to a rounded square centered in the drawable's bounds. The constructor
 * builds a clamped BitmapShader and a Paint. onBoundsChange computes the target square and a
 * matrix that scales the bitmap's inner area into it, and draw fills a round rect with that paint.
 * Nothing shows until setBounds triggers onBoundsChange, since squareRect starts as an empty
 * all-zero rect.
 */
package com.baidu.music.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    protected final BitmapShader shader;
    protected final Paint paint;
    protected final float radius;
    protected final int borderWidth;

    /**
     * <p/>
     * The rectangle of the image displayed, excluding any border areas.
     */
    protected final RectF imageRect;
    /**
     * <p/>
     * The square rectangle used to draw the rounded corners
     */
    protected final RectF squareRect = new RectF();

    /**
     * <p/>
     * Generate a rounded-corner image from regular bitmap.
     * <p/>
     * 
     * @param bitmap the normal bitmap
     */
    public RoundedBitmapDrawable(Bitmap bitmap, int radius, int borderWidth) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageRect = new RectF(borderWidth, borderWidth,
                bitmap.getWidth() - borderWidth, bitmap.getHeight()
                        - borderWidth);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The square's side is the shorter side minus twice the border, measured from the bounds'
        // own origin. For example, bounds 200x100 with border 4 give delta 100 and squareRect (54,
        // 4, 146, 96), a 92x92 square centered horizontally.
        int deltaWidth = Math.abs(bounds.width() - bounds.height());

        if (bounds.width() > bounds.height()) {
            squareRect.set(borderWidth + deltaWidth / 2, borderWidth,
                    bounds.width() - borderWidth - deltaWidth / 2,
                    bounds.height() - borderWidth);
        } else {
            squareRect.set(borderWidth, borderWidth + deltaWidth / 2,
                    bounds.width() - borderWidth, bounds.height() - borderWidth
                            - deltaWidth / 2);
        }

        Matrix matrix = new Matrix();
        // CENTER keeps the bitmap's aspect ratio, so a non-square image fits inside the square,
        // and CLAMP extends its edge pixels over the rest.
        matrix.setRectToRect(imageRect, squareRect, Matrix.ScaleToFit.CENTER);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(squareRect, radius, radius, paint);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
