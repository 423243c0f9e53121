/*
 * Holds an on/off switch, a mode code, a scheduled flag and a time window as start and end hour
 * and minute. Values go in and come out through plain setters and getters with no checks, and a
 * new instance is all false and zero.
 */
package model;

/**
 * 运动设置: on/off, mode, whether it keeps to the time window, and the window.
 */
public class RaiseWristSettings {
    public boolean enabled;
    /**
     * Mode is an int code with no values defined here, so any int is accepted and returned
     * unchanged.
     */
    public int mode;
    /**
     * This flag is separate from the window fields, which are kept whether or not it is set, so
     * clearing it does not lose the stored times.
     */
    public boolean scheduled;
    /**
     * Start and end are not compared, so a window that crosses midnight is stored as given.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public RaiseWristSettings() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public boolean isScheduled() {
        return scheduled;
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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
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

    @Override
    public String toString() {
        // Prints all seven fields in declaration order for logging.
        return "RaiseWristSettings{enabled=" + enabled +
                ", mode=" + mode +
                ", scheduled=" + scheduled +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
