/*
 * End-of-playback handler for BiggerVideoView: it marks the view completed, hides any media
 * controller, then passes the event to the view's own completionListener.
 */
package com.syrivan.launcher.view;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final BiggerVideoView view;

    CompletionListener(BiggerVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 5 is the playback-completed state.
        view.currentState = 5;
        // The target is reset too, so PreparedListener's check for 3 will not restart playback.
        view.targetState = 5;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        if (view.completionListener != null) {
            view.completionListener.onCompletion(mp);
        }
    }
}
