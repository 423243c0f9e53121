package com.dravanex.qnble.scanner;

/** Holds the registered scan configuration; scans may only run once one is registered. */
public final class ScanRegistry {

    private static final ScanRegistry INSTANCE = new ScanRegistry();

    private ScanConfigHolder.ScanConfig config;

    private ScanRegistry() {
    }

    public static ScanRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ScanConfigHolder.ScanConfig config) {
        this.config = config;
    }

    public ScanConfigHolder.ScanConfig getConfig() {
        return config;
    }

    public boolean isRegistered() {
        return config != null;
    }
}
