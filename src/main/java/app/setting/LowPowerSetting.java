/*
 * A plain holder for one low-power mode message: the command and on/off codes, a threshold, and
 * the current, maximum, minimum and default levels, all set in one constructor and read through
 * getters.
 */
package app.setting;

/**
 * 低电量模式设置. commandType 1 writes the setting, 2 reads it; openState 1 is on and 2 off.
 */
public class LowPowerSetting {
    public int commandType;
    public int openState;
    public int thresholdValue;
    /**
     * Nothing keeps currentLevel between minLevel and maxLevel.
     */
    public int currentLevel;
    public int maxLevel;
    public int minLevel;
    public int defaultLevel;

    /**
     * Takes all seven ints in field order and checks none of them, so swapped arguments compile
     * unnoticed, and codes other than 1 and 2 are stored as they are.
     */
    public LowPowerSetting(int commandType, int openState, int thresholdValue, int currentLevel, int maxLevel, int minLevel, int defaultLevel) {
        this.commandType = commandType;
        this.openState = openState;
        this.thresholdValue = thresholdValue;
        this.currentLevel = currentLevel;
        this.maxLevel = maxLevel;
        this.minLevel = minLevel;
        this.defaultLevel = defaultLevel;
    }

    public int getCommandType() {
        return commandType;
    }

    public int getOpenState() {
        return openState;
    }

    public int getThresholdValue() {
        return thresholdValue;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    @Override
    public String toString() {
        return "LowPowerSetting{commandType=" + commandType +
                ", openState=" + openState +
                ", thresholdValue=" + thresholdValue +
                ", currentLevel=" + currentLevel +
                ", maxLevel=" + maxLevel +
                ", minLevel=" + minLevel +
                ", defaultLevel=" + defaultLevel +
                '}';
    }
}
