/*
 * Player listener for the video screen. A start shows the download panel, and download progress
 * updates a progress bar and a percentage text. An event hides the download panel, shows loading
 * and the film name, and then starts playback through the activity's event handler.
 */
package com.syrivan.launcher.activity;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.cyberplayer.core.BVideoView;
import com.syrivan.launcher.R;
import com.syrivan.util.PlayerEvent;
import com.syrivan.util.PlayerListener;

// 播放器回调
class VideoPlayCallback implements PlayerListener {

    final VideoPlayActivity activity;

    VideoPlayCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // 显示下载进度
        activity.setDownloadVisible(true);
    }

    @Override
    public void onDownloading(long progress, long total) {
        // 显示下载进度
        Log.d(activity.logTag, "progess:" + progress + "total:" + total);
        if (0 != total) {
            // The scale is maxProgress divided by total and is kept from the last non-zero total,
            // so a zero total reuses the previous scale. For example, maxProgress 100 and total 50
            // give 2, so progress 25 shows as 50.
            activity.progressScale = activity.maxProgress / total;
        }

        int barValue = (int) (progress * activity.progressScale);
        activity.progressBar.setProgress(barValue);
        // Math.round returns the int value unchanged here, so a bar value of 50 gives the text
        // "50%".
        String percent = String.format("%1$d%%", Math.round(barValue));
        String tipsText = activity
                .getResources().getString(R.string.play_down_tips, percent);
        activity.downloadText.setText(tipsText);
    }

    @Override
    public void onEvent(PlayerEvent eventCode, String msg) {
        // For any event other than VERSION_MATCH, a non-empty message is used as the player's
        // native library directory.
        if (eventCode != PlayerEvent.VERSION_MATCH
                && !TextUtils.isEmpty(msg)) {
            BVideoView.setNativeLibsDirectory(msg);
        }

        // 隐藏下载提示，显示加载提示控件
        activity.setDownloadVisible(false);
        activity.showLoading(true, activity.connectStatus);
        // 显示电影名称,延时500ms
        activity.setFilmNameVisible(true);
        activity.scheduleHideSeekBar();
        // The film name view only serves as the posting target for the delayed runnable.
        activity.filmNameView
                .postDelayed(new DelayedStartRunnable(this), 500L);

        // MSG_START_PLAYBACK is sent to the activity's event handler after the loading views are set up.
        activity.eventHandler.sendEmptyMessage(VideoPlayPlaybackHandler.MSG_START_PLAYBACK);
    }

}
