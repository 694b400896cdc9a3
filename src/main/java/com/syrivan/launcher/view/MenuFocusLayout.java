/*
 * Builds and drives a horizontal row of TextView menu tabs, one per page. addTab turns each
 * TabEntity into a fixed-width tab through createTabView and inserts it via addChildWithMargins.
 * The overridden addView then dims every child to 0.3 alpha and keeps it out of focus.
 * onPageSwitched, called as a ViewSwitchListener, restyles the tab at the given index: a focused
 * switch colours it, fades it in and gives it its icon, while an unfocused one hides it again
 * unless the jump flag is set. previousIndex carries the last switched index between calls, so tab
 * 1 can be restored when focus moves back from it.
 */
package com.syrivan.launcher.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.FlowIndicator;
import android.support.v4.widget.ViewFlow;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.TabEntity;

public class MenuFocusLayout extends LinearLayout implements FlowIndicator,ViewSwitchListener{

	private ViewFlow viewFlow;
	private int childPaddingTop;//给TextView上间距的数值
	private int firstChildPaddingLeft;//给第一个TextView左间距的数值
	private int secondChildPaddingLeft;
	private int thirdChildPaddingLeft;
	private int childImageLeft;
	private String tag = "MenuFocusLayout";
	private TextView focusedView;

	// 定义一些默认值
	private int textSize = 27;  //标题字体大小
	private int firstTabWidth = 253;   //第一页标题宽度
	private int secondTabWidth = 130;
	private int thirdTabWidth = 150;
	private int defaultTabWidth = 96;
	private int firstTabDelay = 58;   //第一标题margin
	protected int normalTabWidth = 96;  //一般标题的宽度
	private int normalTabHeight = 80;  //一般标题的高度
	private int maxTabHeight = 80;  //标题的最大高度
	private int drawableHeight = 28;

	/**
	 * menuTitles, secondaryTitles and tabIcons are indexed by tab position, so createTabView and
	 * onPageSwitched accept positions 0 to 2 only; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] menuTitles = {R.string.menu_goods,R.string.menu_topic,R.string.menu_bank};
	private int[] secondaryTitles = {R.string.menu_goods,R.string.menu_topic,R.string.menu_bank};
	private int[] tabIcons = {R.drawable.menu_goods_selector,R.drawable.menu_tops_selector,R.drawable.menu_bank_selector};
	private Context context;
	private int width;
	private int currentIndex;
	/**
	 * Position passed to the previous onPageSwitched call, starting at 0; it lets a later focused
	 * switch tell that focus has come back from tab 1.
	 */
	private int previousIndex;


	/**
	 * Only calls the superclass: context stays null and the fields keep the defaults above,
	 * because loadDimensions runs only in the attribute-set constructor.
	 */
	public MenuFocusLayout(Context context) {  
		super(context);
	}

