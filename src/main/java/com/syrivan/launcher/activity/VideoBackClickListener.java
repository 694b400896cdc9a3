/*
 * Click handler for the back-confirmation screen. The ok button finishes with RESULT_OK and an
 * intent naming the video player. The no button finishes without setting a result here, and any
 * other view does nothing.
 */
package com.syrivan.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrivan.launcher.R;

class VideoBackClickListener implements View.OnClickListener {

    final VideoBackActivity activity;

    VideoBackClickListener(VideoBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // 返回视频播放界面
            Intent toVideo = new Intent(activity,
                    VideoPlayActivity.class);
            activity.setResult(Activity.RESULT_OK, toVideo);
            activity.finish();
        }

        // 退出
        if (v.getId() == R.id.no) {
            activity.finish();
        }
    }
}
