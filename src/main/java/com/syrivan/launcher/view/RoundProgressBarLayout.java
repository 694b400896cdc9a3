package com.syrivan.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Holds one rated aspect of GoodsDetail: its icon, RoundProgressBar, score, name and description.
 */
public class RoundProgressBarLayout extends RelativeLayout {

    /**
     * Only the inflation constructor exists, so it cannot be built in code from a Context alone.
     */
    public RoundProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