	public MenuFocusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Dimensions are loaded before any tab exists, because createTabView reads them each time
		// addTab runs.
		loadDimensions();
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/** 
	 * 创建Title
	 */
	private View createTabView(TabEntity entry) {
		//position:表示标题级别
		TextView tabView;
		// The screen number chooses the icon and one of three layouts: 0 shows icon and spanned
		// name, 1 shows the plain menu title without icon, and 2 shows icon and spanned name but
		// starts invisible.
		int position = entry.getScreen();
		Drawable tabIcon = this.getResources().getDrawable(tabIcons[position]);
		// Compound drawables are drawn at their bounds, so the icon is set to a drawableHeight
		// square here.
		tabIcon.setBounds(0, 0, drawableHeight, drawableHeight);
		tabView = new TextView(context);
		tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tabView.setVisibility(View.VISIBLE);
		tabView.setGravity(Gravity.CENTER_VERTICAL);
		if(position == 0) {
			tabView.setCompoundDrawables(tabIcon, null, null, null);
			tabView.setCompoundDrawablePadding(childImageLeft);
			// Left padding and width both include childImageLeft; with min and max width equal,
			// the tab width is fixed.
			tabView.setPadding(firstChildPaddingLeft + childImageLeft ,childPaddingTop,0,0);
			tabView.setMinWidth(firstTabWidth + childImageLeft);
			tabView.setMaxWidth(firstTabWidth + childImageLeft);
			applySpans(entry.getName(),tabView,0,2,entry.getName().length());
		} else if (position == 1) {
			// Tab 1 text comes from menuTitles through setTabText's focused branch, so the
			// entity's own name is not shown and no spans apply.
			setTabText(tabView, entry.getScreen(), true);
			// Integer arithmetic: with childImageLeft 12 the padding is secondChildPaddingLeft
			// minus 18 and the width secondTabWidth minus 32; with 7 they drop by 10 and 18.
			tabView.setPadding(secondChildPaddingLeft - 3*childImageLeft/2,childPaddingTop,0,0);
			tabView.setMinWidth(secondTabWidth - 8*childImageLeft/3);
			tabView.setMaxWidth(secondTabWidth - 8*childImageLeft/3);
		} else {
			tabView.setCompoundDrawables(tabIcon, null, null, null);
			tabView.setCompoundDrawablePadding(childImageLeft);
			// Tab 2 starts hidden; a focused onPageSwitched makes it visible through fadeIn.
			tabView.setVisibility(View.INVISIBLE);
			applySpans(entry.getName(),tabView,0,2,entry.getName().length());
			tabView.setPadding(childImageLeft,childPaddingTop,0,0);
			// With childImageLeft 12 the width is thirdTabWidth plus 20; thirdTabWidth is not
			// loaded from resources, so it keeps the default 150.
			tabView.setMinWidth(thirdTabWidth + 5*childImageLeft/3);
			tabView.setMaxWidth(thirdTabWidth + 5*childImageLeft/3);
		}

		tabView.setMinHeight(normalTabHeight);
		tabView.setMaxHeight(maxTabHeight);
		tabView.setFocusable(false);
		tabView.setFocusableInTouchMode(false);
		// Starts white; onPageSwitched switches to menu_focus_color on focus and back to white on
		// an unfocused switch.
		tabView.setTextColor(0xFFFFFFFF);
		return tabView;
	}

	/**
	 * Trying to load dimensions from resources:
	 */
	private void loadDimensions() {
		Resources res = getResources();
		// getDimension returns pixels as a float and the int casts drop the fraction; every
		// default dimension above except thirdTabWidth is replaced here.
		textSize = (int) res.getDimension(R.dimen.viewflowindic_text_size);
		firstTabWidth = (int) res.getDimension(R.dimen.menu_first_tabwidth);  //第一个标题的宽度
		secondTabWidth = (int) res.getDimension(R.dimen.menu_second_tabwidth);
		// The chained assignment gives normalTabWidth and defaultTabWidth the same value, as the
		// height line below does for normalTabHeight and maxTabHeight.
		normalTabWidth = defaultTabWidth = (int) res.getDimension(R.dimen.viewflowindic_normal_tabwidth);  //一般标题的宽度
		firstTabDelay = (int) res.getDimension(R.dimen.viewflowindic_first_tabdelay);
		maxTabHeight = normalTabHeight = (int) res.getDimension(R.dimen.viewflowindic_normal_tabheight);
		drawableHeight = (int) res.getDimension(R.dimen.viewflowindic_drawable_height);
		firstChildPaddingLeft = (int) res.getDimension(R.dimen.menu_child_pleft1);   //标题的左间距
		secondChildPaddingLeft = (int) res.getDimension(R.dimen.menu_child_pleft2);
		thirdChildPaddingLeft = (int) res.getDimension(R.dimen.menu_child_pleft21);
		childPaddingTop = (int) res.getDimension(R.dimen.menu_child_ptop);  //标题距离顶部的距离
		childImageLeft = (int) res.getDimension(R.dimen.menu_child_image_left);
		width = (int) res.getDimension(R.dimen.widht);

	}
	
	//向容器中添加View，并指定LayoutParams
	private void addChildWithMargins(View child, int index, int w, int h, int margin_bottom, int margin_top) {
		if (child == null) {
			return;
		}
		LayoutParams lp = new LayoutParams(w, h);
		lp.bottomMargin = margin_bottom;
		lp.topMargin = margin_top;

		// An index past the end is clamped to the child count, so addTab(5, entry) on a row of two
		// tabs appends it as the third child.
		int count = this.getChildCount();
		if (index > count){
			index = count;
		}
		this.addView(child, index, lp);
	}
	
