/*
 * Holds one HRV record as mutable public fields plus the values as one comma-separated string, and
 * orders records by time of day so a list of them can be sorted directly. Only some fields have
 * setters, so groupTotal, pointCountInGroup and hrvScore are set through the seven-argument
 * constructor or by writing the field itself.
 */
package app.model;

/**
 * HRV 原始数据: one record of a day, with its group of values as comma text.
 */
public class HrvData implements Comparable<HrvData> {
    public String date;
    public TimeData time;
    /** number of groups of the round */
    public int groupTotal;
    /** values in one group */
    public int pointCountInGroup;
    /** the values, comma separated */
    public String hrvValue;
    public int hrvScore;
    public int flag;
    public int allPackNumber;
    public int currentPackNumber;
    public int heartValue;
    public int hrvType;

    /**
     * Leaves every field at its default: date, time and hrvValue stay null and the ints stay zero.
     * Set time before compareTo is used.
     */
    public HrvData() {
    }

    /**
     * Sets seven fields. allPackNumber, currentPackNumber, heartValue and hrvType stay zero until
     * their setters run.
     */
    public HrvData(String date, TimeData time, int groupTotal, int pointCountInGroup, String hrvValue, int hrvScore, int flag) {
        this.date = date;
        this.time = time;
        this.groupTotal = groupTotal;
        this.pointCountInGroup = pointCountInGroup;
        this.hrvValue = hrvValue;
        this.hrvScore = hrvScore;
        this.flag = flag;
    }

    public String getDate() {
        return date;
    }

    public TimeData getTime() {
        return time;
    }

    public int getGroupTotal() {
        return groupTotal;
    }

    public int getPointCountInGroup() {
        return pointCountInGroup;
    }

    public String getHrvValue() {
        return hrvValue;
    }

    public int getHrvScore() {
        return hrvScore;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getHrvType() {
        return hrvType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(TimeData time) {
        this.time = time;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setAllPackNumber(int allPackNumber) {
        this.allPackNumber = allPackNumber;
    }

    public void setCurrentPackNumber(int currentPackNumber) {
        this.currentPackNumber = currentPackNumber;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setHrvType(int hrvType) {
        this.hrvType = hrvType;
    }

    /**
     * Writes the same field that both getHrvValue and getRawValues return.
     */
    public void setHrvValues(String hrvValue) {
        this.hrvValue = hrvValue;
    }

    /**
     * The comma text of the values, as the statistics split it.
     */
    public String getRawValues() {
        return hrvValue;
    }

    /**
     * Ordered by time of day, so a day's records read in time order.
     */
    @Override
    public int compareTo(HrvData other) {
        // Integer.compare avoids the overflow that a plain subtraction of minutes could hit. Both
        // records need a non-null time, or this throws NullPointerException.
        return Integer.compare(time.getTotalMinutes(), other.time.getTotalMinutes());
    }

    @Override
    public String toString() {
        // Null fields print as "null", and hrvValue prints as its raw comma text.
        return "HrvData{date=" + date +
                ", time=" + time +
                ", groupTotal=" + groupTotal +
                ", pointCountInGroup=" + pointCountInGroup +
                ", hrvValue=" + hrvValue +
                ", hrvScore=" + hrvScore +
                ", flag=" + flag +
                ", allPackNumber=" + allPackNumber +
                ", currentPackNumber=" + currentPackNumber +
                ", heartValue=" + heartValue +
                ", hrvType=" + hrvType +
                '}';
    }
}
