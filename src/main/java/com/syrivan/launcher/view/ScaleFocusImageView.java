package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

/**
 * A focus frame that moves to the focused item's x and takes its width. scales[0] is the new
 * item's width over the last one's, so the frame's scale builds up from its own width, which
 * should match the first item. It scales from its left edge.
 */
public class ScaleFocusImageView extends FocusImageView {

    private float targetScaleX = 1.0f;

    public ScaleFocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pivot at the left edge keeps the frame's left side on the item's x while it scales.
        setPivotX(0);
    }

    @Override
    public void animateTo(int[] location, float[] scales, int duration, int translationX) {
        // Scales compound: item widths 100, 150, then 75 give 1.5, then 0.75 relative to the
        // first.
        targetScaleX *= scales[0];
        animate().x(location[0]).scaleX(targetScaleX).setDuration(duration)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
