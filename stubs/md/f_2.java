// Stand-in for inuker BluetoothKit's search request (R8 name md.f_2) and its builder b_2; no device SDK here.
package md;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    /** Scan periods in milliseconds, run one after another. */
    public final List<Integer> durations;

    f_2(List<Integer> durations) {
        this.durations = durations;
    }

    /** The whole scan time: the sum of the periods. */
    public long totalDuration() {
        long total = 0;
        for (int d : durations) total += d;
        return total;
    }

    public static class b_2 {
        private final List<Integer> durations = new ArrayList<>();

        /** BLE scan of duration ms, times times. */
        public b_2 d(int duration, int times) {
            for (int i = 0; i < times; i++) durations.add(duration);
            return this;
        }

        /** Classic scan of duration ms. */
        public b_2 b(int duration) {
            durations.add(duration);
            return this;
        }

        /** BLE scan of duration ms. */
        public b_2 c(int duration) {
            durations.add(duration);
            return this;
        }

        public f_2 a() {
            return new f_2(new ArrayList<>(durations));
        }
    }
}
