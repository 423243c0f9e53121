package app.records;

/**
 * 原始数据记录的心率段: the flags byte, its top five bits, the 50 rates (ten per minute) and
 * the variation of each minute.
 */
public class HeartRateData {
    public int flags;
    public int[] flagBits;
    public int[] rates;
    public int[] averageDiffs;

    public HeartRateData() {
    }

    public HeartRateData(int flags, int[] flagBits, int[] rates, int[] averageDiffs) {
        this.flags = flags;
        this.flagBits = flagBits;
        this.rates = rates;
        this.averageDiffs = averageDiffs;
    }

    public int getHrvType() {
        return flags;
    }

    /**
     * One value a minute: the variation of that minute's rates.
     */
    public int[] getHeartRates() {
        return averageDiffs;
    }

    /**
     * Ten rates a minute.
     */
    public int[] getHrvValues() {
        return rates;
    }

    @Override
    public String toString() {
        return "HeartRateData{flags=" + flags +
                ", flagBits=" + java.util.Arrays.toString(flagBits) +
                ", rates=" + java.util.Arrays.toString(rates) +
                ", averageDiffs=" + java.util.Arrays.toString(averageDiffs) +
                '}';
    }
}
