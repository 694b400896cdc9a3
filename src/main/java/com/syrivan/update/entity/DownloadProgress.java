/*
 * Plain mutable holder whose two public fields are read and written directly.
 */
package com.syrivan.update.entity;

/**
 * 下载进度，单位字节
 */
public class DownloadProgress {
    public long downloaded;
    public long total;
}
