// Stand-in for inuker BluetoothKit's SearchRequest and its Builder; no device SDK here.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    /** Scan periods in milliseconds, run one after another. */
    public final List<Integer> durations;

    SearchRequest(List<Integer> durations) {
        this.durations = durations;
    }

    /** The whole scan time: the sum of the periods. */
    public long totalDuration() {
        long total = 0;
        for (int d : durations) total += d;
        return total;
    }

    public static class Builder {
        private final List<Integer> durations = new ArrayList<>();

        /** BLE scan of duration ms, times times. */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) durations.add(duration);
            return this;
        }

        /** Classic scan of duration ms. */
        public Builder searchBluetoothClassicDevice(int duration) {
            durations.add(duration);
            return this;
        }

        /** BLE scan of duration ms. */
        public Builder searchBluetoothLeDevice(int duration) {
            durations.add(duration);
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(new ArrayList<>(durations));
        }
    }
}
