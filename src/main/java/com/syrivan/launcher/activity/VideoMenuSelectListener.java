/*
 * Switches the video menu's single source list between four categories: 0 category sources, 1 BT
 * sources, 2 captions and 3 codes. For the chosen category it sets the adapter data and moves the
 * list's selection and current marker to that category's saved position. It shows the list only
 * when that category has entries.
 */
package com.syrivan.launcher.activity;

import android.support.v4.widget.WheelListView.OnCurItemSelectListener;
import android.util.Log;

import java.util.ArrayList;

class VideoMenuSelectListener implements OnCurItemSelectListener {

    final VideoMenuActivity activity;

    VideoMenuSelectListener(VideoMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        Log.d("VideoMenuActivity", "onItemSelected" + position);

        // Stored first so that the click listener reports which category a clicked row belongs to;
        // any position other than 0 to 3 changes only this value.
        activity.selectedIndex = position;
        if (position == 1) {
            activity.sourceAdapter.setSources(activity.btSources);
            activity.playSourceListView.setSelection(activity.curPosition);
            activity.playSourceListView.setCurrentPositin(activity.curPosition);
            activity.setSourceListVisible(activity.btSources.size() > 0);
        } else if (position == 2) {
            // Captions and codes are copied into a fresh list on each selection, while category
            // and BT lists are passed to the adapter directly.
            activity.captionSources = new ArrayList<>();
            activity.captionSources.addAll(activity.captionList);
            activity.sourceAdapter.setSources(activity.captionSources);
            activity.playSourceListView
                    .setSelection(activity.captionPos);

            activity.playSourceListView
                    .setCurrentPositin(activity.captionPos);
            activity.setSourceListVisible(activity.captionSources.size() > 0);
        } else if (position == 0) {
            activity.sourceAdapter.setSources(activity.categorySources);
            activity.playSourceListView
                    .setSelection(activity.categoryPos);

            activity.playSourceListView
                    .setCurrentPositin(activity.categoryPos);
            activity.setSourceListVisible(activity.categorySources.size() > 0);
        } else if (position == 3) {
            activity.codeSources = new ArrayList<>();
            activity.codeSources.addAll(activity.codeList);
            activity.sourceAdapter.setSources(activity.codeSources);
            activity.playSourceListView
                    .setSelection(activity.codePos);
            activity.playSourceListView
                    .setCurrentPositin(activity.codePos);
            activity.setSourceListVisible(activity.codeSources.size() > 0);
        }
    }
}
