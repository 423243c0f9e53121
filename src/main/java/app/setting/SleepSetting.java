package app.setting;

/**
 * 睡眠读取设置: the segment to start from, whether only that one is read, and how many there are.
 */
public class SleepSetting {
    public int startValue;
    public boolean twoStage;
    public int segmentCount;

    public SleepSetting(int startValue, boolean twoStage, int segmentCount) {
        this.startValue = startValue;
        this.twoStage = twoStage;
        this.segmentCount = segmentCount;
    }

    public int getStartValue() {
        return startValue;
    }

    public boolean isTwoStage() {
        return twoStage;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    @Override
    public String toString() {
        return "SleepSetting{startValue=" + startValue +
                ", twoStage=" + twoStage +
                ", segmentCount=" + segmentCount +
                '}';
    }
}
