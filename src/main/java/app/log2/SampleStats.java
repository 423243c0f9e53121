/*
 * Turns a list of HrvData records into a percentage: collectWeights sorts the records, parses each
 * raw value string into ints, keeps values from 30 to 210 multiplied by ten, and averages
 * neighbouring pairs. variationPercent then reports what share of successive differences fall
 * between 7 and 180 inclusive, and stabilityScore chains the two steps.
 */
package app.log2;

import app.model.HrvData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * HRV 样本处理相关算法
 */
public class SampleStats {

    public static int variationPercent(double[] samples) {
        int qualifiedCount = 0;
        if (samples == null || samples.length == 0) {
            return 0;
        }
        // n samples give n−1 differences, so a single sample returns 0 and avoids dividing by
        // zero.
        int totalCount = samples.length - 1;
        if (totalCount == 0) {
            return 0;
        }
        double[] deltas = new double[totalCount];
        for (int i = 0; i < totalCount; i++) {
            deltas[i] = Math.abs(samples[i + 1] - samples[i]);
            if (deltas[i] >= 7 && deltas[i] <= 180) {
                ++qualifiedCount;
            }
        }
        // Integer division truncates: {100, 110, 300} gives differences 10 and 190, one
        // qualifying, so 1*100/2 = 50.
        return qualifiedCount * 100 / totalCount;
    }

    public static double[] averageWindow(double[] values, int windowSize) {
        double[] result;
        int len = values.length;
        if (windowSize > len) {
            return null;
        }
        result = new double[len - windowSize + 1];
        for (int i = 0; i < result.length; i++) {
            // Both values are truncated to int and their sum divided as int, so 105.7 and 110.2
            // average to 107.0.
            result[i] = ((int) values[i] + (int) values[i + 1]) / 2;
        }
        return result;
    }

    public static double[] collectWeights(List<HrvData> hrvList) {
        List<Integer> buff = new ArrayList<Integer>();
        if (hrvList != null && !hrvList.isEmpty()) {
            // Sorts the caller's list in place by HrvData's natural ordering.
            Collections.sort(hrvList);
            for (HrvData hrvData : hrvList) {
                int[] weights = ByteUtils.stringToIntArray(hrvData.getRawValues());
                for (int i = 0; i < weights.length; i++) {
                    int value = weights[i];
                    if (value >= 30 && value <= 210) {
                        buff.add(value * 10);
                    }
                }
            }
        }
        if (!buff.isEmpty()) {
            double[] tbr = new double[buff.size()];
            for (int i = 0; i < buff.size(); i++) {
                tbr[i] = buff.get(i);
            }
            // When only one value is kept, averageWindow returns null, which variationPercent
            // turns into 0.
            return averageWindow(tbr, 2);
        }
        return new double[0];
    }

    public static int stabilityScore(List<HrvData> hrvList) {
        return variationPercent(collectWeights(hrvList));
    }
}
