/*
 * Static string helpers: URL encoding of values, null replaced by empty text, and random
 * alphanumeric strings.
 */
package com.syrivan.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class StringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * UTF-8 编码参数值，null 返回空串
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder writes spaces as '+', so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback is not reached in practice.
            return value;
        }
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 由字母和数字组成的随机串
     */
    public static String randomString(int length) {
        Random random = new Random();
        // A negative length throws here; zero yields an empty string.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
