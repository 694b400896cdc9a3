/*
 * Builds the fixed location of the downloaded update package, <files dir>/apk/syrivan.apk, and
 * reads package info from that file; the apk directory is not created here.
 */
package com.syrivan.update.entity;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * 升级包保存在应用内部存储
 */
public class ApkFileHelper {

    public static String getApkDirectory(Context context) {
        return new File(context.getFilesDir(), "apk").getAbsolutePath();
    }

    public static String getApkFilePath(Context context) {
        return getApkDirectory(context) + File.separator + "syrivan.apk";
    }

    /** @return 文件不存在或无法解析时返回null */
    public static PackageInfo getApkPackageInfo(Context context) {
        // Flag 0 asks only for the basic fields such as package name and version.
        return context.getPackageManager().getPackageArchiveInfo(getApkFilePath(context), 0);
    }
}
