/*
 * Base custom View that builds one anti-aliased Paint from XML attributes (color, stroke width,
 * stroke or fill) plus an angle, and leaves drawing to subclasses through drawContent, called from
 * onDraw.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syrivan.launcher.StyleableIds;

public abstract class BasePriView extends View {

	private Paint paint;
	private float angle;

	public BasePriView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.BasePriView);
		// Falls back to 0xFFFFFF00 when pColor is not set in XML.
		final int color = a.getColor(StyleableIds.BasePriView_pColor, 0xFFFFFF00);
		// Default 0 gives a hairline stroke in Android's Paint.
		final int width = a.getDimensionPixelSize(StyleableIds.BasePriView_pWidth, 0);
		final int style = a.getInt(StyleableIds.BasePriView_pType, 0);
		// Only stored here; subclasses read it through getAngle.
		final float angle = a.getFloat(StyleableIds.BasePriView_pAngle, 0);

		paint.setColor(color);
		paint.setStrokeWidth(width);
		// pType 0, also the default, means STROKE; any other value means FILL.
		paint.setStyle(style == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		this.angle = angle;
		// Must come after every read, since the TypedArray cannot be used once recycled.
		a.recycle();
	}

	public abstract void drawContent(Canvas canvas);

	public float getAngle() {
		return angle;
	}

	public Paint getPaint() {
		return paint;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		drawContent(canvas);
	}
}
