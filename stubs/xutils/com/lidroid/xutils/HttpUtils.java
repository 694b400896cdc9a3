// Small working replacement for xUtils 2.x's HttpUtils (xUtils 2 is not served by Maven Central): asynchronous file downloads.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private int retryCount;

    public HttpUtils() {
    }

    /** Sets how many times a failed connection is tried again. */
    public HttpUtils configRequestRetryCount(int count) {
        retryCount = count;
        return this;
    }

    /**
     * Starts a GET of url into the file target and returns its handler at once. autoRename is
     * accepted and not used.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, retryCount, callback);
        handler.start(EXECUTOR);
        return handler;
    }
}
