package com.syrivan.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.FlowIndicator;
import android.support.v4.widget.ViewFlow;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.syrivan.launcher.StyleableIds;

/**
 * Tab strip of a ViewFlow: subclasses slide the flow to a tab's page through slideLayout. With a
 * fadeOut delay (ms) set, the strip fades out once the flow has not scrolled for that long, and
 * shows again on the next scroll.
 */
public class WedgeFlowIndicator extends LinearLayout implements FlowIndicator, Animation.AnimationListener {

    /**
     * The flow whose page follows the focused tab.
     */
    ViewFlow slideLayout;
    /**
     * Set by subclasses while the focus leaves the strip for the flow.
     */
    boolean focusLeaving;

    int fadeOutDelay;
    Animation fadeOutAnimation;
    /**
     * Defaults to this, so onAnimationEnd hides the strip when the fade ends.
     */
    Animation.AnimationListener fadeOutListener = this;
    private FadeOutTask fadeOutTask;

    /**
     * This constructor reads no attributes, so fadeOutDelay stays 0 and the strip never fades.
     */
    public WedgeFlowIndicator(Context context) {
        super(context);
    }

    public WedgeFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleFlowIndicator);
        // A default of 0 turns fading off; resetTimer does nothing unless the delay is positive.
        fadeOutDelay = a.getInt(StyleableIds.CircleFlowIndicator_fadeOut, 0);
        a.recycle();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        slideLayout = view;
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        resetTimer();
    }

    @Override
    public void onSwitched(View view, int position) {
    }

    @Override
    public void onReciprocateSwitched(View view, int position) {
    }

    private void resetTimer() {
        if (fadeOutDelay > 0) {
            // A running task only has its countdown restarted, so scrolling never starts a second
            // task.
            if (fadeOutTask == null || !fadeOutTask.running) {
                // Shown again before a new countdown, undoing the GONE set when the last fade
                // ended.
                setVisibility(View.VISIBLE);
                fadeOutTask = new FadeOutTask(this);
                fadeOutTask.execute();
            } else {
                fadeOutTask.resetCounter();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
