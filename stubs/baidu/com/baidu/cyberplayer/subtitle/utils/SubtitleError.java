// Plain stand-in for the video player's caption error, written from the app's callers: carries a message.
package com.baidu.cyberplayer.subtitle.utils;

public class SubtitleError {

    public String errorMsg;

    public SubtitleError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorMsg;
    }
}
