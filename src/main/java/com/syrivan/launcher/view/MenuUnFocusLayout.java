/*
 * Keeps a horizontal row of ImageView markers, one per tab, where the image level is 1 on the
 * current tab and 2 on the others. addTab builds each marker with createTabView, then sizes and
 * inserts it through addChildWithMargins, and addView keeps every child out of focus.
 * onPageSwitched moves the level 1 mark from the tab at currentIndex to the new position, but only
 * for unfocused switches.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.TabEntity;

public class MenuUnFocusLayout extends LinearLayout implements ViewSwitchListener{
	
	private int secondChildPaddingLeft;
	private int firstChildPaddingLeft;
	private int thirdChildPaddingLeft;
	@SuppressWarnings("unused")
	private final String tag = "MenuUnFocusLayout";
	private int firstTabWidth = 264;   //第一页标题宽度
	private int normalTabWidth = 96;  //一般标题的宽度
	protected int tabWidth = 96;  //一般标题的宽度
	private int viewHeight = 50;  //标题的高度
	private int firstTabDelay = 58;   //第一标题margin
	private int layoutHeight = 32;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int currentIndex;
	/**
	 * Indexed by screen number, so only screens 0 to 2 are accepted; what each drawable shows
	 * depends on the level set on its view.
	 */
	private int[] levelDrawables = new int[]{R.drawable.goods_status_level,R.drawable.topic_status_level,R.drawable.bank_status_level};
	
	public MenuUnFocusLayout(Context context) {  
		super(context);
	}

	public MenuUnFocusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimensions();
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/** 
	 * 创建Title
	 */
	private View createTabView(TabEntity entry) {
		// Screen 0 starts at level 1, matching the initial currentIndex of 0; later screens start
		// at level 2.
		ImageView child = new ImageView(this.getContext());
		if(entry.getScreen() == 0) {
			child.setPadding(firstChildPaddingLeft, 0,0, 0);
			child.setImageLevel(1);
			// The first tab's fixed width is firstTabWidth plus firstTabDelay, for example 264 +
			// 58 = 322 with the field defaults.
			child.setMinimumWidth(firstTabWidth + firstTabDelay);
			child.setMaxWidth(firstTabWidth + firstTabDelay);
		} else if(entry.getScreen() == 1) {
			child.setImageLevel(2);
			child.setMinimumWidth(normalTabWidth);
			child.setMaxWidth(normalTabWidth);
			child.setPadding(secondChildPaddingLeft, 0,0, 0);
		} else {
			child.setImageLevel(2);
			child.setMinimumWidth(normalTabWidth);
			child.setMaxWidth(normalTabWidth);
			child.setPadding(thirdChildPaddingLeft, 0,0, 0);
		}
		child.setMinimumHeight(layoutHeight);
		child.setMaxHeight(layoutHeight);
		// The ImageView keeps the level set above and applies it to this newly loaded drawable, so
		// that level still takes effect.
		child.setImageResource(levelDrawables[entry.getScreen()]);
		
		// These square params are replaced when addChildWithMargins passes its own params to
		// addView, so the final size is WRAP_CONTENT by viewHeight.
		child.setLayoutParams(new LayoutParams(layoutHeight, layoutHeight));
		child.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		child.setFocusable(false);
		return child;
	}

	/**
	 * Trying to load dimensions from resources:
	 */
	private void loadDimensions() {
		Resources res = getResources();
		firstTabWidth = (int) res.getDimension(R.dimen.viewflowindic_first_tabwidth);  //第一个标题的宽度
		normalTabWidth = (int) res.getDimension(R.dimen.viewflowindic_normal_tabwidth);  //一般标题的宽度
		tabWidth = normalTabWidth;
		firstTabDelay = (int) res.getDimension(R.dimen.viewflowindic_first_tabdelay);
		viewHeight = (int) res.getDimension(R.dimen.unfocusLayout_view_height);
		layoutHeight = (int) res.getDimension(R.dimen.unfocusLayout_height);
		firstChildPaddingLeft = (int) res.getDimension(R.dimen.unmenu_child_pleft1);   //标题的左间距
		secondChildPaddingLeft = (int) res.getDimension(R.dimen.unmenu_child_pleft2);
		thirdChildPaddingLeft = (int) res.getDimension(R.dimen.unmenu_child_pleft3);


	}

	//向容器中添加View，并指定LayoutParams
	private void addChildWithMargins(View child, int index, int w, int h, int margin_bottom, int margin_top) {
		if (child == null) {
			return;
		}
		LayoutParams lp = new LayoutParams(w, h);
		lp.bottomMargin = margin_bottom;
		lp.topMargin = margin_top;

		int count = this.getChildCount();
		// Indexes past the end are clamped so the tab is appended.
		if (index > count){
			index = count;
		}
		this.addView(child, index, lp);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		child.setFocusable(false);
		child.setFocusableInTouchMode(false);
		super.addView(child, index, params);
	}

	public void addTab(int pos,TabEntity entry) {
		int height = viewHeight;
		// 创建标题
		View tabView;
		tabView = createTabView(entry);
		addChildWithMargins(tabView, pos, LayoutParams.WRAP_CONTENT, height, 0, 0);
	}
				
	@Override
	public void onPageSwitched(boolean focused, int position, boolean jumpImmediately) {
		// Both indices must name existing children; when position equals currentIndex the same
		// view is set to 2 and then 1, ending marked.
		ImageView child = (ImageView) getChildAt(position);
		ImageView previousView = (ImageView)getChildAt(currentIndex);
		// Focused switches leave the markers unchanged. For example, with currentIndex 0, an
		// unfocused switch to 2 sets tab 0 to level 2, tab 2 to level 1 and currentIndex to 2.
		if(!focused) {
			previousView.setImageLevel(2);
			child.setImageLevel(1);
			currentIndex = position;
		}
	}

}
