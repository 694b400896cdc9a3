/*
 * Relays MediaPlayer buffering updates to a BiggerVideoView. The percentage is stored in
 * bufferPercentage first, then handed on to the view's bufferingListener when one is set.
 */
package com.syrivan.launcher.view;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final BiggerVideoView view;

    BufferingListener(BiggerVideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercentage = percent;
        if (view.bufferingListener != null) {
            view.bufferingListener.onBufferingUpdate(mp, percent);
        }
    }
}
