/*
 * Holds the night wrist-turn screen setting: an on/off flag, start and end times as TimeData, and
 * a level for screen on/off sensitivity. The constructor sets every value and the class offers
 * getters only.
 */
package app.setting;

import app.model.TimeData;

public class NightTurnWristSetting {
    /**
     * 是否开启夜间翻腕亮屏
     */
    public boolean open;
    /**
     * 开始时间
     */
    public TimeData startTime;
    /**
     * 结束时间
     */
    public TimeData endTime;
    /**
     * 亮灭屏灵敏度设置
     */
    public int level;

    /**
     * 夜间翻腕亮屏pojo
     */
    public NightTurnWristSetting(boolean open, TimeData startTime, TimeData endTime, int level) {
        // The TimeData objects are assigned directly, not copied, so a caller that later changes
        // the TimeData it passed also changes this setting. toString prints them through
        // TimeData's own toString.
        this.open = open;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }

    public TimeData getEndTime() {
        return endTime;
    }

    public int getLevel() {
        return level;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        return "NightTurnWristSetting{" +
                "isOpen=" + open +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", level=" + level +
                '}';
    }
}
