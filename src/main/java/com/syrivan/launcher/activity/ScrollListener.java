package com.syrivan.launcher.activity;

import android.support.v4.widget.StaggeredGridView.OnScrollListener;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Forwards scroll positions to the activity and switches image loading on or off with the scroll
 * state.
 */
class ScrollListener implements OnScrollListener {

    final BaseGridActivity activity;

    ScrollListener(BaseGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(ViewGroup parent, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.onGridLayout(parent, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    @Override
    public void onScrollStateChanged(ViewGroup parent, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 当滚动停止时，加载可见内容
                // Idle is the only state in which loading resumes.
                activity.imageLoader.resume();
                break;
            // 滚动时暂停加载
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // Touch scroll and fling both pause loading. Any other state changes nothing.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
        }
    }
}
