// Plain stand-in for the analytics configuration, written from the app's callers: the channel is accepted and logged, nothing is sent.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
        Log.d("AnalyticsConfig", "setChannel " + channel);
    }
}
