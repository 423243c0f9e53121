package scan;

/** Scan options shared by the SDKs: the Wi-Fi scan spacing and the scale mac a Wi-Fi scale pairs with. */
public final class ScanConfig {

    /** Shortest time between two Wi-Fi scans (ms); 0 = no limit. */
    public static long minScanInterval;
    /** The mac of the scale being set up over Wi-Fi ("" when none). */
    public static String macAddress = "";

    private ScanConfig() {
    }
}
