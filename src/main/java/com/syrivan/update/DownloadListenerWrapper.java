package com.syrivan.update;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syrivan.update.entity.DownloadRequest;

import java.io.File;

public class DownloadListenerWrapper extends RequestCallBack<File> {

    final DownloadManager owner;
    private RequestCallBack<File> delegate;
    private DownloadRequest task;

    DownloadListenerWrapper(DownloadManager owner, DownloadRequest request, RequestCallBack listener) {
        this.owner = owner;
        delegate = listener;
        task = request;
    }

    @Override
    public void a() {
        HttpHandler<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.a();
        }
    }

    @Override
    public void a(long startTime, long fileSize, boolean paused) {
        HttpHandler<File> callback = task.getFileCallback();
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
        HttpHandler<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.b();
        }
    }

    @Override
    public void a(HttpException exception, String s) {
        HttpHandler<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.a(exception, s);
        }
    }


    @Override
    public void a(ResponseInfo<File> result) {
        HttpHandler<File> callback = task.getFileCallback();
        if (callback != null) {
            task.setState(callback.a());
        }
        if (delegate != null) {
            delegate.a(result);
        }
    }
}
