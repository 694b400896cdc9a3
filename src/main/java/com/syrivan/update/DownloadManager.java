package com.syrivan.update;

import android.content.Context;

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
        for (DownloadRequest request : tasks) {
            com.a.a.c.c<File> callback = request.getFileCallback();
            if (callback != null && !callback.e()) {
                callback.b();
            } else {
                request.setState(com.a.a.c.e.CANCELLED);
            }
        }
    }



    public void enqueueDownload (String url, String fileName, String savePath, boolean autoResume, boolean autoRename, com.a.a.c.a.d<File> listener) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(url);
        request.setAutoRename(autoRename);
        request.setAutoResume(autoResume);
        request.setSavePath(savePath);
        request.setFileName(fileName);

        com.a.a.a_2 http = new com.a.a.a_2();
        http.a(maxRetries);
        com.a.a.c.c<File> callback = http.a(url, savePath, autoResume, autoRename, new DownloadListenerWrapper(this, request, listener));
        request.setFileCallback(callback);
        request.setState(callback.a());
        tasks.add(request);
    }
}
