package com.syrivan.update;

import de.greenrobot.event.EventBus;

import com.syrivan.update.entity.DownloadProgress;

import java.io.File;

class DownloadEventForwarder extends com.a.a.c.a.d<File> {

    final UpdateService service;

    DownloadEventForwarder(UpdateService service) {
        this.service = service;
    }

    @Override
    public void a(long startTime, long fileSize, boolean paused) {
        if (startTime != 0) {
            DownloadProgress progress = new DownloadProgress();
            progress.downloaded = fileSize;
            progress.total = startTime;
            EventBus.getDefault().post(progress);
        }
    }

    @Override
    public void a(com.a.a.b.b exception, final String s) {
        EventBus.getDefault().post(s);
    }

    @Override
    public void a(com.a.a.c.h<File> result) {
        EventBus.getDefault().post(result.a);
    }
}
