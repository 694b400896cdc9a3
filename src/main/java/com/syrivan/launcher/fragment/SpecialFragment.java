/*
 * Shows special sections in a ViewFlow, built from SpecialSectionAdapter starting at position 0,
 * and animates a "more" guide arrow. onCreateView inflates the layout and onActivityCreated binds
 * the views, so the views exist only after both have run. updateGuideState starts the guide bounce
 * when the guide is closed and stops it when opened. setFlowIndicator only stores the indicator.
 */
package com.syrivan.launcher.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.ViewFlow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.view.MyFlowIndicator;

public class SpecialFragment extends Fragment {
	private View rootView;

	private ViewFlow viewFlow;

	private ValueAnimator guideAnimator;
	int firstTab = 0;
	int secondTab = 1;

	MyFlowIndicator flowIndicator;
	int currentTab = 0;

	SpecialListFragment listFragment;
	ImageView moreImage;
	ImageView moreGuide;
	SpecialPager  pager;
	/**
	 * Never reassigned here, so the guide always bounces by 5 pixels.
	 */
	private int translationOffset = 5;
	private ViewFlow.ViewSwitchListener switchListener = new SpecialViewSwitchListener(this);

	/**
	 * Builds the animator once, then runs it from the current translationY to translationOffset
	 * and back, 500 ms each way, without end.
	 */
	private void startGuideAnimation() {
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

	private void bindViews() {
		moreImage = (ImageView) rootView.findViewById(R.id.more);
		moreImage.setImageLevel(2);
		moreGuide = (ImageView) rootView.findViewById(R.id.more_guide);

		viewFlow = (ViewFlow) rootView.findViewById(R.id.vf_specials);
		// The switch listener is attached before the adapter, so it is already in place when the
		// adapter is set at position 0.
		viewFlow.setOnViewSwitchListener(switchListener);

		viewFlow.setAdapter(new SpecialSectionAdapter(this, this.getActivity()),
				0);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_specials, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public void setFlowIndicator(MyFlowIndicator indicator) {
		flowIndicator=indicator;

	}

	
	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * @param open
	 *            true:展开用户指南，false:收起用户指南
	 */
	public void updateGuideState(boolean open) {
		if (!open) {
			startGuideAnimation();
		} else {

			stopGuideAnimation();
		}

	}

	/**
	 * Cancels only a running animator; the instance is kept, so a later start reuses it.
	 */
	public void stopGuideAnimation() {
		if (guideAnimator != null && guideAnimator.isRunning() ) {
			guideAnimator.cancel();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
