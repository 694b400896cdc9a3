package com.syrivan.util;

/**
 * 播放器库检查结果
 */
public enum PlayerEvent {
    /** 已有的播放器库可直接使用 */
    VERSION_MATCH
}
