/*
 * Display step for Universal Image Loader that sets the bitmap and fades the view in from 75%
 * opacity when the image was not served from memory.
 */
package com.syrivan.launcher.loader;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInDisplayer implements BitmapDisplayer {
    private int fadeDuration;
    public FadeInDisplayer(int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    /**
     * Runs an accelerating alpha animation from 0.75 to 1 over the given milliseconds; a null view
     * is ignored.
     */
    public static void fadeIn(View view, int duration) {
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(0.75f, 1.0f);
            animation.setDuration(duration);
            animation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(animation);
        }
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        // Memory-cache hits appear at once; only network and disk-cache loads get the fade.
        if (loadedFrom == LoadedFrom.NETWORK || loadedFrom == LoadedFrom.DISC_CACHE) {
            fadeIn(imageAware.getWrappedView(), fadeDuration);
        }
    }
}
