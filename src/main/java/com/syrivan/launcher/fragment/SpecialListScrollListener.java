/*
 * Passes scroll positions from the staggered grid to its fragment. The fragment's image loader is
 * paused while the grid is moving and resumed when it becomes idle.
 */
package com.syrivan.launcher.fragment;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class SpecialListScrollListener implements StaggeredGridView.OnScrollListener {

	final SpecialListFragment owner;

	SpecialListScrollListener(SpecialListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onScroll(ViewGroup view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the counts through unchanged, so the fragment sees the same first, visible and
		// total values the grid reported.
		owner.onScrollChanged(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(ViewGroup view, int scrollState) {
		switch (scrollState) {
		// State 0 is idle and resumes loading; states 1 (touch scroll) and 2 (fling) pause it.
		case 0:
			owner.imageLoader.resume();
			break;
		case 1:
		case 2:
			owner.imageLoader.pause();
			break;
		}
	}
}
