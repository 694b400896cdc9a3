/*
 * Reads this app's own PackageInfo with no extra flags and turns the checked lookup failure into
 * an IllegalStateException, so callers need no try block.
 */
package com.syrivan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * 本应用的包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自身的包总是存在
            throw new IllegalStateException(e);
        }
    }
}
