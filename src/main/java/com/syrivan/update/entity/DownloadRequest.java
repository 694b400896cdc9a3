/*
 * Mutable record of one file download: the source URL, target folder and name, two xUtils download
 * options, size counters, the last state and the HttpHandler of the transfer. Only the handler can
 * be read back through this class.
 */
package com.syrivan.update.entity;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 一个下载任务的记录
 */
public class DownloadRequest {

    private String url;
    private String savePath;
    private String fileName;
    private boolean autoRename;
    private boolean autoResume;
    /**
     * These are set only through setTotal and setDownloaded; this class does not keep downloaded
     * at or below total.
     */
    private long total;
    private long downloaded;
    /**
     * The last HttpHandler.State recorded; nothing here changes it except setState.
     */
    private HttpHandler.State state;
    private HttpHandler<File> handler;

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
