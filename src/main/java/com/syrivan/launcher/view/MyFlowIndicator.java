/*
 * Runs a focusable row of TextView tabs that reports focus changes and key presses to two
 * ViewSwitchListeners. addTab builds each tab with createTabView, and the overridden addView makes
 * every child focusable and registers this class as its focus listener. When a tab gains or loses
 * focus, onFocusChange passes the change to both listeners through notifySwitch; on gain it also
 * slides slideLayout to the tab and records currentIndex. onKeyDown sets focusLeaving before focus
 * moves, and notifyViewSwitch forwards that flag to the first listener, while the second listener
 * always gets false.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.BackActivity;
import com.syrivan.launcher.event.KeyEventHandler;
import com.syrivan.launcher.model.TabEntity;

public class MyFlowIndicator extends WedgeFlowIndicator implements View.OnFocusChangeListener ,KeyEventHandler{

	private int childPaddingTop;//给TextView上间距的数值
	private int firstChildPaddingLeft;//给第一个TextView左间距的数值
	private int secondChildPaddingLeft;
	private int thirdChildPaddingLeft;
	private String tag = "MyFlowIndicator";
	private Context context;

	// 定义一些默认值
	private int textSize = 18;  //标题字体大小
	private int firstTabWidth = 186;   //第一页标题宽度
	private int secondTabWidth = 140;   //第二页标题宽度
	private int thirdTabDelay = 207;
	protected int normalTabWidth = 96;  //一般标题的宽度
	private int normalTabHeight = 80;  //一般标题的高度
	private int maxTabHeight = 80;  //标题的最大高度
	/**
	 * True only while a tab holds focus; onFocusChange clears it on every change and sets it again
	 * on gain.
	 */
	private boolean focused = false;
	/**
	 * Index of the tab that last gained focus; dispatchKey returns focus to it.
	 */
	private int currentIndex = 0;
	/**
	 * Stores context but leaves the dimension fields at their defaults, since only the
	 * attribute-set constructor loads them.
	 */
	public MyFlowIndicator(Context context) {
		super(context);
		this.context = context;
	}

	public MyFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadDimensions();
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/** 
	 * 创建Title
	 */
	private View createTabView(TabEntity entry) {

		TextView tabView;
		tabView = new TextView(context);
		tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tabView.setVisibility(View.VISIBLE);
		tabView.setGravity(Gravity.CENTER_VERTICAL);
		if(entry.getScreen() == 0) {
			tabView.setPadding(firstChildPaddingLeft,childPaddingTop,0,0);
			tabView.setMinWidth(firstTabWidth);
			tabView.setMaxWidth(firstTabWidth);
			// Pressing down from the first tab moves focus to the view with id goods_film.
			tabView.setNextFocusDownId(R.id.goods_film);
		} else if (entry.getScreen() == 1) {
			tabView.setPadding(secondChildPaddingLeft,childPaddingTop,0,0);
			tabView.setMinWidth(secondTabWidth);
			tabView.setMaxWidth(secondTabWidth);
		} else {
			tabView.setPadding(thirdChildPaddingLeft,childPaddingTop,0,0);
			// thirdTabDelay is used as the fixed width of tabs past index 1.
			tabView.setMinWidth(thirdTabDelay);
			tabView.setMaxWidth(thirdTabDelay);
		}
		tabView.setMinHeight(normalTabHeight);
		tabView.setMaxHeight(maxTabHeight);
		tabView.setFocusable(true);
		// Tabs start dimmed to 0.3; addView sets the same alpha again.
		tabView.setAlpha(0.3f);
		tabView.setTextColor(0xFFFFFFFF);
		// The name needs at least two characters for applySpans.
		applySpans(entry.getName(),tabView,0,2,entry.getName().length());
		return tabView;
	}

	/**
	 * Trying to load dimensions from resources:
	 */
	private void loadDimensions() {
		Resources res = getResources();
		textSize = (int) res.getDimension(R.dimen.viewflowindic_text_size);
		firstTabWidth = (int) res.getDimension(R.dimen.viewflowindic_first_tabwidth);  //第一个标题的宽度
		// The second tab width reuses the normal tab width dimension, which normalTabWidth also
		// takes.
		secondTabWidth = (int)res.getDimension(R.dimen.viewflowindic_normal_tabwidth);  //一般标题的宽度
		normalTabWidth = secondTabWidth;
		thirdTabDelay = (int) res.getDimension(R.dimen.viewflowindic_third_tabdelay);
		maxTabHeight = normalTabHeight = (int) res.getDimension(R.dimen.viewflowindic_normal_tabheight);
		
		firstChildPaddingLeft = (int) res.getDimension(R.dimen.viewflowindic_child_pleft1);   //标题的左间距
		secondChildPaddingLeft = (int) res.getDimension(R.dimen.viewflowindic_child_pleft2);
		thirdChildPaddingLeft = (int) res.getDimension(R.dimen.viewflowindic_child_pleft3);
		childPaddingTop = (int) res.getDimension(R.dimen.viewflowindic_child_ptop);  //标题距离顶部的距离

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
		if (index > count){
			index = count;
		}
		this.addView(child, index, lp);
	}
	
	/**
	 * Every child, whether inflated or added by addTab, becomes focusable also in touch mode, is
	 * dimmed to 0.3 and is wired to onFocusChange, so focus changes in the row reach the
	 * listeners.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		child.setFocusable(true);
		child.setFocusableInTouchMode(true);
        child.setAlpha(0.3f);
        child.setOnFocusChangeListener(this);
		super.addView(child, index, params);
	}

	private ViewSwitchListener viewSwitchListener;
	private ViewSwitchListener viewSwitchUnFocusListener;

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * The first listener receives the focusLeaving field as its third value; the second always
	 * gets false.
	 */
	private void notifySwitch(boolean focus, int index) {
		notifyViewSwitch(focus, index, focusLeaving);
		notifyUnFocus(focus, index);
	}
	
	private void notifyViewSwitch(boolean focus, int index, boolean jumpImmediately) {
		if(viewSwitchListener != null) {
			viewSwitchListener.onPageSwitched(focus, index, focusLeaving);
		}
	}

	private void notifyUnFocus(boolean focus, int index) {
		if(viewSwitchUnFocusListener != null) {
			viewSwitchUnFocusListener.onPageSwitched(focus,index, false);
		}
	}
	/**
	 * Only one listener of each kind is kept; a new call replaces the old one, and null turns
	 * notification off.
	 */
	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		viewSwitchListener = listener;
	}

	public void setOnViewSwitchUnFocusListener(ViewSwitchListener listener) {
		viewSwitchUnFocusListener = listener;
	}

	/**
	 * Characters beginIndex to endIndex keep the text size and the rest up to texLength are drawn
	 * at 0.6 of it; a range past the text's end makes setSpan throw IndexOutOfBoundsException.
	 */
	private void applySpans(String text,TextView tabView,int beginIndex,int endIndex,int texLength) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// 应用字体大小样式
		RelativeSizeSpan sizeSpan_2 = new RelativeSizeSpan(1.0f); // 保持原字体大小

		builder.setSpan(sizeSpan_2, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 为beginIndex到endIndex之间的字符设置字体大小

		// 应用字体大小样式
		RelativeSizeSpan sizeSpan_05 = new RelativeSizeSpan(0.6f); // 设置字体大小为0.6倍
		builder.setSpan(sizeSpan_05, endIndex, texLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tabView.setText(builder);

	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		// Listeners hear about both losses and gains, and this.focused stays false until the gain
		// branch sets it. On gain the slide layout centres the tab and currentIndex moves to it,
		// so a tab losing focus never changes currentIndex.
		int index = indexOfChild(view);
		this.focused = false;
		notifySwitch(focused, index );
		if (focused) {
			this.focused = focused;
			slideLayout.slideTo(index, Gravity.CENTER);
			currentIndex = index;
		}
	
	}

	public void addTab(int pos,TabEntity entry) {
		int height = normalTabHeight;
		// 创建标题
		  View tabView;
		  tabView = createTabView(entry);
		addChildWithMargins(tabView, pos, LayoutParams.WRAP_CONTENT, height, 0, 0);
	}

	/**
	 * Handles every action except up: up or back returns focus to the tab at currentIndex, which
	 * must exist.
	 */
	@Override
	public void dispatchKey(KeyEvent event) {
		Log.d(tag, "onKeyDown");
		if(event.getAction() != KeyEvent.ACTION_UP) {
			switch (event.getKeyCode())
			{
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_BACK:
				getChildAt(currentIndex).requestFocus();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(tag, "onKeyDown2");
		// With no focused child, indexOfChild returns -1, so neither edge check below matches.
		View view = getFocusedChild();
		// Cleared on every key, so only the latest down, centre or enter press leaves it set when
		// focus changes.
		focusLeaving = false;
		int index = indexOfChild(view);
		// Left on the first tab or right on the last is consumed, so focus stays in the row; with
		// three tabs, right on index 2 returns true.
		if((index == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (index == (getChildCount() -1) &&keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			focusLeaving = true;
			if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
				// Centre and enter also report an unfocused switch for the current tab at once,
				// with focusLeaving already true.
				notifySwitch(false, currentIndex);
			}
		}
		// Back opens BackActivity and is consumed without reaching the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			getContext().startActivity(new Intent(getContext(),BackActivity.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
