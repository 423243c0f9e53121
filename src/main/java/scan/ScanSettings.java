package scan;

/** Scan settings of the scale SDK. */
public final class ScanSettings {

    /** The app id the SDK was initialised with. */
    public static String appId = "";
    /** When true, the per-result scan logs are left out. */
    public static boolean logMuted = true;

    private ScanSettings() {
    }

    public static boolean isLogMuted() {
        return logMuted;
    }
}
