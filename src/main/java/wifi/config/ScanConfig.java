package wifi.config;

/**
 * The least time between two Wi-Fi scans the SDK asks for, in ms; 0 for no limit.
 */
public final class ScanConfig {

    public static volatile long minScanInterval = 10000L;
}
