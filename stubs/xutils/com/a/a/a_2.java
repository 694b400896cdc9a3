// Small working replacement for the HTTP library's HttpUtils, under the obfuscated names the app's callers use: asynchronous file downloads.
package com.a.a;

import com.a.a.c.a.d;
import com.a.a.c.c;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private int retryCount;

    public a_2() {
    }

    /** Sets how many times a failed connection is tried again. */
    public a_2 a(int count) {
        retryCount = count;
        return this;
    }

    /**
     * Starts a GET of url into the file target and returns its handler at once. autoRename is
     * accepted and not used.
     */
    public c<File> a(String url, String target, boolean autoResume, boolean autoRename, d<File> callback) {
        c<File> handler = new c<File>(url, new File(target), autoResume, retryCount, callback);
        handler.start(EXECUTOR);
        return handler;
    }
}
