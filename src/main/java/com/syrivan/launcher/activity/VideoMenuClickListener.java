/*
 * Wheel click handler for the video menu. It returns RESULT_OK, with the activity's selected
 * category as backType and the clicked row as backPos, and then finishes. The whichWheel argument
 * is not used, so the category comes from selectedIndex alone.
 */
package com.syrivan.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.WheelListView.OnCurItemClickListener;
import android.util.Log;
import android.view.View;

class VideoMenuClickListener implements OnCurItemClickListener {

    final VideoMenuActivity activity;

    VideoMenuClickListener(VideoMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurItemClick(View v, int whichWheel, int position) {
        Log.d("VideoMenuActivity", "onItemClick:" + position + "mPlays:"
                + activity.btSources.size());
        // 返回视频播放界面
        Intent toVideo = new Intent(activity,
                VideoPlayActivity.class);
        toVideo.putExtra("backType", activity.selectedIndex);
        toVideo.putExtra("backPos", position);
        activity.setResult(Activity.RESULT_OK, toVideo);
        activity.finish();
    }
}
