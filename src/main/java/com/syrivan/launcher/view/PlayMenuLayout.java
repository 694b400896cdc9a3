/*
 * A LinearLayout that, each time a descendant takes focus, reports the focused view's window
 * position, its width ratio to the previous focused view and the width change to a
 * MoveFocusListener.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class PlayMenuLayout extends LinearLayout {

	private int animDuration = 350;  //焦点在标题之间移动的动画时间
    private boolean firstLayout = true;
    
    private float lastWidth;
    private MoveFocusListener  moveFocusListener;
	public PlayMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		float[] scales = new float[2];
		int location[] = new int[2];
		float scale = 1.0f;
		float width = focused.getWidth();
		int offsetX = 0;
		// Scale compares the new focused width to the previous one: going from 200 to 150 gives
		// scale 0.75 and offsetX 50. The first focus has no previous width and gets scale 1 and
		// offset 0.
		if(lastWidth != 0){
			scale = width/lastWidth;
			offsetX = (int) (lastWidth - width);
		}
		else{
			scale = 1.0f;
		}
		// Only the first entry is set; the second stays 0.
		scales[0] = scale;
		lastWidth = width;
		
		Log.d("zzz", "width:"+width + "oldWidth:" + lastWidth+"scale:"+scale);
		focused.getLocationInWindow(location);
		if (moveFocusListener != null){
			// The first report has duration 0, so the first move is not animated; later reports
			// use animDuration. firstLayout is cleared only once a listener has been set.
			int duration = firstLayout ? 0:animDuration;
			moveFocusListener.animateTo(location,scales, duration,offsetX);
			firstLayout = false;
		}
	}
	
	public void setMoveFocusViewInterface(MoveFocusListener listener){
		this.moveFocusListener = listener;
	}
	
}
