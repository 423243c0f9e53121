/*
 * A plain holder for the heart rate alarm's upper and lower limits and its on/off switch, all set
 * once in the constructor.
 */
package app.setting;

/**
 * 心率报警设置
 */
public class HeartRateSettingCommand {
    public int heartHigh;
    public int heartLow;
    public boolean open;

    /**
     * Stores the limits as given; nothing checks that heartLow is below heartHigh.
     */
    public HeartRateSettingCommand(int heartHigh, int heartLow, boolean open) {
        this.heartHigh = heartHigh;
        this.heartLow = heartLow;
        this.open = open;
    }

    public int getHeartHigh() {
        return heartHigh;
    }

    public int getHeartLow() {
        return heartLow;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        return "HeartRateSettingCommand{heartHigh=" + heartHigh +
                ", heartLow=" + heartLow +
                ", open=" + open +
                '}';
    }
}
