package history;

/**
 * Limits of the location history: how old an entry may be, how far apart in time and space two
 * kept GPS fixes must be, and how many fixes, entries, cells and access points it keeps.
 */
public final class HistoryConfig {

    public static volatile int maxAgeSeconds = 24 * 3600;
    public static volatile int minIntervalSeconds = 60;
    public static volatile double minDistance = 100.0;
    public static volatile int maxGpsCount = 50;
    public static volatile int maxSize = 200;
    public static volatile int maxCellCount = 100;
    public static volatile int maxWifiCount = 200;
}
