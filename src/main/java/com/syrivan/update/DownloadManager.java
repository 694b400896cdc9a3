/*
 * Starts xUtils file downloads with the retry count set to maxRetries and keeps every started
 * DownloadRequest in a list so that cancelAll can reach them. Each download reports through a
 * DownloadListenerWrapper, which keeps its request's state in step with its handler.
 */
package com.syrivan.update;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syrivan.update.entity.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private int maxRetries = 3;

    private List<DownloadRequest> tasks = new ArrayList<>();

    public DownloadManager (Context context) {

    }

    public void cancelAll () {
        // Entries are never removed, so finished downloads are visited too.
        for (DownloadRequest request : tasks) {
            HttpHandler<File> handler = request.getHandler();
            // A live handler is asked to cancel; a request with no handler, or whose handler is
            // already cancelled, is marked CANCELLED directly.
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else {
                request.setState(HttpHandler.State.CANCELLED);
            }
        }
    }



    public void enqueueDownload (String url, String fileName, String savePath, boolean autoResume, boolean autoRename, RequestCallBack<File> listener) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(url);
        request.setAutoRename(autoRename);
        request.setAutoResume(autoResume);
        request.setSavePath(savePath);
        request.setFileName(fileName);

        HttpUtils http = new HttpUtils();
        http.configRequestRetryCount(maxRetries);
        // A new HttpUtils is made for each download; the wrapper gets this request so it can
        // update it from callbacks.
        HttpHandler<File> handler = http.download(url, savePath, autoResume, autoRename, new DownloadListenerWrapper(this, request, listener));
        request.setHandler(handler);
        request.setState(handler.getState());
        tasks.add(request);
    }
}
