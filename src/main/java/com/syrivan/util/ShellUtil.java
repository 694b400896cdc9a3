/*
 * Static device checks and a blocking command runner: the external storage state, the presence of
 * an su binary in three fixed locations, and running a command to completion.
 */
package com.syrivan.util;

import android.os.Environment;

import java.io.File;

public class ShellUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    public static boolean isSdCardAvailable() {
        // MEDIA_MOUNTED means readable and writable; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 存在 su 即视为已root
     */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 执行命令并等待结束，失败时忽略
     */
    public static void execCommand(String[] command) {
        try {
            Runtime.getRuntime().exec(command).waitFor();
        } catch (Exception e) {
        }
    }
}
