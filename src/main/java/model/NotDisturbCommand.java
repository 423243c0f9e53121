/*
 * Holds an on/off switch and a daily time window as start and end hour and minute, each with a
 * direct getter and setter and no validation. A new instance is switched off with a 00:00 to 00:00
 * window.
 */
package model;

/**
 * 喝水提醒设置: on/off and the time window.
 */
public class NotDisturbCommand {
    /**
     * The switch and the window are independent: turning this off keeps the stored times, so
     * turning it back on restores the same window.
     */
    public boolean enabled;
    /**
     * Start and end are never compared, so a window such as 22:00 to 07:00 is stored as given.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public NotDisturbCommand() {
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

    @Override
    public String toString() {
        // Prints all five fields for logging.
        return "NotDisturbCommand{enabled=" + enabled +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
