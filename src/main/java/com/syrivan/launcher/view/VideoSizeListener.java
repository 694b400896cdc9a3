/*
 * Copies each new video size reported by the MediaPlayer into BiggerVideoView's videoWidth and
 * videoHeight fields and does nothing else.
 */
package com.syrivan.launcher.view;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final BiggerVideoView view;

    VideoSizeListener(BiggerVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        view.videoWidth = width;
        view.videoHeight = height;
    }
}
