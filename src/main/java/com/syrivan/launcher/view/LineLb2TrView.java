package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws a line from the bottom-left padding corner to the top-right one.
 */
public class LineLb2TrView extends BaseView {

	public LineLb2TrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void drawContent(Canvas canvas) {
		canvas.save();
		int startX=getPaddingLeft();
		int minY=getHeight()-getPaddingBottom();
		int maxX=getWidth()-getPaddingRight();
		int maxY=getPaddingTop();
		canvas.drawLine(startX, minY, maxX, maxY, getPaint());
		canvas.restore();
	}

}
