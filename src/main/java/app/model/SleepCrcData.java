/*
 * Holds four int checksums for sleep records: base sleep, insomnia, the sleep curve and all sleep.
 * They are set one by one through setters and printed together by toString.
 */
package app.model;

public class SleepCrcData {

    public int baseSleepCrc; // 基础睡眠的
    public int insomniaCrc;
    public int sleepCurveCrc;
    /**
     * Stored on its own; no method here derives it from the other three checksums.
     */
    public int allSleepCrc;

    public void setAllSleepCrc(int allSleepCrc) {
        this.allSleepCrc = allSleepCrc;
    }

    public void setBaseSleepCrc(int baseSleepCrc) {
        this.baseSleepCrc = baseSleepCrc;
    }

    public void setInsomniaCrc(int insomniaCrc) {
        this.insomniaCrc = insomniaCrc;
    }

    public void setSleepCurveCrc(int sleepCurveCrc) {
        this.sleepCurveCrc = sleepCurveCrc;
    }


    @Override
    public String toString() {
        return "SleepCrcData{" +
                "baseSleepCrc=" + baseSleepCrc +
                ", insomniaCrc=" + insomniaCrc +
                ", sleepCurveCrc=" + sleepCurveCrc +
                ", allSleepCrc=" + allSleepCrc +
                '}';
    }
}
