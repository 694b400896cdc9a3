// Plain stand-in for the video player's caption settings, written from the app's callers: accepted, nothing is drawn.
package com.baidu.cyberplayer.subtitle;

public class SubtitleSettings {

    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplayFontSize(float size) {
    }
}
