// Plain stand-in for the analytics agent, written from the app's callers: every call is accepted and logged, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }

    public static void onEvent(Context context, String id) {
        Log.d(TAG, "onEvent " + id);
    }

    public static void onEvent(Context context, String id, String label) {
        Log.d(TAG, "onEvent " + id + " " + label);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) {
        Log.d(TAG, "onEvent " + id + " " + map);
    }

    public static void onEventValue(Context context, String id, Map<String, String> map, int value) {
        Log.d(TAG, "onEventValue " + id + " " + map + " " + value);
    }

    /**
     * Unlike the Umeng SDK, which times an event between its begin and end calls, no duration is
     * kept here.
     */
    public static void onEventBegin(Context context, String id, String label) {
        Log.d(TAG, "onEventBegin " + id + " " + label);
    }

    public static void onEventEnd(Context context, String id, String label) {
        Log.d(TAG, "onEventEnd " + id + " " + label);
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "updateOnlineConfig");
    }
}
