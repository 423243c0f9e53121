/*
 * Holds a reminder window as start and end hours and minutes, a threshold and an on/off flag. The
 * constructor fills every field and the class offers getters only, though the fields are public
 * and can still be written directly.
 */
package app.setting;

public class LongSeatSetting {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int threshold;
    public boolean open;

    /**
     * Values are stored as passed, with no check on ranges or on start coming before end, so a
     * window from 22:00 to 6:00 is kept exactly as given.
     */
    public LongSeatSetting(int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean open) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.open = open;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        return "LongSeatSetting{" +
                "startHour=" + startHour +
                ", startMiute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", threshold=" + threshold +
                ", isOpen=" + open +
                '}';
    }

}
