package com.syrivan.update;

import com.syrivan.update.entity.DownloadRequest;

import java.io.File;

public class DownloadListenerWrapper extends com.a.a.c.a.d<File> {

    final DownloadManager owner;
    private com.a.a.c.a.d<File> delegate;
    private DownloadRequest task;

    DownloadListenerWrapper(DownloadManager owner, DownloadRequest request, com.a.a.c.a.d listener) {
        this.owner = owner;
        delegate = listener;
        task = request;
    }

    @Override
    public void a() {
        com.a.a.c.c<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.a();
        }
    }

    @Override
    public void a(long startTime, long fileSize, boolean paused) {
        com.a.a.c.c<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        task.setTotal(startTime);
        task.setDownloaded(fileSize);
        if (delegate != null) {
            delegate.a(startTime, fileSize, paused);
        }
    }

    @Override
    public void b() {
        com.a.a.c.c<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.b();
        }
    }

    @Override
    public void a(com.a.a.b.b exception, String s) {
        com.a.a.c.c<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.a(exception, s);
        }
    }


    @Override
    public void a(com.a.a.c.h<File> result) {
        com.a.a.c.c<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.a(result);
        }
    }
}
