/*
 * Shows boutique posters one at a time in a flipper, moved left or right with the remote's D-pad,
 * and routes play, detail and related-content actions from the current poster. onCreateView
 * inflates the layout; onActivityCreated then binds views, loads the boutique list from the
 * ContentRepository singleton, shows the poster at currentIndex and registers with EventBus. From
 * then on, DataPreparedEvent reloads the list and PosterPreparedEvent repaints the shown poster,
 * until onDestroy unregisters. Key presses post delayed flip tasks on the flipper and flash the
 * arrow guides, and a handler message hides the guides after 7 seconds. setFlowIndicator is
 * expected before onActivityCreated, because bindViews hands the indicator to the ViewFlow.
 */
package com.syrivan.launcher.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.ViewFlow;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrivan.analytics.AnalyticsHelper;
import com.syrivan.content.loader.ContentRepository;
import com.syrivan.content.store.ContentSource;
import com.syrivan.content.store.DataPreparedEvent;
import com.syrivan.content.store.PosterPreparedEvent;
import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.SelectSourceActivity;
import com.syrivan.launcher.model.Boutique;
import com.syrivan.launcher.model.MovieUrl;
import com.syrivan.launcher.view.GoodsDetail;
import com.syrivan.launcher.view.GoodsIntroduce;
import com.syrivan.launcher.view.MyFlipper;
import com.syrivan.launcher.view.MyFlowIndicator;
import com.syrivan.util.WeakHandler;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends Fragment {
	String tag = "GoodsFragment";
	private MyFlipper flipper;
	private ContentSource dataStore;
	

	
	/**
	 * Created on the first startMoreAnimation call and reused after that; stopMoreAnimation only
	 * cancels it.
	 */
	private ValueAnimator guideAnimator;

	private View rootView;
	private View blurView;// 背景

	// 海报
	private ImageView posterView;

	private ViewFlow viewFlow;
	private MyFlowIndicator flowIndicator;
	private ImageView moreImage;
	private ImageView moreGuide;
	ImageView leftGuide;
	ImageView rightGuide;

	public static final String[] tabNames = { "Wall", "Detail",
			"Relate" };

	
	/**
	 * Values for mode, which starts at 0, that is wallMode; handleKeyDown and canPlay branch on
	 * it.
	 */
	final private int wallMode = 0;
	final private int detailMode = 1;
	final private int relateMode = 2;
	/**
	 * Index into boutiques. flipNext and flipPrev keep it in [0, size) whenever the list is
	 * non-empty. A reload that shrinks the list below it sets it back to 0.
	 */
	int currentIndex;
	int lastSelected = -1;
	int mode;

	

	GoodsRecomment recommentFragment;
	GoodsIntroduce introduceView;
	GoodsDetail goodsDetail;

	List<Boutique> boutiques = new ArrayList<Boutique>();
	/**
	 * Message code for hiding the arrow guides. Every sender removes the pending one first, so
	 * only the latest 7000 ms timer fires.
	 */
	private final int hideGuideMessage = 0x100001;
	/**
	 * Milliseconds a scheduled flip waits; a new key press within this time replaces the pending
	 * flip instead of queueing a second one.
	 */
	private int flipDelay = 300;
	/**
	 * Pixel distance the "more" guide bounces. The default 5 is replaced in loadBoutiques from
	 * R.dimen.translationy, and it is only read when the animator is first built.
	 */
	private int translationOffset = 5;
	boolean detailEnabled = true;

	WeakHandler<GoodsFragment> handler = new GoodsMessageHandler(this, this);
	private Runnable nextTask = new FlipNextRunnable(this);
	private Runnable prevTask = new FlipPrevRunnable(this);
	private ViewFlow.ViewSwitchListener switchListener = new GoodsViewSwitchListener(
			this);

	View.OnClickListener clickListener = new GoodsClickListener(this);

	
	final void setGuideVisibility(boolean visibility) {
		leftGuide.setVisibility(visibility ? View.VISIBLE : View.GONE);
		rightGuide.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	private void bindViews() {
		viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflowgoods);
		viewFlow.setAdapter(new GoodsPagerAdapter(this, this.getActivity()), 0);

		viewFlow.setOnViewSwitchListener(switchListener);

		// Passes whatever flowIndicator holds at this moment, so it must have been set through
		// setFlowIndicator before onActivityCreated runs.
		viewFlow.setOnColumnFocusChangeListener(flowIndicator);
		flipper = (MyFlipper) rootView.findViewById(R.id.viewFlipper);

		moreImage = (ImageView) rootView.findViewById(R.id.more);
		moreImage.setImageLevel(2);
		moreGuide = (ImageView) rootView.findViewById(R.id.more_guide);
		leftGuide = (ImageView) rootView.findViewById(R.id.guide_left);
		leftGuide.setImageLevel(1);
		rightGuide = (ImageView) rootView.findViewById(R.id.guide_right);
		rightGuide.setImageLevel(1);
		blurView = rootView.findViewById(R.id.blur);
	}



	/**
	 * Lights one arrow at image level 2 for 200 ms and puts the other at level 1, makes both
	 * visible, then restarts the 7 s hide timer.
	 */
	private void flashGuide(boolean left) {
		if (left) {
			leftGuide.setImageLevel(2);
			leftGuide.postDelayed(new LeftGuideResetRunnable(this), 200);
			rightGuide.setImageLevel(1);
		} else {
			rightGuide.setImageLevel(2);
			rightGuide.postDelayed(new RightGuideResetRunnable(this), 200);
			leftGuide.setImageLevel(1);
		}
		// Only the left guide is checked because both guides are always shown and hidden together.
		if (leftGuide.getVisibility() != View.VISIBLE) {
			leftGuide.setVisibility(View.VISIBLE);
			rightGuide.setVisibility(View.VISIBLE);
		}
		handler.removeMessages(hideGuideMessage);
		handler.sendEmptyMessageDelayed(hideGuideMessage,
				7000L);
	}

	/**
	 * With a single value, the animation runs from the current translationY to translationOffset;
	 * REVERSE with INFINITE repeats makes moreGuide bounce, 500 ms each way.
	 */
	private void startMoreAnimation() {
		if (guideAnimator == null) {
			guideAnimator = ObjectAnimator.ofFloat(moreGuide, "translationY",
					new float[] { translationOffset });
		}

		if (guideAnimator != null) {
			guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
			guideAnimator.setRepeatMode(ValueAnimator.REVERSE);
			guideAnimator.setDuration(500L);
			guideAnimator.start();
		}
	}

	final void setMoreVisibility(boolean visibility) {
		if (visibility) {
			moreImage.setVisibility(View.VISIBLE);
			moreGuide.setVisibility(View.VISIBLE);
		} else {
			moreImage.setVisibility(View.GONE);
			moreGuide.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载电影海报
	 */

	private void showCurrent() {
		// Adds the first page to the empty flipper; the introduce view gets a 1-based position, so
		// index 0 shows as 1.
		flipper.addView(createItemView(currentIndex));

		if (introduceView != null && boutiques.size() > 0)
			introduceView.bindBoutique(boutiques.get(currentIndex),
					currentIndex + 1);
	}

	private void scheduleNextFlip() {
		// Dropping the pending task first collapses rapid presses into a single flip, 300 ms after
		// the last press.
		flipper.removeCallbacks(nextTask);
		flipper.postDelayed(nextTask, flipDelay);
	}

	private void schedulePrevFlip() {
		// 取消之前未执行的任务
		flipper.removeCallbacks(prevTask);
		flipper.postDelayed(prevTask, flipDelay);
	}

	/**
	 * Moves to the next boutique with wrap-around: with 5 items, index 4 becomes 5 % 5 = 0. The
	 * new page is added, animated in, and child 0 (the old page) is removed, so the flipper keeps
	 * one page. Returns false and does nothing on an empty list.
	 */
	final boolean flipNext() {
		boolean rc = false;
		int length = boutiques.size();
		if (length != 0) {
			currentIndex++;
			currentIndex %= length;
			flipper.addView(createItemView(currentIndex));
			flipper.showNextWithAnimation();
			flipper.removeViewAt(0);
			rc = true;
		}
		return rc;
	}

	final boolean flipPrev() {
		boolean rc = false;
		int length = boutiques.size();
		if (length != 0) {
			currentIndex--;

			// 负数%后也是负数
			if (currentIndex < 0) {
				// A negative remainder would be out of range, so stepping back from 0 with 5 items
				// gives 4 rather than -1.
				currentIndex = length - 1;
			}

			// With the index already in [0, length), this leaves it unchanged.
			currentIndex %= length;

			flipper.addView(createItemView(currentIndex));
			flipper.showPreviousWithAnimation();
			flipper.removeViewAt(0);
			rc = true;
		}

		return rc;

	}

	/**
	 * 切换海报后刷新相应显示
	 */

	final void refreshCurrent() {

		// Reads boutiques at currentIndex, which the DataPreparedEvent handler keeps in range. The
		// "more" views show only when the source type equals "1".
		if (boutiques != null && boutiques.size() > 0) {
			Boutique boutique = boutiques.get(currentIndex);

			boolean isWideGoods = "1"
					.equals(boutique.getSourcetype());

			setMoreVisibility(isWideGoods);

			if (introduceView != null) {
				introduceView.bindBoutique(boutique, currentIndex + 1);

			}

		}
	}

	private void loadBoutiques() {
		translationOffset = (int) this.getResources().getDimension(
				R.dimen.translationy);
		dataStore = ContentRepository.getInstance();
		// Replaces the initial empty list with the repository's list through an unchecked cast;
		// the same dataStore later serves the cached poster bitmaps.
		boutiques = (List<Boutique>) dataStore.getBoutiques();

	}

	/**
	 * Inflates one flipper page and also stores its image view in posterView, so
	 * PosterPreparedEvent repaints the most recently created page. The index is taken modulo the
	 * list size. The tiles drawable is shown when the list is empty, the URL is null or no bitmap
	 * is cached yet.
	 */
	public RelativeLayout createItemView(int index) {
		LayoutInflater inflater = (LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.flipper_image_item, null);// 调入布局

		posterView = (ImageView) layout.findViewById(R.id.image);// 设置图片

		int length = boutiques.size();

		if (length == 0) {
			posterView.setImageResource(R.drawable.tiles);
		} else {

			index = index % length;
			Boutique boutique = boutiques.get(index);

			// 获取webImage缓存
			String url = boutique.getUrl();
			if (url != null && dataStore.getBitmap(url) != null) {
				Bitmap bitmap = dataStore.getBitmap(url);
				posterView.setImageBitmap(bitmap);

			} else {
				posterView.setImageResource(R.drawable.tiles);
			}

		}
		return layout;
	}

	public void stopMoreAnimation() {
		if (guideAnimator != null && guideAnimator.isRunning()) {
			guideAnimator.cancel();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_goods, container, false);

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Pairs with the register call in onActivityCreated, so no events reach this fragment
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void setFlowIndicator(MyFlowIndicator indicator) {
		flowIndicator = indicator;
	}
	
	/**
	 * @param open
	 *            true:展开用户指南，false:收起用户指南
	 */
	public void updateGuideState(boolean open) {
		// Both branches first show moreGuide and the first-play tips. introduceView is used
		// without a null check here, so it must already be set. Closing shows the arrows, restarts
		// the 7 s hide timer and starts the bounce; opening stops the bounce.
		moreGuide.setVisibility(View.VISIBLE);
		moreImage.setImageLevel(2);
		introduceView.setFirstPlayTipsVisiable(true);
		if (!open) {
			setGuideVisibility(true);

			handler.removeMessages(hideGuideMessage);
			handler.sendEmptyMessageDelayed(hideGuideMessage,
					7000L);
			startMoreAnimation();

		} else {
			stopMoreAnimation();

		}
	}
	
	/**
	 * 处理遥控器接收的按键
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so ACTION_UP events outside relate mode count as handled without doing
		// anything.
		boolean rc = true;
		Log.d(tag, "onKeyDown");

		final int action = event.getAction();

		if (mode == relateMode) {
			// In relate mode every key action, including key-up, goes to the recommendation
			// fragment, and its result is returned.
			rc = recommentFragment.handleKeyDown(keyCode, event);
		}

		else if (action != KeyEvent.ACTION_UP) {
			boolean isFlipping = flipper.isFlipping();
			Log.d(tag, "isFlipping:" + isFlipping);
			if (isFlipping) {
				// Keys arriving mid-animation are swallowed, so a flip never starts while another
				// is still running.
				rc = true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

				// Left and right are consumed in every mode but only flip in wall mode; keys other
				// than left and right return false.
				switch (mode) {
				case wallMode:
					flashGuide(false);
					scheduleNextFlip();
					break;
				default:
					break;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				switch (mode) {
				case wallMode:
					flashGuide(true);
					schedulePrevFlip();
					break;
				default:
					break;
				}
			} else {
				rc = false;
			}
		}
		return rc;

	}
	
	public int getMode() {
		return mode;
	}
	

	/**
	 * 默认FLOW_INDICATOR的子视图都可以获取焦点，可以获取焦点的子视图个数为FLOW_INDICATOR.getChildCount()，
	 * FLOW_INDICATOR.getChildAt(indexInCount)可获得第indexInCount个可以获取焦点的子View
	 */
	public void setIndicatorFocusable(boolean focusable) {
		// Focusability of the indicator's children is set one by one, so the block or allow
		// setting for descendants is applied first.
		int count = flowIndicator.getChildCount();
		if (focusable) { // 设置flow来获取焦点
			flowIndicator
					.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		} else {
			flowIndicator
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}
		for (int i = 0; i < count; i++) {
			flowIndicator.getChildAt(i).setFocusable(focusable);
			flowIndicator.getChildAt(i).setFocusableInTouchMode(focusable);
		}
		// 当FLOW_INDICATOR获得焦点时会赋值给其子View，FLOW_INDICATOR.isFocused()==false，直到真正获得焦点，
		flowIndicator.setFocusable(focusable);
		flowIndicator.setFocusableInTouchMode(focusable);
	}

	/**
	 * 当前是否为详情界面或者当前海报主题是否可播放
	 */
	public boolean canPlay() {
		// Detail mode follows detailEnabled; wall mode with items needs the current boutique's
		// source type to equal "1". Any other case, including an empty list, returns true.
		boolean flag = true;
		if (mode == detailMode) {
			flag = detailEnabled;
		} else if (mode == wallMode && boutiques != null
				&& boutiques.size() > 0) {
			Boutique boutique = boutiques.get(currentIndex);
			flag = "1"
					.equals(boutique.getSourcetype());
		}
		return flag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		loadBoutiques();
		showCurrent();

		// Registered only after the views, dataStore and list are ready, because both event
		// handlers use posterView and dataStore.
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(DataPreparedEvent event) {
		Log.d(tag, "onEventMainThread:ForData-->"
				+ Thread.currentThread().getId());
		boutiques = (List<Boutique>) dataStore.getBoutiques();
		// Keeps the index valid after a reload: with 3 new items and currentIndex 5 it goes back
		// to 0. With an empty list it also becomes 0, and refreshCurrent then does nothing.
		if (currentIndex >= boutiques.size()) {
			currentIndex = 0;
		}
		refreshCurrent();
	}

	public void onEventMainThread(PosterPreparedEvent event) {
		Log.d(tag, "onEventMainThread:ForPoster-->"
				+ Thread.currentThread().getId());
		// Only the currently shown poster is refreshed; an empty list leaves it as it is.
		if (boutiques.isEmpty()) {
			return;
		}
		Boutique boutique = boutiques.get(currentIndex);

		// 获取webImage缓存
		if (boutique.getUrl() != null
				&& dataStore.getBitmap(boutique.getUrl()) != null) {
			Bitmap bitmap = dataStore.getBitmap(boutique.getUrl());
			posterView.setImageBitmap(bitmap);
		
		} else {
			posterView.setImageResource(R.drawable.tiles);
		}

	}

	/**
	 * 打开商品资源选择页面
	 */
	void openSourceActivity(Boutique boutique) {
		// A null boutique is ignored. Otherwise the click is reported, the boutique's fields go to
		// SelectSourceActivity as extras, and the first source's id is sent as sourceid when a
		// source list exists. A failing startActivity is caught and printed.
		if (boutique != null) {
			
			AnalyticsHelper.reportClick(getActivity(), "boutique", "",boutique.getName());
			
			Intent intent = new Intent(this.getActivity(),SelectSourceActivity.class);
			intent.putExtra("url", boutique.getMovieurl());
			intent.putExtra("name", boutique.getName());
			intent.putExtra("detailId", boutique.getDetailid());
			intent.putExtra("poster", boutique.getMovieposter());
			List<MovieUrl> sources = boutique.getBtsourceurl();
			if (sources != null && sources.size() > 0) {
				intent.putExtra("btlist", (Serializable) sources);
				intent.putExtra("sourceid", sources.get(0).getSourceid());
			}

			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
