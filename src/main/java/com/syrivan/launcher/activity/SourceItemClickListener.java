/*
 * Grid click handler that stores the clicked position as the activity's category index and then
 * plays that source with the flag set to true.
 */
package com.syrivan.launcher.activity;

import android.support.v4.widget.AequilateViewGroup.OnCurItemClickListener;

class SourceItemClickListener implements OnCurItemClickListener {

    final SelectSourceActivity activity;

    SourceItemClickListener(SelectSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.categoryIndex = position;
        activity.playSource(position, true);
    }
}
