package scan;

/** The Bluetooth name of the scale a Wi-Fi set-up is running for ("" when none). */
public final class BleScanConfig {

    public static String deviceName = "";

    private BleScanConfig() {
    }
}
