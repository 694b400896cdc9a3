/*
 * Process-wide registry of activities: callers add and remove each one, and exitApp finishes every
 * registered activity, empties the list and kills the process.
 */
package com.syrivan.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so the whole app can be closed at once.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check; an activity added twice is still listed once after a single
        // removeActivity.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有界面并结束进程
     */
    public void exitApp(Context context) {
        // Loops over a copy so list changes during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
