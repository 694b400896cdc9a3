/*
 * History entry layout whose delete overlay can be shown, hidden and queried. Both calls need
 * onFinishInflate to have run, since deleteLayout is null before then.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrivan.launcher.R;

public class HistoryItem  extends RelativeLayout{
	private RelativeLayout deleteLayout;
	public HistoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public int getVisiable(){
		return deleteLayout.getVisibility();
	}
	@Override
	protected void onFinishInflate() {
		deleteLayout=(RelativeLayout) findViewById(R.id.delete_layout);
		super.onFinishInflate();
	}
	/**
	 * false uses GONE, so getVisiable then returns View.GONE rather than INVISIBLE.
	 */
	public void setVisiable(boolean visiable){
		deleteLayout.setVisibility(visiable?View.VISIBLE:View.GONE);
	}
}
