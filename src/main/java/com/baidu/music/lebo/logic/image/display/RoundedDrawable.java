/*
 * Drawable that paints a bitmap clipped to a rounded rectangle, inset by a margin on every side. A
 * clamped BitmapShader on an anti-aliased Paint fills a RoundRectShape with the same radius at
 * each corner. onBoundsChange resizes the shape and maps the bitmap's margin-trimmed area onto the
 * inset bounds. draw shifts the canvas by the margin and offsets the shader back so the image
 * stays aligned with the shape.
 */
package com.baidu.music.lebo.logic.image.display;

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
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Can display bitmap with round corner.
 */
public class RoundedDrawable extends Drawable {

    protected final float cornerRadius;
    protected final int margin;

    protected final RectF rect = new RectF();

    protected final RectF bitmapRect;
    protected final BitmapShader shader;
    protected final Paint paint;

    private RoundRectShape shape;

    RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        // The margin is trimmed from the bitmap's own edges too; e.g. a 100x80 bitmap with margin
        // 5 gives (5,5)-(95,75).
        bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
        
        // The eight values are x and y radius pairs for the four corners; a null inner rectangle
        // makes the shape solid.
        shape = new RoundRectShape(new float[] { cornerRadius, cornerRadius,    // 左上角
                cornerRadius, cornerRadius,                                     // 右上角
                cornerRadius, cornerRadius,                                     // 右下角
                cornerRadius, cornerRadius },                                   // 左下角
                null,                                                           // 中间空心区域
                null);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        
        // The source area is stretched with FILL, which does not keep the aspect ratio, onto the
        // bounds inset by margin. With 200x200 bounds and margin 5, the shape is 190x190, drawn at
        // offset (5,5), and rect is (5,5)-(195,195).
        shape.resize(bounds.width() - 2 * margin, bounds.height() - 2 * margin);
        rect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setRectToRect(bitmapRect, rect, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        // The shape draws at the canvas origin, so this shift places it at (margin, margin) inside
        // the bounds.
        canvas.translate(margin, margin);
        Matrix shaderMatrix = new Matrix();
        // The matrix is rebuilt here, replacing the one from onBoundsChange; the -margin offset
        // cancels the canvas shift, so the bitmap lands on rect as seen from the shape.
        shaderMatrix.setRectToRect(bitmapRect, rect, Matrix.ScaleToFit.FILL);
        shaderMatrix.postTranslate(-margin, -margin);
        shader.setLocalMatrix(shaderMatrix);
        shape.draw(canvas, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable cannot report itself as
        // opaque.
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
