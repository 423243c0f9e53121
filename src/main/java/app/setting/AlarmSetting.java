/*
 * Holds one alarm as a single count of minutes since midnight plus an on/off flag, and splits that
 * count into hour and minute when asked.
 */
package app.setting;

public class AlarmSetting {
    /**
     * 闹钟时间 M格式
     */
    public int alarmTime;
    public boolean open;

    public AlarmSetting(int alarmTime, boolean open) {
        this.alarmTime = alarmTime;
        this.open = open;
    }

    /**
     * 获取分钟格式->总
     */
    public int getAlarmTime() {
        return alarmTime;
    }

    /**
     * Integer division by 60, so an alarmTime of 450 gives hour 7.
     */
    public int getAlarmHour() {
        return alarmTime/60;
    }

    /**
     * Remainder after dividing by 60, so 450 gives minute 30.
     */
    public int getAlarmMinute() {
        return alarmTime%60;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        // The minute is not zero-padded, so 425 prints as 7:5.
        return "AlarmSetting{" +
                "alarmTime=" + alarmTime/60 + ":"+
                alarmTime%60 +
                ", isOpen=" + open +
                '}';
    }
}
