package com.syrivan.request.callback;

import com.android.volley.VolleyError;

/**
 * 字符串链接批量下载回调
 */
public interface DownloadListener extends BaseListener {
    /**
     * @param url 地址
     * @param current 下载了第几个，从1开始
     * @param total 总计下载多少个
     */
    void onProgress(String url, int current, int total);

    /**
     * Called once per failed URL in a round; the URL will be tried again.
     */
    void onError(String url, VolleyError error);

    /**
     * 全部下载完成，并且没有错误
     */
    void onComplete();
}
