/*
 * Opens the app's own installed package as a JAR and scans its entries in order. It returns the
 * name of the first file under META-INF whose extension is biger, ignoring case, with that
 * extension removed. It returns null when no entry matches or when the package cannot be read.
 */
package com.syrivan.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 获取Channel信息
 */
public class ChannelUtil {

    private static final String TAG = ChannelUtil.class.getSimpleName();
    private static final String META_INF_DIR = "META-INF" + File.separator;

    /**
     * 获取渠道信息：META-INF 下扩展名为 biger 的文件名即渠道名
     */
    public static final String getChannel(Context context) {
        String channel = null;
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(new File(context.getPackageCodePath()));
            Enumeration<JarEntry> jarEntries = jarFile.entries();
            while (jarEntries.hasMoreElements()) {
                JarEntry jarEntry = jarEntries.nextElement();
                String entryName = jarEntry.getName();
                if (!TextUtils.isEmpty(entryName)
                        && entryName.startsWith(META_INF_DIR)
                        && "biger".equalsIgnoreCase(MimeTypeMap.getFileExtensionFromUrl(entryName))) {
                    // Removes the directory prefix and the dot plus extension: META-INF/abc.biger,
                    // 18 characters long, gives substring(9, 12), which is abc.
                    channel = entryName.substring(META_INF_DIR.length(), entryName.length() - ("biger".length() + 1));
                    Log.d(TAG, "channel = " + channel);
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure while opening or scanning the package yields null, and the finally block
            // still closes the jar.
            return null;
        } finally {
            if (null != jarFile) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                }
            }
        }
        return channel;
    }
}
