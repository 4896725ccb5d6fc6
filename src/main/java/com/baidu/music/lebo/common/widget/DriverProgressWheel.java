/*
 * Draws a faint full ring and, over it, a blue arc. The arc is either a fixed sweep of progress
 * degrees starting at twelve o'clock or, while isSpinning is set, a 90-degree arc starting at
 * progress - 90. setProgress and spin change the fields and send message 0 to spinHandler, which
 * receives this view. stopSpinning removes pending message 0 and redraws at once with progress
 * reset to 0.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：按角度（0到360）画出进度弧，或以固定速度旋转表示加载中。
 */
public class DriverProgressWheel extends View {

	/** Arc length in degrees. */
	int progress = 0;
	boolean isSpinning = false;
	/** Degrees added per spin step. */
	int spinSpeed = 5;
	/** Time between spin steps. */
	int delayMillis = 16;
	final SpinHandler spinHandler = new SpinHandler(this);

	/**
	 * These insets belong to this class and are separate from the View's own padding; only onDraw
	 * reads them.
	 */
	private int paddingTop = 5;
	private int paddingBottom = 5;
	private int paddingLeft = 5;
	private int paddingRight = 5;
	private int barWidth = 6;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public DriverProgressWheel(Context context) {
		this(context, null);
	}

	public DriverProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 3 dp stroke width replaces the default of 6 and is applied to both paints.
		barWidth = (int) (3 * context.getResources().getDisplayMetrics().density);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(barWidth);
		rimPaint.setColor(0x33FFFFFF);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setColor(0xFF3FB3F0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is inset by half the stroke width, so the stroke stays inside the insets
		// instead of being clipped at the view's edges.
		bounds.set(paddingLeft + barWidth / 2f, paddingTop + barWidth / 2f,
				getWidth() - paddingRight - barWidth / 2f, getHeight() - paddingBottom - barWidth / 2f);
		// A 360-degree sweep draws the whole ring, so the start angle has no effect here.
		canvas.drawArc(bounds, 360, 360, false, rimPaint);
		if (isSpinning) {
			// A quarter-circle arc that turns.
			canvas.drawArc(bounds, progress - 90, 90, false, barPaint);
		} else {
			// A start of -90 degrees is the top of the oval; progress 90 fills the top-right
			// quarter.
			canvas.drawArc(bounds, -90, progress, false, barPaint);
		}
	}

	/** Shows a fixed arc of the given degrees and stops spinning. */
	public void setProgress(int degrees) {
		isSpinning = false;
		progress = degrees;
		// This sends a message even though spinning is now off.
		spinHandler.sendEmptyMessage(0);
	}

	public void spin() {
		// The guard keeps repeated spin calls from queueing more than one extra message.
		if (!isSpinning) {
			isSpinning = true;
			spinHandler.sendEmptyMessage(0);
		}
	}

	public void stopSpinning() {
		isSpinning = false;
		progress = 0;
		spinHandler.removeMessages(0);
		invalidate();
	}

	public void setPaddingTop(int padding) {
		paddingTop = padding;
	}

	public void setPaddingBottom(int padding) {
		paddingBottom = padding;
	}

	public void setPaddingLeft(int padding) {
		paddingLeft = padding;
	}

	public void setPaddingRight(int padding) {
		paddingRight = padding;
	}
}
