/*
 * Simpler sibling of BasePriView: one anti-aliased Paint colored and sized from XML attributes,
 * with subclasses drawing in drawContent from onDraw.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syrivan.launcher.StyleableIds;

public abstract class BaseView extends View {

	private Paint paint;

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.BaseView);
		final int color = a.getColor(StyleableIds.BaseView_lColor, 0xFFFFFF00);
		// Default width is 1 pixel; the style is left at Paint's default, FILL.
		final int width = a.getDimensionPixelSize(StyleableIds.BaseView_lWidth, 1);

		paint.setColor(color);
		paint.setStrokeWidth(width);
		a.recycle();
	}

	public abstract void drawContent(Canvas canvas);

	public Paint getPaint() {
		return paint;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Skips super.onDraw, so only what drawContent paints appears.
		drawContent(canvas);
	}
}
