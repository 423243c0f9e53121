/*
 * Holds a mode and four independent on/off switches for alarm, sound, lock and display, each with
 * a plain getter and setter. A new instance has mode zero and every switch off. Nothing here ties
 * the switches to the mode or to each other.
 */
package model;

/**
 * 设置信息: mode and the function switches.
 */
public class ScaleStatus {
    /**
     * Int mode code; any value is accepted and stored unchanged.
     */
    public int scaleMode;
    public boolean alarmEnabled;
    public boolean soundEnabled;
    public boolean lockEnabled;
    public boolean displayEnabled;

    public ScaleStatus() {
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public boolean isDisplayEnabled() {
        return displayEnabled;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setAlarmEnabled(boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    public void setDisplayEnabled(boolean displayEnabled) {
        this.displayEnabled = displayEnabled;
    }

    @Override
    public String toString() {
        // Prints the mode and the four switches in declaration order for logging.
        return "ScaleStatus{scaleMode=" + scaleMode +
                ", alarmEnabled=" + alarmEnabled +
                ", soundEnabled=" + soundEnabled +
                ", lockEnabled=" + lockEnabled +
                ", displayEnabled=" + displayEnabled +
                '}';
    }
}
