/*
 * Holds a reminder setting: an interval, an on/off switch, a daily window as start and end hour
 * and minute, and a repeat value. Getters and setters pass values straight through with no range
 * checks, and a new instance is all zero and false. toString lists all seven fields for logging.
 */
package model;

/**
 * 久坐提醒设置: interval in minutes, on/off, the time window and the repeat days.
 */
public class HeartRateConfigPacket {
    public int interval;
    /**
     * The switch is separate from the window, so turning it off keeps the stored times and
     * interval.
     */
    public boolean enabled;
    /**
     * Start and end are not compared, so a window from 21:00 to 08:00 is kept as given.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * The repeat days are packed into one int whose encoding is not defined here; the value is
     * stored and returned unchanged.
     */
    public int repeat;

    public HeartRateConfigPacket() {
    }

    public int getInterval() {
        return interval;
    }

    public boolean isEnabled() {
        return enabled;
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

    public int getRepeat() {
        return repeat;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "HeartRateConfigPacket{interval=" + interval +
                ", enabled=" + enabled +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", repeat=" + repeat +
                '}';
    }
}
