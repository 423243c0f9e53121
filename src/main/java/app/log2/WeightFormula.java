/*
 * Computes a value from an integer reading and a second input: coefficient picks a ratio by band
 * of the second input, the reading is multiplied by it, divided by 1000 and truncated to the
 * requested decimals.
 */
package app.log2;

public class WeightFormula {

    /**
     * 从测量数据计算出来的值
     */
    public static double scaledValue(int inA, double inB, int scale) {
        return roundTo((coefficient(inB) * inA) / 1000, scale);
    }

    /**
     * 获取计算体重
     */
    public static double defaultScaled(int inA, double inB) {
        return scaledValue(inA, inB, 3);
    }

    public static double scaledByMode(int inA, double inB, int scale, boolean modeFlag) {
        return roundTo(modeFlag
                ? scaledValue(inA, inB, 3) * 65.4
                : scaledValue(inA, inB, 1) * 65.4, scale);
    }

    public static double scaledByFlag(int inA, double inB, boolean modeFlag) {
        return scaledByMode(inA, inB, 1, modeFlag);
    }

    public static double roundTo(double inA, int exp) {
        // Truncates toward zero instead of rounding: roundTo(1.239, 2) scales to 123.9, casts to
        // 123 and returns 1.23.
        return ((int) (inA * Math.pow(10D, exp))) * 1.0D / Math.pow(10D, exp);

    }

    public static double coefficient(double inA) {
        // Bands are below 155, 155 to below 174, and 174 up; for 160, 160*13/28 = 74.2857, divided
        // by 100 and truncated gives 0.742.
        if (inA < 155)
            return roundTo((inA * 20 / 42.0) / 100, 3);
        else if (inA < 174)
            return roundTo((inA * 13 / 28.0) / 100, 3);
        else
            return roundTo((inA * 19 / 42.0) / 100, 3);
    }
}
