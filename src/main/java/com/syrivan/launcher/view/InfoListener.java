/*
 * Passes MediaPlayer info events to BiggerVideoView's infoListener; with none set it returns
 * false, reporting the event as not handled.
 */
package com.syrivan.launcher.view;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {

    final BiggerVideoView view;

    InfoListener(BiggerVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return view.infoListener != null && view.infoListener.onInfo(mp, what, extra);
    }
}
