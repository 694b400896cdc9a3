/*
 * Builds the HTTP request URLs that the launcher sends to its content server. Every builder starts
 * from baseUrl(), which reads the "syrivan.server" system property on each call, so changing the
 * property affects later URLs. playUrl and upgradeUrl go through portUrl, while dychaoUrl switches
 * to a fixed external endpoint when the property is unset. Parameters are joined into the query
 * string by concatenation, and optional extra filters come from buildQuery.
 */
package com.syrivan.launcher.url;

import android.text.TextUtils;
import android.util.Log;

import com.syrivan.util.StringUtils;

import java.util.Map;

public final class ApiUrls {

    /**
     * Random eight-character string from StringUtils, created once at class load and constant for
     * the life of the process.
     */
    public static final String token = StringUtils.randomString(8);

    /**
     * The server is the system property "syrivan.server" (host[:port]).
     */
    public static String baseUrl() {
        // The property is read on every call, so setting it later changes all following URLs. The
        // default host is used only when the property is absent.
        return "http://" + System.getProperty("syrivan.server", "203.0.113.10");
    }

    /**
     * The play and upgrade host: port 81 of the server, unless the setting names a port.
     */
    private static String portUrl() {
        return baseUrl().lastIndexOf(':') > 4 ? baseUrl() : baseUrl() + ":81";
    }

    public static String subjectRecommendUrl(int num, int pageCount) {
        StringBuffer builder = new StringBuffer(baseUrl());
        // For example, subjectRecommendUrl(12, 2) gives baseUrl() +
        // "/mobilemv/subjectrecommend?num=12&pagecount=2".
        builder.append("/mobilemv/subjectrecommend?");
        builder.append("num="+num);
        builder.append("&");
        builder.append("pagecount=" + pageCount);
        return builder.toString();
    }

    public static String movieListUrl(int num, int pageCount, Map<String, Object> params) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/mobilemv/movielist?");
        builder.append("num="+num);
        builder.append("&");
        builder.append("pagecount=" + pageCount);
        // buildQuery's output starts with "&", so extra filters follow pagecount directly, and a
        // null map adds nothing.
        builder.append(buildQuery(params));
        return builder.toString();
    }

    public static String movieDetailUrl(String id) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/mobilemv/moviedetail?");
        builder.append("id=" + StringUtils.nullToEmpty(id));
        return builder.toString();
    }

    public static String boutiqueListUrl(String type, int num, int pageCount) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/boutique/boutiquelist?");
        builder.append("stype=" + StringUtils.nullToEmpty(type));
        builder.append("&");
        builder.append("num=" + num);
        builder.append("&");
        builder.append("pagecount=" + pageCount);
        return builder.toString();
    }

    public static String subjectDetailUrl(String id, int num, int pageCount, Map<String, Object> params) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/mobilemv/subjectdetail?");
        // id is concatenated as it is, so a null id becomes the text "null" in the URL.
        builder.append("id=" + id);
        builder.append("&");
        builder.append("num="+num);
        builder.append("&");
        builder.append("pagecount="+pageCount);
        builder.append(buildQuery(params));
        return builder.toString();
    }

    public static String captionsUrl(String id, String sourceId) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/mobilemv/getcaptions?");
        builder.append("id="+id);
        builder.append("&");
        builder.append("sourceid="+sourceId);
        return builder.toString();
    }

    public static String playUrl(String moiveId, String rate, String secondSort, String movieSource) {
        // Uses portUrl(), not baseUrl().
        StringBuffer builder = new StringBuffer();
        builder.append(portUrl() + "/playurl.php?");
        builder.append("url="+moiveId);
        // hd is optional, and a null or empty rate leaves it out. For example, ("m1", null, "2",
        // "s") gives portUrl() + "/playurl.php?url=m1&hdsort=2&single=s".
        if (!TextUtils.isEmpty(rate)) {
            builder.append("&");
            builder.append("hd="+rate);
        }
        builder.append("&");
        builder.append("hdsort="+secondSort);
        builder.append("&");
        builder.append("single="+movieSource);
        return builder.toString();
    }

    public static String relatedMoviesUrl(String id, Map<String, Object> params) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/mobilemv/getrelmoviebyid?");
        builder.append("&");
        builder.append("movieid="+StringUtils.nullToEmpty(id));
        builder.append(buildQuery(params));
        return builder.toString();
    }

    private static String buildQuery(Map<String, Object> params) {
        // Each entry becomes "&key=value", in the map's iteration order and appended as given. A
        // null value is written as "null", and a null or empty map yields "". For example,
        // {"area": "us"} gives "&area=us".
        StringBuffer builder = new StringBuffer();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.append("&");
                builder.append(key);
                builder.append("=");
                builder.append(params.get(key));
            }
        }
        return builder.toString();
    }

    public static String guideUrl() {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/syrivan/guide");
        return builder.toString();
    }

    public static String boutiqueCountUrl(int movieNum, int dramaNum) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/boutique/boutiquelistbycount?");
        builder.append("movienum=" + movieNum);
        builder.append("&");
        builder.append("dramanum=" + dramaNum);
        return builder.toString();
    }

    public static String configUrl(String configName) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/boutique/getconfigbyname?");
        builder.append("configname=" + StringUtils.nullToEmpty(configName));
        return builder.toString();
    }

    public static String boutiqueTagUrl(String tagName, int num, int pageCount, Map<String, Object> params) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/boutique/getmoviebytag?");
        // Only the tag name goes through StringUtils.urlEncode; the other text parameters in this
        // class are appended as given.
        builder.append("tagname=" + StringUtils.urlEncode(tagName));
        builder.append("&");
        builder.append("num="+num);
        builder.append("&");
        builder.append("pagecount="+pageCount);
        builder.append(buildQuery(params));
        return builder.toString();
    }

    public static String upgradeUrl() {
        StringBuffer builder = new StringBuffer();
        builder.append(portUrl() + "/upgrade/index_biger.php");
        return builder.toString();
    }

    public static String allSourcesUrl(String fimId) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/mobilemv/getallsource?");
        builder.append("id=" + fimId);
        return builder.toString();
    }

    public static String pinyinFilmUrl(String pinyin, int num, int pageCount, Map<String, Object> params) {
        StringBuffer builder = new StringBuffer(baseUrl());
        builder.append("/boutique/getfilmbypinyin?");
        builder.append("pinyin="+pinyin);
        builder.append("&");
        builder.append("num="+num);
        builder.append("&");
        builder.append("pagecount="+pageCount);
        builder.append(buildQuery(params));
        return builder.toString();
    }

    public static String dychaoUrl(String movieId) {
        // The time is the millisecond clock with "000" appended as text, so 1234 ms gives
        // "1234000". The same string fills both the "_" parameter and the callback suffix.
        String currentTime = System.currentTimeMillis()+"000";
        Log.d("dev", "currentTime:" + currentTime);
        // When the server property is unset, a fixed external endpoint is used instead of
        // baseUrl()'s default host. When the property is set, the path is "/i/geturl?" on the
        // configured server.
        StringBuffer builder = new StringBuffer(System.getProperty("syrivan.server") == null ? "http://vod.dychao.com/i/geturl?" : baseUrl() + "/i/geturl?");
        builder.append("url=" + movieId);
        builder.append("&_=" + currentTime);
        builder.append("&callback=jQuery18207351335828102323_");
        builder.append(currentTime);
        return builder.toString();
    }
}
