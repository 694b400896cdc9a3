/*
 * Static, stateless string helpers: a timestamp of the current time, an hh:mm:ss formatter for
 * second counts, slash-based trimming, text cleanup, a numeric check, and a score reformatter that
 * relies on that check. The four text-reshaping helpers return their input unchanged when it is
 * null or empty.
 */
package com.syrivan.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * this is to apply to some filter for String
 */
public class StringUtils2 {

    @SuppressLint("SimpleDateFormat")
    public static String currentTime() {
        // 设置显示格式
        long time = System.currentTimeMillis();
        // Formats in the device's default time zone, with & between the date and the time and
        // dashes inside the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd&HH-mm-ss");
        String currentTime = format.format(new Date(time));
        return currentTime;
    }

    public static String formatDuration(int totalSeconds) { // 时分秒都是两位数
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so 01:02:05. Hours are not
        // capped, so 360000 gives 100:00:00.
        int hours = totalSeconds / 60 / 60;
        int minutes = (totalSeconds - (hours * 60 * 60)) / 60;
        int seconds = totalSeconds - (hours * 60 * 60) - (minutes * 60);
        String formattedTime;
        if (hours < 10) {
            formattedTime = "0" + hours + ":";
        } else {
            formattedTime = hours + ":";
        }
        if (minutes < 10) {
            formattedTime += "0" + minutes + ":";
        } else {
            formattedTime += minutes + ":";
        }
        if (seconds < 10) {
            formattedTime += "0" + seconds;
        } else {
            formattedTime += seconds;
        }
        return formattedTime;
    }

    /**
     * 从第一对花括号内的第一个字段中提取值
     */
    public static String extractValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            int startIndex = value.indexOf("{");
            int endIndex = value.indexOf("}");
            // Cuts from the first { to just before the first }, keeps the part before any comma,
            // and drops its first 8 characters, the brace included. It then strips backslashes and
            // single quotes and drops the last 2 characters. Without both braces in that order, it
            // throws.
            String[] fields = value.substring(startIndex, endIndex).split(",");
            String firstField = fields[0].substring(8);
            String cleaned = firstField.replace("\\", "").replace("'", "");
            value = cleaned.substring(0, cleaned.length() - 2);
        }
        return value;
    }

    /**
     * 取出字符串中左斜杆第一个和第二个
     */
    public static String formatField(String value) {
        if (!TextUtils.isEmpty(value)) {
            int slashIndex = value.indexOf("/");
            if (slashIndex != -1) {
                // split drops trailing empty pieces, so a/b/c gives a/b, while a/ gives just a.
                String[] parts = value.split("/");
                if (parts != null) {
                    if (parts.length > 1) {
                        value = parts[0] + "/" + parts[1];
                    } else {
                        value = TextUtils.join("/", parts);
                    }
                }
            }
        }
        return value;
    }

    /**
     * 取出字符串中左斜杆前的第一段
     */
    public static String formatSegment(String value) {
        if (!TextUtils.isEmpty(value)) {
            int slashIndex = value.indexOf("/");
            if (slashIndex != -1) {
                String[] parts = value.split("/");
                if (parts != null) {
                    if (parts.length > 1) {
                        // For example, a/b gives a, and /a gives an empty string because the first
                        // piece is empty.
                        value = parts[0];
                    } else {
                        value = TextUtils.join("/", parts);
                    }
                }
            }
        }
        return value;
    }

    /**
     * 统一换行符，去掉空格和<br/>
     */
    public static String cleanText(String value) {
        if (!TextUtils.isEmpty(value)) {
            // A \r\n pair becomes one newline. Then every plain space is removed, though tabs are
            // kept, and literal <br/> tags are cut, so a b<br/> ends as ab.
            Pattern CRLF = Pattern.compile("(\r\n|\r|\n|\n\r)");
            Matcher m = CRLF.matcher(value);
            if (m.find()) {
                value = m.replaceAll("\n");
            }
            value = value.replaceAll(" ", "").trim();
            value = value.replaceAll("<br/>", "").trim();
        }
        return value;
    }

    /**
     * 判断一个字符串是否为数字
     */
    public static boolean isNumeric(String strNum) {
        if (TextUtils.isEmpty(strNum)) {
            return false;
        }
        // The first character may be a digit or a dot, followed by digits with at most one more
        // dot, so 12.5, .5 and 5. pass while -1 and 1e3 fail.
        return strNum.matches("[0-9[.]]\\d*\\.?\\d*");
    }

    public static String formatScore(String value) {
        String targetStr = "9.0";
        if (TextUtils.isEmpty(value) || value.equals("0") || value.equals(".0") || value.equals("0.0")) {
            return targetStr;
        } else {
            if (isNumeric(value)) {
                float prevValue = Float.parseFloat(value);
                float targetValue = prevValue * 10;
                // Keeps only the ones digit and the first decimal digit, both truncated. So 8.5
                // gives 8.5, 8.25 gives 8.2, and 12.5 gives 2.5, because 125 / 10 % 10 is 2.
                int targetLow = (int) (targetValue / 10f % 10);
                int targetHigh = (int) (targetValue % 10f);
                targetStr = String.format("%s.%s", targetLow, targetHigh);
                return targetStr;
            } else {
                return targetStr;
            }
        }
    }
}
