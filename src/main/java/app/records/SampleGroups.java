/*
 * A plain holder for six int arrays from the blood-oxygen section of a raw record, one array per
 * measure, handed over whole in the constructor and read back through getters or logged through
 * toString.
 */
package app.records;

/**
 * 原始数据记录的血氧段: six groups of five values, one value a minute.
 */
public class SampleGroups {
    public int[] oxygens;
    public int[] apneaResults;
    public int[] hypoxiaTimes;
    public int[] isHypoxias;
    public int[] cardiacLoads;
    public int[] corrects;

    /**
     * Keeps each array reference as given, with no copy, null check or length check, so the caller
     * and this object share the same arrays.
     */
    public SampleGroups(int[] oxygens, int[] apneaResults, int[] hypoxiaTimes, int[] isHypoxias, int[] cardiacLoads, int[] corrects) {
        this.oxygens = oxygens;
        this.apneaResults = apneaResults;
        this.hypoxiaTimes = hypoxiaTimes;
        this.isHypoxias = isHypoxias;
        this.cardiacLoads = cardiacLoads;
        this.corrects = corrects;
    }

    public int[] getOxygens() {
        return oxygens;
    }

    public int[] getApneaResults() {
        return apneaResults;
    }

    public int[] getHypoxiaTimes() {
        return hypoxiaTimes;
    }

    public int[] getIsHypoxias() {
        return isHypoxias;
    }

    public int[] getCardiacLoads() {
        return cardiacLoads;
    }

    public int[] getCorrects() {
        return corrects;
    }

    @Override
    public String toString() {
        // Arrays.toString lists each array's elements in brackets and prints null for a null array
        // instead of failing.
        return "SampleGroups{oxygens=" + java.util.Arrays.toString(oxygens) +
                ", apneaResults=" + java.util.Arrays.toString(apneaResults) +
                ", hypoxiaTimes=" + java.util.Arrays.toString(hypoxiaTimes) +
                ", isHypoxias=" + java.util.Arrays.toString(isHypoxias) +
                ", cardiacLoads=" + java.util.Arrays.toString(cardiacLoads) +
                ", corrects=" + java.util.Arrays.toString(corrects) +
                '}';
    }
}
