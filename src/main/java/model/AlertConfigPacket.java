/*
 * Plain data holder for a heart-rate monitoring setup: a mode, a time window given as separate
 * start and end hour and minute fields, and an upper and a lower rate limit, each with its own
 * alert switch. No setter checks ranges or order. Values such as an end before the start, a minute
 * above 59 or a minRate above maxRate are stored as given.
 */
package model;

/**
 * 心率监测设置: mode, the time window and the alert limits.
 */
public class AlertConfigPacket {
    public int mode;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Each limit and its switch are separate fields, so setting maxRate or minRate leaves the
     * matching alert flag as it was, false by default.
     */
    public int maxRate;
    public int minRate;
    public boolean maxAlertEnabled;
    public boolean minAlertEnabled;

    /**
     * Every field starts at 0 or false until its setter is called.
     */
    public AlertConfigPacket() {
    }

    public int getMode() {
        return mode;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public boolean isMaxAlertEnabled() {
        return maxAlertEnabled;
    }

    public boolean isMinAlertEnabled() {
        return minAlertEnabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    public void setMaxAlertEnabled(boolean maxAlertEnabled) {
        this.maxAlertEnabled = maxAlertEnabled;
    }

    public void setMinAlertEnabled(boolean minAlertEnabled) {
        this.minAlertEnabled = minAlertEnabled;
    }

    @Override
    public String toString() {
        // Names every field for logs, in the order they are declared.
        return "AlertConfigPacket{mode=" + mode +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", maxRate=" + maxRate +
                ", minRate=" + minRate +
                ", maxAlertEnabled=" + maxAlertEnabled +
                ", minAlertEnabled=" + minAlertEnabled +
                '}';
    }
}
