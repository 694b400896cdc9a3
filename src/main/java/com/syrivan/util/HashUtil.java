/*
 * Returns the MD5 digest of a string as lowercase hex: either all 32 characters, or the 16
 * characters at indexes 8 to 23. Null input gives null.
 */
package com.syrivan.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    /**
     * 生成32位md5串
     */
    public static String md5(String str) {
        return md5Hex(str, true);
    }

    public static String md5Hex(String str, boolean bit32) {
        if (str != null) {
            MessageDigest md5;
            try {
                md5 = MessageDigest.getInstance("MD5");
                // The bytes come from the platform default charset, so for non-ASCII text the hash
                // depends on that charset.
                md5.update(str.getBytes());
                byte[] buffer = md5.digest();
                StringBuffer sb = new StringBuffer();
                int value;
                for (int offset = 0; offset < buffer.length; offset++) {
                    value = buffer[offset];
                    // Undoes Java's signed bytes, so -16 becomes 240 and prints as f0. Values
                    // under 16 get a leading 0, so each byte always takes two characters.
                    if (value < 0) {
                        value += 256;
                    }
                    if (value < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(value));
                }
                return bit32 ? sb.toString() : sb.toString().substring(8, 24);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
