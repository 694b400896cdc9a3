/*
 * Draws a parallelogram spanning the view's full height, with sides slanted by the angle from
 * getAngle, painted with getPaint.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

public class PrismaticView extends BasePriView {

	public PrismaticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void drawContent(Canvas canvas) {

		canvas.save();
		int width = getWidth(); //获取宽度
		int height = getHeight(); //获取高度
		// Horizontal shift of the slanted sides: height 40 at 45 degrees gives dx 40, and at 90
		// degrees dx rounds to 0, drawing a rectangle.
		long dx = Math.round(height / Math.tan(Math.toRadians(getAngle())));

		Path path = new Path();
		path.moveTo(0, height); //下
		path.lineTo(dx, 0); //上
		path.lineTo(width, 0);//上
		path.lineTo((width - dx), height); //下
		path.close(); //闭合路径
		
		canvas.drawPath(path, getPaint());
		
		canvas.restore();
	}

}
