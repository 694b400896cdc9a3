/*
 * startUpdate in PlayerLibManager only leads to onEvent, with VERSION_MATCH and a null msg.
 */
package com.syrivan.util;

/**
 * 播放器库更新回调，在主线程调用
 */
public interface PlayerListener {

    void onStart();

    void onDownloading(long progress, long total);

    /**
     * @param msg 非空时为播放器库所在目录
     */
    void onEvent(PlayerEvent event, String msg);
}
