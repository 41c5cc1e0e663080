package com.tencent.wmpf.cli.api;

/**
 * Reordering these actions changes the ordinal() of those that follow.
 */
public enum MusicControlAction {
    /**
     * 播放
     */
    PLAY,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 上一首
     */
    PREVIOUS,
    /**
     * 下一首
     */
    NEXT,
    /**
     * 暂停/播放
     */
    PLAY_OR_PAUSE,
    /**
     * 退出
     */
    STOP,
    /**
     * 跳转到指定时间
     */
    SEEK
}
