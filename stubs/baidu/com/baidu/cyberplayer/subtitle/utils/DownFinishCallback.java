// Plain stand-in for the video player's caption download callback, written from the app's callers.
package com.baidu.cyberplayer.subtitle.utils;

public interface DownFinishCallback {
    void onDownFinished(boolean isSuccess, String msg);
}
