package cellage;

import java.util.HashMap;
import java.util.Map;

import platform.HandlerFactory;

/**
 * How long a cell or an access point has been in view, in seconds (at most Short.MAX_VALUE),
 * counted from the first time a report asked about it.
 */
public final class CellAgeCalculator {

    public static final Map<Long, Long> cellsSeen = new HashMap<>();
    public static final Map<Long, Long> wifisSeen = new HashMap<>();

    public static long cellKey(int area, int cellId) {
        return ((long) area << 32) | (cellId & 0xffffffffL);
    }

    public static int ageOf(long key) {
        return age(cellsSeen, key);
    }

    public static int wifiFreshness(long mac) {
        return age(wifisSeen, mac);
    }

    public static synchronized int age(Map<Long, Long> seen, long key) {
        long now = HandlerFactory.getClock().getElapsedRealtime();
        Long first = seen.get(key);
        if (first == null) {
            seen.put(key, now);
            return 0;
        }
        return (int) Math.min(Short.MAX_VALUE, (now - first) / 1000L);
    }
}
