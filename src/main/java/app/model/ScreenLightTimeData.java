/*
 * Bundles the status of a screen-on duration operation with four durations, all set together by
 * the constructor and read through getters.
 */
package app.model;

import com.evmero.protocol.model.enums.EScreenLightTime;

/**
 * 亮屏时长: the state of the operation and the four values the device reports.
 */
public class ScreenLightTimeData {
    public EScreenLightTime status;
    public int currentDuration;
    public int recommendDuration;
    public int maxDuration;
    public int minDuration;

    /**
     * The four ints follow status in the order current, recommend, max, min, and they are stored
     * as given with no range check between them. Swapping two of them compiles without error.
     */
    public ScreenLightTimeData(EScreenLightTime status, int currentDuration, int recommendDuration, int maxDuration, int minDuration) {
        this.status = status;
        this.currentDuration = currentDuration;
        this.recommendDuration = recommendDuration;
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
    }

    public EScreenLightTime getStatus() {
        return status;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getRecommendDuration() {
        return recommendDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    @Override
    public String toString() {
        return "ScreenLightTimeData{status=" + status +
                ", currentDuration=" + currentDuration +
                ", recommendDuration=" + recommendDuration +
                ", maxDuration=" + maxDuration +
                ", minDuration=" + minDuration +
                '}';
    }
}
