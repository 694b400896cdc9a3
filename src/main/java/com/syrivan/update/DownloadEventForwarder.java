/*
 * Relays download callbacks to the default EventBus. Progress goes out as a DownloadProgress,
 * failure as the message string and success as the downloaded File, so subscribers tell the
 * outcomes apart by the posted type.
 */
package com.syrivan.update;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syrivan.update.entity.DownloadProgress;

import java.io.File;

class DownloadEventForwarder extends RequestCallBack<File> {

    final UpdateService service;

    DownloadEventForwarder(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // No progress is posted while the total is still zero.
        if (total != 0) {
            DownloadProgress progress = new DownloadProgress();
            progress.downloaded = current;
            progress.total = total;
            EventBus.getDefault().post(progress);
        }
    }

    @Override
    public void onFailure(HttpException exception, final String s) {
        // Only the message string is posted, not the exception.
        EventBus.getDefault().post(s);
    }

    @Override
    public void onSuccess(ResponseInfo<File> result) {
        EventBus.getDefault().post(result.result);
    }
}