	/**
	 * Always makes the view visible but animates only when focused, running alpha from 0 to the
	 * given value over 100 ms; the position argument does not affect the result.
	 */
	private void fadeIn(View view, int position,boolean focused,final float alpha) {
		view.setVisibility(View.VISIBLE);
		if (focused) {
			ObjectAnimator changeDesc = ObjectAnimator.ofFloat(view, "alpha", 0.0F, alpha);
			changeDesc.setDuration(100);
			changeDesc.start();
		}
	}
	/**
	 * Every child, including any inflated from XML, is made non-focusable and dimmed to 0.3 alpha
	 * before insertion; onPageSwitched is what later brings a tab to full alpha.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		child.setFocusable(false);
		child.setFocusableInTouchMode(false);
        child.setAlpha(0.3f);
		super.addView(child, index, params);
	}
	
	/**
	 * Restyles the tab at position for a page switch; position must name an existing child, since
	 * getChildAt returns null for other indices, and must be 0 to 2 for tabIcons.
	 */
	@Override
	public void onPageSwitched(boolean focused, int position, boolean jumpImmediately) {
		Drawable tabIcon = this.getResources().getDrawable(tabIcons[position]);
		tabIcon.setBounds(0, 0, drawableHeight, drawableHeight);
		TextView child = (TextView)getChildAt(position);
		// Every switch that reaches tab 1, focused or not, drops its left padding and replaces its
		// text with the spanned secondary title.
		if(position == 1) {
			child.setPadding(0,childPaddingTop,0,0);
			applySpans(getResources().getString(secondaryTitles[position]),child,0,2,getResources().getString(secondaryTitles[position]).length());
		}
		if(focused) {
			Log.d(tag, "onPageSwitched:focus" + focused);
			focusedView = child; 
			child.setTextColor(getResources().getColor(R.color.menu_focus_color));
			// Runs the alpha fade from 0 to full, replacing the 0.3 set by addView or by the
			// unfocused branch.
			fadeIn(child,0,focused, 1.0f);
				child.setCompoundDrawables(tabIcon, null, null, null);
				child.setCompoundDrawablePadding(childImageLeft);
				// Only a return from tab 1 to tab 0 matches here: tab 1 gets back its plain menu
				// title, its original left padding and no icon.
				if (previousIndex > position && previousIndex == 1) {
					TextView textView = (TextView)getChildAt(previousIndex);
					setTabText(textView, previousIndex, focused);
					textView.setPadding(secondChildPaddingLeft,childPaddingTop,0,0);
					textView.setCompoundDrawables(null, null, null, null);
					textView.setVisibility(View.VISIBLE);
				} 
			
		} else {
			Log.d(tag, "onPageSwitched:unfocus" + focused);
			// When jumpImmediately is true the tab keeps its focused look; otherwise it goes back
			// to 0.3 alpha, white text and invisible.
			if(!jumpImmediately) {
				child.setAlpha(0.3f);
				child.setTextColor(0xFFFFFFFF);
				child.setVisibility(View.INVISIBLE);
				
			}
		}
		
		// Updated last so the return-from-tab-1 check above compares against the previous call's
		// position.
		previousIndex = position;
	}

	@Override
	public void onReciprocateSwitched(View view, int postion) {
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		Log.d(tag, "onscrolled");
	}


	@Override
	public void onSwitched(View view, int position) {
		currentIndex = position;
	}


	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		invalidate();
	}

	/**
	 * focused picks the plain menuTitles text; otherwise the secondaryTitles string gets the
	 * two-size spans of applySpans.
	 */
	private void setTabText(TextView tabView, int position,boolean focused) {
		if (focused) {
			tabView.setText(getResources().getString(menuTitles[position]));
		} else {
			applySpans(getResources().getString(secondaryTitles[position]),tabView,0,2,getResources().getString(secondaryTitles[position]).length());
		}
	}
	
	/**
	 * Keeps characters beginIndex to endIndex at normal size and shrinks endIndex to texLength to
	 * 0.6. Every caller passes 0, 2 and the full length, so 'ABCDE' shows 'AB' full size and 'CDE'
	 * at 60%. Text shorter than two characters makes setSpan throw IndexOutOfBoundsException.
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

	/**
	 * Height is normalTabHeight with zero margins, and width wraps the content, which
	 * createTabView has already fixed through equal min and max widths.
	 */
	public void addTab(int pos,TabEntity entry) {
		int height = normalTabHeight;
		// 创建标题
		  View tabView;
		  tabView = createTabView(entry);
		addChildWithMargins(tabView, pos, LayoutParams.WRAP_CONTENT, height, 0, 0);
	}


}
