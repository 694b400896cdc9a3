/*
 * Focusable layout that paints over its children while focused or selected. It draws a nearly
 * transparent white fill and a yellow strip along its right edge, with the strip's width taken
 * from a dimension resource.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syrivan.launcher.R;

public class IFocusView extends RelativeLayout{
	
	private Paint focusPaint;
	private Paint bgPaint;
	
	public IFocusView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initPaints();
	}
	
	private void initPaints() {
		focusPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		focusPaint.setStyle(Paint.Style.FILL);
		focusPaint.setColor(getResources().getColor(R.color.noble_yellow));
		
		bgPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setStyle(Paint.Style.FILL);
		// Alpha 8 out of 255 is about 3% opacity.
		bgPaint.setColor(Color.argb(8, 255, 255, 255));
		setFocusable(true);
	}


	/**
	 * Example: with a width of 201 and a 4 px strip, w is 200 and transX is 196. The faint fill
	 * then spans x 0 to 196, and the yellow strip spans 196 to 200, both over the full height
	 * minus one pixel.
	 */
	public void drawFocus(Canvas canvas){
		int x=0;int y=0;
		int w=getWidth()-1;
		int h=getHeight()-1;
		int dW=getResources().getDimensionPixelSize(R.dimen.focus_line_w);
		int transX=w-dW;
		Path path=new Path();
		path.moveTo(w-(h*3>>3),(h>>1));
		path.lineTo(w,0);
		path.lineTo(w, h);
		path.close();
		
		canvas.save();
		canvas.drawRect(x, y, transX, h, bgPaint);
		canvas.drawRect(transX, y, w, h, focusPaint);
		canvas.restore();
	}
	/**
	 * Drawing after super puts the highlight on top of the children.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(isFocused()||isSelected()){
			drawFocus(canvas);
		}
	}
}
