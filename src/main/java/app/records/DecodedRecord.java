package app.records;

import app.model.TimeData;

/**
 * 一条解码后的原始数据记录 (five minutes): its time, its day values, the per-minute sample
 * sections 0xB3 to 0xB6 and 0xB8 (PPG and ECG heart, respiration, sleep state, steps), the heart
 * rate and SpO2 sections, the index and the extra section (high and low pressure, then the blood
 * glucose in hundredths, high byte first).
 */
public class DecodedRecord {
    public TimeData time;
    public DateRecord dateRecord;
    public int[] ppgs;
    public int[] ecgs;
    public int[] resRates;
    public int[] sleepStates;
    public int[] steps;
    public int offset;
    public HeartRateData heartRateData;
    public SampleGroups sampleGroups;
    public int[] extraData;

    public DecodedRecord() {
    }

    public DecodedRecord(TimeData time, DateRecord dateRecord, int[] ppgs, int[] ecgs, int[] resRates, int[] sleepStates, int[] steps, int offset, HeartRateData heartRateData, SampleGroups sampleGroups) {
        this.time = time;
        this.dateRecord = dateRecord;
        this.ppgs = ppgs;
        this.ecgs = ecgs;
        this.resRates = resRates;
        this.sleepStates = sleepStates;
        this.steps = steps;
        this.offset = offset;
        this.heartRateData = heartRateData;
        this.sampleGroups = sampleGroups;
    }

    public TimeData getTime() {
        return time;
    }

    public DateRecord getDateRecord() {
        return dateRecord;
    }

    public int[] getPpgs() {
        return ppgs;
    }

    public int[] getEcgs() {
        return ecgs;
    }

    public int[] getResRates() {
        return resRates;
    }

    public int[] getSleepStates() {
        return sleepStates;
    }

    public int[] getSteps() {
        return steps;
    }

    public HeartRateData getHeartRateData() {
        return heartRateData;
    }

    public SampleGroups getSampleGroups() {
        return sampleGroups;
    }

    public void setExtraData(int[] extraData) {
        this.extraData = extraData;
    }

    public TimeData getTimeData() {
        return time;
    }

    /**
     * High and low pressure, or null without an extra section.
     */
    public int[] getBloodPressures() {
        if (extraData == null || extraData.length < 2) return null;
        return new int[]{extraData[0], extraData[1]};
    }

    public int getBloodGlucose() {
        if (extraData == null || extraData.length < 4) return 0;
        return extraData[2] * 256 + extraData[3];
    }

    @Override
    public String toString() {
        return "DecodedRecord{time=" + time +
                ", dateRecord=" + dateRecord +
                ", ppgs=" + java.util.Arrays.toString(ppgs) +
                ", ecgs=" + java.util.Arrays.toString(ecgs) +
                ", resRates=" + java.util.Arrays.toString(resRates) +
                ", sleepStates=" + java.util.Arrays.toString(sleepStates) +
                ", steps=" + java.util.Arrays.toString(steps) +
                ", offset=" + offset +
                ", heartRateData=" + heartRateData +
                ", sampleGroups=" + sampleGroups +
                ", extraData=" + java.util.Arrays.toString(extraData) +
                '}';
    }
}
