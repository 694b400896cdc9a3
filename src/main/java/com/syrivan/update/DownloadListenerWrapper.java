/*
 * Wraps a download callback so that each lifecycle event first copies the handler's current state
 * onto the tracked DownloadRequest, then forwards the event unchanged to the optional delegate.
 * onLoading also records total and downloaded counts on the request, so DownloadManager's list
 * reflects each download's status without the caller's listener doing anything.
 */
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
    public void onStart() {
        HttpHandler<File> handler = task.getHandler();
        // The handler is attached only after http.download returns, so an event arriving before
        // that finds null and leaves the state as it was.
        if (handler != null) {
            task.setState(handler.getState());
        }
        // A null listener is allowed; the state is still tracked.
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        HttpHandler<File> handler = task.getHandler();
        if (handler != null) {
            task.setState(handler.getState());
        }
        // Progress is recorded even when no handler is attached yet.
        task.setTotal(total);
        task.setDownloaded(current);
        if (delegate != null) {
            delegate.onLoading(total, current, isUploading);
        }
    }

    @Override
    public void onCancelled() {
        HttpHandler<File> handler = task.getHandler();
        if (handler != null) {
            task.setState(handler.getState());
        }
        if (delegate != null) {
            delegate.onCancelled();
        }
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        HttpHandler<File> handler = task.getHandler();
        if (handler != null) {
            task.setState(handler.getState());
        }
        if (delegate != null) {
            delegate.onFailure(exception, s);
        }
    }


    @Override
    public void onSuccess(ResponseInfo<File> result) {
        HttpHandler<File> handler = task.getHandler();
        if (handler != null) {
            task.setState(handler.getState());
        }
        if (delegate != null) {
            delegate.onSuccess(result);
        }
    }
}
