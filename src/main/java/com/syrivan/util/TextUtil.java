/*
 * Static emptiness checks for strings and byte arrays, and a test that a file exists.
 */
package com.syrivan.util;

import android.text.TextUtils;

import java.io.File;

public class TextUtil {

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** null 或长度为0返回false */
    public static boolean isNotEmpty(byte[] value) {
        return value != null && value.length > 0;
    }

    public static boolean isFileExists(String path) {
        // The empty check runs first, so a null path never reaches new File, which would throw.
        return isNotEmpty(path) && new File(path).exists();
    }
}
