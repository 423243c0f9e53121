/*
 * Carries one block of history: a date, a start time, an interval, a unit, a declared entry count,
 * eight status values, and a list of entries that each hold a weight and an impedance. Setters
 * store whatever they receive. count is its own field and is never derived from or checked against
 * the size of entries, so the two can disagree. The list is held by reference and is null on a new
 * instance until setEntries is called.
 */
package model;

/**
 * 历史数据: the date, the start time, the interval, the unit, the entry count, the statuses A-H and the entries.
 */
public class HistoryInfo {
    /**
     * java.util.Date is mutable and kept by reference, so a caller who changes the Date it passed
     * in also changes this record.
     */
    public java.util.Date date;
    public int startHour;
    public int startMinute;
    public int interval;
    public int unit;
    /**
     * Declared number of entries, set independently of the entries list.
     */
    public int count;
    /**
     * The eight status values are plain ints whose meanings are not defined here; each is stored
     * as given.
     */
    public int statusA;
    public int statusB;
    public int statusC;
    public int statusD;
    public int statusE;
    public int statusF;
    public int statusG;
    public int statusH;
    /**
     * Null until setEntries is called. getEntries returns this same list, so additions made
     * through either reference are shared.
     */
    public java.util.List<HistoryEntry> entries;

    public HistoryInfo() {
    }

    public java.util.Date getDate() {
        return date;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getInterval() {
        return interval;
    }

    public int getUnit() {
        return unit;
    }

    public int getCount() {
        return count;
    }

    public int getStatusA() {
        return statusA;
    }

    public int getStatusB() {
        return statusB;
    }

    public int getStatusC() {
        return statusC;
    }

    public int getStatusD() {
        return statusD;
    }

    public int getStatusE() {
        return statusE;
    }

    public int getStatusF() {
        return statusF;
    }

    public int getStatusG() {
        return statusG;
    }

    public int getStatusH() {
        return statusH;
    }

    public java.util.List<HistoryEntry> getEntries() {
        return entries;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatusA(int statusA) {
        this.statusA = statusA;
    }

    public void setStatusB(int statusB) {
        this.statusB = statusB;
    }

    public void setStatusC(int statusC) {
        this.statusC = statusC;
    }

    public void setStatusD(int statusD) {
        this.statusD = statusD;
    }

    public void setStatusE(int statusE) {
        this.statusE = statusE;
    }

    public void setStatusF(int statusF) {
        this.statusF = statusF;
    }

    public void setStatusG(int statusG) {
        this.statusG = statusG;
    }

    public void setStatusH(int statusH) {
        this.statusH = statusH;
    }

    public void setEntries(java.util.List<HistoryEntry> entries) {
        this.entries = entries;
    }

    /**
     * One history sample holding a weight and an impedance, both zero by default. It has setters
     * but no getters, so readers use the public fields directly.
     */
    public static class HistoryEntry {
        public int weight;
        public int impedance;

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setImpedance(int impedance) {
            this.impedance = impedance;
        }

        @Override
        public String toString() {
            return "HistoryEntry{weight=" + weight + ", impedance=" + impedance + '}';
        }
    }

    @Override
    public String toString() {
        // The date and the list print through their own toString, so each entry appears as
        // HistoryEntry text, and a null date or list prints as "null".
        return "HistoryInfo{date=" + date +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", interval=" + interval +
                ", unit=" + unit +
                ", count=" + count +
                ", statusA=" + statusA +
                ", statusB=" + statusB +
                ", statusC=" + statusC +
                ", statusD=" + statusD +
                ", statusE=" + statusE +
                ", statusF=" + statusF +
                ", statusG=" + statusG +
                ", statusH=" + statusH +
                ", entries=" + entries +
                '}';
    }
}
