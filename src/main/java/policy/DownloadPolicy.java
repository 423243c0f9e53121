package policy;

/**
 * The switches of the offline data download: each 1 means allowed.
 */
public final class DownloadPolicy {

    /** Downloads are restricted while the app is in a data-saving mode; never here. */
    public static boolean isRestricted() {
        return false;
    }

    public static boolean isAllowed(int mobileSwitch) {
        return mobileSwitch == 1;
    }

    public static boolean isWifiAllowed(int wifiSwitch) {
        return wifiSwitch == 1;
    }

    public static boolean isOfflineAllowed(int cleanupSwitch) {
        return cleanupSwitch == 1;
    }

    /** There is no download licence to check: nothing is downloaded. */
    public static boolean isAuthValid() {
        return false;
    }
}
