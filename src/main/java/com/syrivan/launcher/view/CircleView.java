/*
 * Draws a stroked circle centred in the view with radius equal to half the smaller side minus the
 * stroke width, which keeps the outline inside the bounds; a 100 by 60 view with stroke 4 gets
 * radius 26. The paint from BaseView is switched to stroke style on every draw.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleView extends BaseView {

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void drawContent(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int strokeWidth = (int) getPaint().getStrokeWidth();
		int radius = width > height ? (height >> 1) - strokeWidth
				: (width >> 1) - strokeWidth;
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		canvas.save();
		canvas.drawCircle(width >> 1, height >> 1, radius, paint);
		canvas.restore();
	}
}
