/*
 * Responds to page switches in the ViewFlow. The first tab shows the more guide and image. Any
 * other tab hides them and starts the list fragment's first load. The new position is always
 * stored as currentTab.
 */
package com.syrivan.launcher.fragment;

import android.support.v4.widget.ViewFlow;
import android.view.View;

class SpecialViewSwitchListener implements ViewFlow.ViewSwitchListener {

	final SpecialFragment owner;

	SpecialViewSwitchListener(SpecialFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onReciprocateSwitched(View viewflow, int position) {
	}

	@Override
	public void onSwitched(View viewflow, int position) {
		if (position == owner.firstTab) {
			owner.moreGuide.setVisibility(View.VISIBLE);
			owner.moreImage.setVisibility(View.VISIBLE);
		} else {
			owner.moreGuide.setVisibility(View.INVISIBLE);
			owner.moreImage.setVisibility(View.INVISIBLE);
			// Sets loaded before calling showLoading, so switching back to this tab later does not
			// start loading again.
			if (!owner.listFragment.isLoaded()) {
				owner.listFragment.setLoaded(true);
				owner.listFragment.showLoading();
			}
		}
		owner.currentTab = position;
	}
}
