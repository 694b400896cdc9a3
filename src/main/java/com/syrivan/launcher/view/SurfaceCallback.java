/*
 * Ties BiggerVideoView's player to its SurfaceHolder lifecycle: the view's surfaceHolder field is
 * set on creation and cleared on destruction, and a size change is only recorded.
 */
package com.syrivan.launcher.view;

import android.view.SurfaceHolder;

/**
 * Opens the video once the surface exists and releases the player when it goes.
 */
class SurfaceCallback implements SurfaceHolder.Callback {

    final BiggerVideoView view;

    SurfaceCallback(BiggerVideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.surfaceHolder = holder;
        view.openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        view.surfaceWidth = width;
        view.surfaceHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the release so the view holds no reference to a surface that is gone.
        view.surfaceHolder = null;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        view.releasePlayer(true);
    }
}
