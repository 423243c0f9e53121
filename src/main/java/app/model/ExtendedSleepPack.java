/*
 * Carries the precise sleep record. Its setters fill the fields one by one, and calculate then
 * copies the main values into the summary fields inherited from SleepData. calculate must run
 * after the setters and setSleepPeriod: called earlier, it copies zeros and leaves the inherited
 * times as they were. getResultLine returns the inherited sleepLine, which no method here sets.
 */
package app.model;

/**
 * 精准睡眠记录: the night as the watch reports it (header, stage curve or schedule, SpO2 line), on
 * top of the summary every sleep record carries.
 */
public class ExtendedSleepPack extends SleepData {
    public int count;
    /**
     * Seconds per character of the sleep line; 0 or less falls back to 60 in getInterval.
     */
    public int scale;
    public int totalMin;
    public int deepMin;
    /**
     * Copied to wakeCount by calculate.
     */
    public int totalFall;
    /**
     * Copied to sleepQuality by calculate.
     */
    public int sleepScore;
    public int fAnswer;
    public int insomniaTimes;
    public int insomniaMin;
    public int riqieTimes;
    public int riqieMin;
    public int riqieDuration;
    public int dunenSleepTimes;
    public int dunenSleepMin;
    public int rem;
    public int rs;
    public int insomniaPart;
    public int swakeTime;
    public int swakeStartTime;
    public int swakeEndTime;
    public int wakePart;
    public int wakePartTime;
    public int reStartPart;
    public int reStartTime;
    public int misPartOrBetterPart;
    public int errorScore;
    /**
     * Null until setInsomniaTimeList is called.
     */
    public java.util.List<InsomniaTimeData> insomniaTimeList;
    /** the SpO2 words of the night as hex text */
    public String rawString;
    /**
     * Set together only by setSleepPeriod; either may be null.
     */
    public TimeData periodStart;
    public TimeData periodEnd;

    public ExtendedSleepPack() {
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setTotalMin(int totalMin) {
        this.totalMin = totalMin;
    }

    public void setDeepMin(int deepMin) {
        this.deepMin = deepMin;
    }

    public void setTotalFall(int totalFall) {
        this.totalFall = totalFall;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setFAnswer(int fAnswer) {
        this.fAnswer = fAnswer;
    }

    public void setInsomniaTimes(int insomniaTimes) {
        this.insomniaTimes = insomniaTimes;
    }

    public void setInsomniaMin(int insomniaMin) {
        this.insomniaMin = insomniaMin;
    }

    public void setRiqieTimes(int riqieTimes) {
        this.riqieTimes = riqieTimes;
    }

    public void setRiqieMin(int riqieMin) {
        this.riqieMin = riqieMin;
    }

    public void setRiqieDuration(int riqieDuration) {
        this.riqieDuration = riqieDuration;
    }

    public void setDunenSleepTimes(int dunenSleepTimes) {
        this.dunenSleepTimes = dunenSleepTimes;
    }

    public void setDunenSleepMin(int dunenSleepMin) {
        this.dunenSleepMin = dunenSleepMin;
    }

    public void setRem(int rem) {
        this.rem = rem;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public void setInsomniaPart(int insomniaPart) {
        this.insomniaPart = insomniaPart;
    }

    public void setSwakeTime(int swakeTime) {
        this.swakeTime = swakeTime;
    }

    public void setSwakeStartTime(int swakeStartTime) {
        this.swakeStartTime = swakeStartTime;
    }

    public void setSwakeEndTime(int swakeEndTime) {
        this.swakeEndTime = swakeEndTime;
    }

    public void setWakePart(int wakePart) {
        this.wakePart = wakePart;
    }

    public void setWakePartTime(int wakePartTime) {
        this.wakePartTime = wakePartTime;
    }

    public void setReStartPart(int reStartPart) {
        this.reStartPart = reStartPart;
    }

    public void setReStartTime(int reStartTime) {
        this.reStartTime = reStartTime;
    }

    public void setMisPartOrBetterPart(int misPartOrBetterPart) {
        this.misPartOrBetterPart = misPartOrBetterPart;
    }

    public void setErrorScore(int errorScore) {
        this.errorScore = errorScore;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setInsomniaTimeList(java.util.List<InsomniaTimeData> insomniaTimeList) {
        this.insomniaTimeList = insomniaTimeList;
    }

    public void setRawString(String rawString) {
        this.rawString = rawString;
    }

    /**
     * A null start or end makes calculate leave the matching inherited time and date untouched.
     */
    public void setSleepPeriod(TimeData start, TimeData end) {
        this.periodStart = start;
        this.periodEnd = end;
    }

    /**
     * Seconds one character of the sleep line stands for: the scale the record gives, else one
     * minute.
     */
    public int getInterval() {
        // Example: scale 30 gives 30 seconds per character; a scale of 0 or -5 gives 60.
        return scale > 0 ? scale : 60;
    }

    /**
     * Fills the summary from the precise fields: the times in minutes, the number of wakings, the
     * score as quality and the period as fall-asleep and wake-up times.
     */
    public void calculate() {
        allSleepTime = totalMin;
        deepSleepTime = deepMin;
        // Light sleep is the total minus the deep sleep, floored at 0. For example, 420 and 120
        // give 300, while 100 and 120 give 0 rather than -20.
        lowSleepTime = Math.max(0, totalMin - deepMin);
        wakeCount = totalFall;
        sleepQuality = sleepScore;
        if (periodStart != null) {
            // A reference assignment: sleepDown and periodStart are then the same TimeData object,
            // so changing one changes the other.
            sleepDown = periodStart;
            // The inherited normalizeDate derives the date from the start time. Without a start,
            // the previous date is kept.
            date = normalizeDate(periodStart);
        }
        if (periodEnd != null) {
            sleepUp = periodEnd;
        }
    }

    /**
     * The stage line of the night.
     */
    public String getResultLine() {
        return sleepLine;
    }

    @Override
    public String toString() {
        return "ExtendedSleepPack{count=" + count +
                ", scale=" + scale +
                ", totalMin=" + totalMin +
                ", deepMin=" + deepMin +
                ", totalFall=" + totalFall +
                ", sleepScore=" + sleepScore +
                ", fAnswer=" + fAnswer +
                ", insomniaTimes=" + insomniaTimes +
                ", insomniaMin=" + insomniaMin +
                ", riqieTimes=" + riqieTimes +
                ", riqieMin=" + riqieMin +
                ", riqieDuration=" + riqieDuration +
                ", dunenSleepTimes=" + dunenSleepTimes +
                ", dunenSleepMin=" + dunenSleepMin +
                ", rem=" + rem +
                ", rs=" + rs +
                ", insomniaPart=" + insomniaPart +
                ", swakeTime=" + swakeTime +
                ", swakeStartTime=" + swakeStartTime +
                ", swakeEndTime=" + swakeEndTime +
                ", wakePart=" + wakePart +
                ", wakePartTime=" + wakePartTime +
                ", reStartPart=" + reStartPart +
                ", reStartTime=" + reStartTime +
                ", misPartOrBetterPart=" + misPartOrBetterPart +
                ", errorScore=" + errorScore +
                ", insomniaTimeList=" + insomniaTimeList +
                ", rawString=" + rawString +
                ", periodStart=" + periodStart +
                ", periodEnd=" + periodEnd +
                '}';
    }
}
