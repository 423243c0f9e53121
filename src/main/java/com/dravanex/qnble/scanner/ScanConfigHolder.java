package com.dravanex.qnble.scanner;

/** The scan configuration the SDK registers once it is initialised. */
public final class ScanConfigHolder {

    private static final ScanConfigHolder INSTANCE = new ScanConfigHolder();

    private final ScanConfig config = new ScanConfig();

    private ScanConfigHolder() {
    }

    public static ScanConfigHolder getInstance() {
        return INSTANCE;
    }

    public ScanConfig getConfig() {
        return config;
    }

    /** Scan mode (low latency) and whether repeated advertisements are passed on. */
    public static final class ScanConfig {
        public int scanMode = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;
        public boolean allowDuplicates;
    }
}
