package com.syrivan.launcher.view;

import android.media.MediaPlayer;

/**
 * Marks the player prepared, applies a seek asked for earlier and starts playing when start()
 * was asked for before.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {

    final BiggerVideoView view;

    PreparedListener(BiggerVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 2 is the prepared state, which counts as a playback state.
        view.currentState = 2;
        view.pausable = true;
        view.seekBackwardable = true;
        view.seekForwardable = true;
        if (view.mediaController != null) {
            view.mediaController.setEnabled(true);
        }
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(mp);
        }
        // Zero means no pending seek; the seek runs before start, so playback begins at that spot.
        if (view.seekWhenPrepared != 0) {
            view.seekTo(view.seekWhenPrepared);
        }
        // 3 is the playing state.
        if (view.targetState == 3) {
            // Only when start() was asked for before preparing; otherwise it stays prepared
            // without playing.
            view.start();
        }
    }
}
