/*
 * Two-state scroll view holding a head layout above a staggered grid. Back, left, right, center
 * and enter keys go through normal dispatch, and every other key goes to handleKey. handleKey uses
 * atTop to decide whether down scrolls 480 px past the head or goes to the grid, and whether up
 * returns to the head or stays in the grid. Each scroll also slides the head with an animation and
 * moves focus the same way. The head and grid are looked up in onFinishInflate, and every key path
 * needs them.
 */
package com.syrivan.launcher.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.widget.LongScrolerView;
import android.support.v4.widget.StaggeredGridView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.syrivan.launcher.R;

public class LongSpecialView extends LongScrolerView{

	private String tag="LongSpecialView";
	protected LinearLayout headLayout;
	protected StaggeredGridView gridView;
	/**
	 * true while the head is shown. It is set only by handleKey, so calling scrollToDirection
	 * directly leaves it unchanged.
	 */
	protected boolean atTop=true;
	private final int scrollStep=480;
	private final int animDuration=1000;
	public LongSpecialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	/**
	 * The head's y is animated from 0 to its current y when toTop is set, or to the negated
	 * current y otherwise. The animation runs over 1000 ms with a decelerate factor of 2.
	 */
	private void animateSlide(View view,int step,boolean toTop){
		if(view!=null){
			ObjectAnimator ob;
			if(toTop){
				ob=ObjectAnimator.ofFloat(view,"y",0, view.getY());
			}else{
				ob=ObjectAnimator.ofFloat(view,"y",0, -view.getY());
			}
			ob.setDuration(animDuration);
			ob.setInterpolator(new DecelerateInterpolator(2.0f));
			ob.start();
		}
	}
	
	 
	private void setFocusablitity(boolean focusable){
		if(headLayout!=null){
			headLayout.setFocusable(focusable);
		}
	}

	/**
	 * When the container itself holds focus, the search starts with no focused view, so
	 * FocusFinder picks the first candidate in the direction. If nothing is found, focus stays
	 * where it is.
	 */
	protected void moveFocus(int direction){
		View currentView=this.findFocus();
		currentView=currentView==this?null:currentView;
		View nextFocus=FocusFinder.getInstance().findNextFocus(this, currentView, direction);
		if(nextFocus!=null){
			nextFocus.requestFocus();
		}
	}
	/**
	 * Handles up and down keys by scrolling between the head and the grid.
	 * @param event the key event, or null to scroll back to the top
	 * @return whether the event is handled
	 */
	public boolean handleKey(KeyEvent event){
		if(event!=null){
			// Key-up events are consumed without action, so each press acts only once, on key
			// down.
			if(event.getAction()==KeyEvent.ACTION_UP){
				return true;
			}
			int key=event.getKeyCode();
			switch (key) {
			case KeyEvent.KEYCODE_DPAD_UP:{
				// Up leaves the grid only when canBounce(true) reports so; otherwise the grid
				// handles the key itself.
				if(gridView.canBounce(true)){
					atTop=true;
					scrollToDirection(View.FOCUS_UP);
					return true;
				}else{
					//在grid内部动作传递;
					gridView.onKeyDown(key, event);
					return true;
				}
			}
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(atTop){//at top
					scrollToDirection(View.FOCUS_DOWN);
					atTop=false;
					return true;
				}else{//at bottom;
					// dispatch calls this view's onKeyDown, which sends any key but back to the
					// grid, so later down presses move inside the grid.
					return event.dispatch(this, null, null);
				}
			case KeyEvent.KEYCODE_ENTER:{
				// Enter falls through to the return true below, so it is consumed without action.
				break;
			}
			default:
				// Other keys, such as volume or menu, are left to the activity and the system.
				return false;
			}
			return true;
		}else{
			// A null event resets to the head, as if up had been pressed at the grid's edge.
			atTop=true;
			scrollToDirection(View.FOCUS_UP);
		}
		
		return true;
	}

	/**
	 * Up and down each scroll by 480 px and move focus; any other direction does nothing. Returns
	 * true in every case.
	 */
	public boolean scrollToDirection(int direction){
		switch (direction) {
		case View.FOCUS_UP:{
			// Up slides with toTop true and down with false; the step argument is not used by it.
			animateSlide(headLayout, -scrollStep, true);
			doScrollY(-scrollStep);
			moveFocus(direction);
			break;
		}
		case View.FOCUS_DOWN:{
			animateSlide(headLayout, scrollStep, false);
			doScrollY(scrollStep);
			moveFocus(direction);
			break;
		}
		default:
			break;
		}
		return true;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Logs each key event that passes through this view.
		Log.d(tag, "dispatchKeyEvent");
		int key=event.getKeyCode();
		return key==KeyEvent.KEYCODE_BACK||
				key==KeyEvent.KEYCODE_DPAD_LEFT||
				key==KeyEvent.KEYCODE_DPAD_RIGHT||
				key==KeyEvent.KEYCODE_DPAD_CENTER||
				key==KeyEvent.KEYCODE_ENTER?
						super.dispatchKeyEvent(event):handleKey(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(tag, "onKeyDown");
		// Only back goes to the base class; any other key is handed to the grid.
		return  keyCode==KeyEvent.KEYCODE_BACK?
				super.onKeyDown(keyCode, event):gridView.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headLayout=(LinearLayout) findViewById(R.id.head_layout);
		gridView=(StaggeredGridView) findViewById(R.id.grid);
	}

}
