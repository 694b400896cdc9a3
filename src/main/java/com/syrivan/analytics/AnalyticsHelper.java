/*
 * Reports analytics events through MobclickAgent: playback duration, button clicks and the
 * device's display metrics. Each method builds a fresh string map of event attributes and sends it
 * under a fixed event id, so calls are independent and share no state.
 */
package com.syrivan.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * Sends a "play" event whose numeric value is the seconds played, with the playback source
     * under the "name" attribute.
     */
    public static void reportPlay(Context context, int seconds, String whereFrom) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", whereFrom);
        MobclickAgent.onEventValue(context, "play", params, seconds);
    }

    /**
     * The "whole" attribute joins the parts as where-buttonName[-subPage]. For example, where
     * "home", button "play" and subPage "tab" give "home-play-tab". A null or empty subPage gives
     * just "home-play". The button name comes before the sub page.
     */
    public static void reportClick(Context context, String where, String subPage,
            String buttonName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", where);
        params.put("name", buttonName);

        final StringBuffer whole = new StringBuffer(where);
        whole.append("-");
        whole.append(buttonName);

        if (!TextUtils.isEmpty(subPage)) {
            whole.append("-");
            whole.append(subPage);
        }
        params.put("whole", whole.toString());
        MobclickAgent.onEvent(context, "click", params);
    }

    /** 初始化的用户屏幕分辨率等信息 */
    public static void onEvent4DeviceInfo(Context context) {
        // Every metric is sent twice: once under its own key and once inside the combined
        // "DisplayMetrics" string. The combined string keeps all values together in a single
        // attribute.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        /** px = dp * (dpi / 160) */
        final String density = String.valueOf(dm.density);
        final String densityDpi = String.valueOf(dm.densityDpi);
        final String widthPixels = String.valueOf(dm.widthPixels);
        final String heightPixels = String.valueOf(dm.heightPixels);
        /** 用来给文字转换像素的 */
        final String scaledDensity = String.valueOf(dm.scaledDensity);
        final String xdpi = String.valueOf(dm.xdpi);
        final String ydpi = String.valueOf(dm.ydpi);

        final Map<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("density", density);
        deviceInfo.put("densityDpi", densityDpi);
        deviceInfo.put("widthPixels", widthPixels);
        deviceInfo.put("heightPixels", heightPixels);
        deviceInfo.put("scaledDensity", scaledDensity);
        deviceInfo.put("xdpi", xdpi);
        deviceInfo.put("ydpi", ydpi);
        /** 总结果 */
        deviceInfo.put("DisplayMetrics", String.format(
                "density=%s, densityDpi=%s, widthPixels=%s,"
                        + " heightPixels=%s, scaledDensity=%s, xdpi=%s, ydpi=%s",
                density, densityDpi, widthPixels, heightPixels, scaledDensity,
                xdpi, ydpi));

        // Sent as a plain event with attributes only, without the numeric value that reportPlay
        // attaches.
        MobclickAgent.onEvent(context, "device-info", deviceInfo);
    }
}
