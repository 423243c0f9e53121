/*
 * Plain holder of one alarm's settings with getters and setters, plus toBytes, which lays the
 * fields out as the fixed 13-byte list entry. Nothing here checks ranges, so an hour, minute or
 * mask is stored and encoded as given.
 */
package model;

/**
 * 闹钟: index, on/off, time, mode, repeat days (bit mask) and option.
 */
public class AlarmClock {
    public int index;
    public boolean enabled;
    public int hour;
    public int minute;
    public int mode;
    public int repeat;
    public int option;

    public AlarmClock() {
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMode() {
        return mode;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getOption() {
        return option;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setOption(int option) {
        this.option = option;
    }

    /**
     * Reads the same field as getRepeat, so a mask set through either pair of accessors shows
     * through both.
     */
    public int getRepeatMask() {
        return repeat;
    }

    public void setRepeatMask(int repeatMask) {
        this.repeat = repeatMask;
    }

    /**
     * The 13 bytes of one alarm in the alarm list: index, 85 when on, hour, minute, mode, repeat,
     * option, then six reserved bytes.
     */
    public byte[] toBytes() {
        // A new array starts zeroed, which gives the six reserved bytes 7 to 12 their zeros
        // without further writes.
        byte[] bytes = new byte[13];
        bytes[0] = (byte) index;
        bytes[1] = (byte) (enabled ? 85 : 0);
        // Each cast keeps only the low 8 bits of its int, so a value above 255 wraps, e.g. 300 is
        // written as 44, and repeat bits above the eighth are lost.
        bytes[2] = (byte) hour;
        bytes[3] = (byte) minute;
        bytes[4] = (byte) mode;
        bytes[5] = (byte) repeat;
        bytes[6] = (byte) option;
        return bytes;
    }

    @Override
    public String toString() {
        return "AlarmClock{index=" + index +
                ", enabled=" + enabled +
                ", hour=" + hour +
                ", minute=" + minute +
                ", mode=" + mode +
                ", repeat=" + repeat +
                ", option=" + option +
                '}';
    }
}
