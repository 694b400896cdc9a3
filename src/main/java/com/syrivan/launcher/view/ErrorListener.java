package com.syrivan.launcher.view;

import android.media.MediaPlayer;

/**
 * The caller's listener decides the result: false makes the player call onCompletion next.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {

    final BiggerVideoView view;

    ErrorListener(BiggerVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // -1 is the error state.
        view.currentState = -1;
        // Target is cleared too, so PreparedListener will not start playback.
        view.targetState = -1;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        if (view.errorListener != null) {
            return view.errorListener.onError(mp, what, extra);
        }
        // With no caller listener, returning true marks the error handled, so onCompletion is not
        // called.
        return true;
    }
}
