package io.mmr.android.ouicore.entity;

/**
 * 音视频播放状态枚举
 */
public enum PlaybackStatus {
    
    /**
     * 未播放
     */
    NOT_PLAYED(0, "未播放"),
    
    /**
     * 正在播放
     */
    PLAYING(1, "正在播放"),
    
    /**
     * 已播放
     */
    PLAYED(2, "已播放");
    
    private final int value;
    private final String description;
    
    PlaybackStatus(int value, String description) {
        this.value = value;
        this.description = description;
    }
    
    /**
     * 获取状态值
     * @return 状态值
     */
    public int getValue() {
        return value;
    }
    
    /**
     * 获取状态描述
     * @return 状态描述
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * 根据数据库值获取播放状态枚举
     * @param databaseValue 数据库中的值 (0=未播放, 1=已播放)
     * @return PlaybackStatus 枚举
     */
    public static PlaybackStatus fromDatabaseValue(int databaseValue) {
        // Only 0 and 1 are read here. 1 maps to PLAYED, not to PLAYING, and any other value, such
        // as 2, falls back to NOT_PLAYED.
        switch (databaseValue) {
            case 1:
                return PLAYED;
            case 0:
            default:
                return NOT_PLAYED;
        }
    }
    
    /**
     * 根据状态值获取播放状态枚举
     * @param value 状态值
     * @return PlaybackStatus 枚举
     */
    public static PlaybackStatus fromValue(int value) {
        // Matches the enum's own values, where 1 is PLAYING. An unknown value such as 5 returns
        // NOT_PLAYED.
        for (PlaybackStatus status : PlaybackStatus.values()) {
            if (status.value == value) {
                return status;
            }
        }
        return NOT_PLAYED; // 默认返回未播放状态
    }
}
