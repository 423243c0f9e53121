/*
 * Holds a screen setting for a time window: start and end hours and minutes, a level, another
 * level, an auto mode and a maximum level.
 */
package app.setting;

public class ScreenSetting {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int level;
    public int otherLevel;
    /**
     * autoMode and maxLevel are not constructor arguments. They start at 0 and 4 and change only
     * through their setters.
     */
    public int autoMode = 0;
    public int maxLevel = 4;

    /**
     * Neither level is checked against maxLevel or against zero, so a level of 6 is stored as
     * passed even when maxLevel is 4.
     */
    public ScreenSetting(int startHour, int startMinute, int endHour, int endMinute, int level, int otherLevel) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLevel = otherLevel;
    }

    public void setAutoMode(int autoMode) {
        this.autoMode = autoMode;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    @Override
    public String toString() {
        return "ScreenSetting{" +
                "startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", level=" + level +
                ", otherLeverl=" + otherLevel +
                ", auto=" + autoMode +
                ", maxLevel=" + maxLevel +
                '}';
    }

}
