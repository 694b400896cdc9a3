// Plain stand-in for the video player's caption error callback, written from the app's callers.
package com.baidu.cyberplayer.subtitle.utils;

public interface SubtitleErrorCallback {
    void onSubtitleError(SubtitleError error);
}
