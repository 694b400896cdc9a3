/*
 * Staggered grid that reports key presses, with the current selection, to an optional
 * MenuListener. The menu key goes to onMenu, and every other key except center and enter goes to
 * onKeyMove. The base grid then handles the key as well. moveFocusTo moves focus and can also
 * scroll by one row.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.support.v4.widget.StaggeredGridView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class HistoryGridView extends StaggeredGridView{
	private MenuListener menuListener;

	public HistoryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void scrollByItemHeight() { 
		this.smoothScrollBy(0, mItemHeight + getItemMargin(),0);
	}
	private void notifyKeyMove(int position){
		if(menuListener!=null){
			menuListener.onKeyMove(position);
		}
	}
	private void notifyMenu(int position,boolean focus){
		if(menuListener!=null){
			menuListener.onMenu(position,focus);
		}
	}
	/**
	 * With moveY, the grid scrolls by one item height plus margin, and the selection index drops
	 * by the column count, clamped at 0. With 3 columns, 7 becomes 4 and 2 becomes 0.
	 */
	public void moveFocusTo(int position,boolean moveY){ 
		moveFocusViewTo(position, 0);
		if(moveY){
			scrollByItemHeight();
			{
				mCurrSelection-=getColumnCount();
				if(mCurrSelection<0){
					mCurrSelection=0;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//menu键
		if (hasChildren()) {
			if(keyCode==KeyEvent.KEYCODE_MENU){
				this.notifyMenu(mRectSelection, false);
			}else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER){
				
			}else{
				notifyKeyMove(mRectSelection);
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	public void setOnMenuListener(MenuListener menuListener){
		this.menuListener=menuListener;
		
	}
}
