/*
 * Linear layout that remembers which child had focus when a right or back key is dispatched. The
 * next time any child requests focus, it sends focus back to that remembered child. setFocusView
 * presets the view to restore in the same way.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DrawerPanel extends LinearLayout {
    private View pendingFocusView;

    public DrawerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                evt.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            pendingFocusView = getFocusedChild();
        }
        return super.dispatchKeyEvent(evt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // The stored view is used once and then forgotten, so later focus changes inside the panel
        // are not overridden.
        if (pendingFocusView != null) {
            pendingFocusView.requestFocus();
            pendingFocusView = null;
        }
    }
    
    public void setFocusView(View focusView) {
        this.pendingFocusView = focusView;
    }
}
