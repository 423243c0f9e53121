package app.device5;

/**
 * The disease result of an ECG measurement: one flag for each of the eight result codes the
 * watch reports, 1 where the code reports a finding (any code but 0), else 0.
 */
public class HrvCalculator {

    public int[] calculate(int[] result8) {
        if (result8 == null) return new int[0];
        int[] flags = new int[result8.length];
        for (int i = 0; i < result8.length; i++) {
            flags[i] = result8[i] != 0 ? 1 : 0;
        }
        return flags;
    }
}
