/*
 * Focus indicator that slides to the positions given through FocusMoveCallback and offers key
 * presses to a wrapped view first. animateTo moves x and y together from the current position with
 * deceleration, so a duration of 0 makes the move immediate. onKeyDown falls back to the
 * superclass only when no wrapped view is set or that view does not handle the key.
 */
package com.syrivan.launcher.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class FakeView extends IFocusView implements FocusMoveCallback {
    private View wrappedView;

    public FakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fakeView的移动使用Animator实现
     */
    @Override
    public void animateTo(int x, int y, int duration) {
        // x and y are the view's position properties relative to its parent, including any
        // translation.
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "x",
                new float[] { getX(), x });
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "y",
                new float[] { getY(), y });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(xAnim, yAnim);
        set.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if(wrappedView != null) {
            result = wrappedView.onKeyDown(keyCode, event);
        }
        if(!result) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    
    public void setViewWrapper(View v) {
        this.wrappedView = v;
    }
}
