/*
 * Holds the screen density scale factor, which stays 1.0 until initDensity copies it from the
 * context's display metrics; getInstance returns the shared InstanceHolder.instance.
 */
package com.syrivan.util;

import android.content.Context;
import android.util.DisplayMetrics;

import android.util.Log;

public class DefaultStore {
    private String TAG = "PixUtil";
    public float density = 1.0f;

    DefaultStore() {
    }

    public static DefaultStore getInstance() {
        return InstanceHolder.instance;
    }

    public void initDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        Log.d(TAG, "mDensity:"+density);
    }
}
