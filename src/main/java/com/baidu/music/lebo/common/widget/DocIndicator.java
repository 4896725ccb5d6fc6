/*
 * Draws a horizontally centred row of total dots, one per page. The dot at index current is opaque
 * white and the others are half-transparent. Dot size and spacing are fixed in dp when the view is
 * constructed.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：每页一个圆点，当前页高亮。
 */
public class DocIndicator extends View {

	private int total;
	private int current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float gap;

	public DocIndicator(Context context) {
		this(context, null);
	}

	public DocIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		gap = 8 * density;
	}

	/** Sets the number of dots; the first one is current. */
	public void setTotal(int total) {
		this.total = total;
		this.current = 0;
		invalidate();
	}

	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (total <= 0) {
			return;
		}
		// Worked example at density 1 (radius 3, gap 8): 3 dots span 3*6 + 2*8 = 34 px. In a 100
		// px wide view, the first centre is then at 33 + 3 = 36.
		float width = total * 2 * radius + (total - 1) * gap;
		float x = (getWidth() - width) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < total; i++) {
			// A current value outside 0..total-1 leaves every dot dimmed.
			paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + gap;
		}
	}
}
