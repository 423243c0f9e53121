// Stand-in for JieLi OTA's BluetoothOTAConfigure (the OTA settings); no OTA SDK here.
package com.jieli.jl_bt_ota.model;

/**
 * Holds the OTA settings through chained setters. Only the timeout and the firmware path and data
 * have getters, and the stub manager reads just those. The priority, reconnect, auth, server,
 * MTU-change and MTU values are stored and never read.
 */
public class BluetoothOTAConfigure {
    private int priority;
    private boolean useReconnect, useAuthDevice, useJLServer, needChangeMtu;
    private int timeoutMs = 3000;
    private int mtu = 20;
    private String firmwareFilePath;
    private byte[] firmwareFileData;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    public BluetoothOTAConfigure setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) {
        this.useReconnect = useReconnect;
        return this;
    }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) {
        this.useAuthDevice = useAuthDevice;
        return this;
    }

    public BluetoothOTAConfigure setUseJLServer(boolean useJLServer) {
        this.useJLServer = useJLServer;
        return this;
    }

    public BluetoothOTAConfigure setNeedChangeMtu(boolean needChangeMtu) {
        this.needChangeMtu = needChangeMtu;
        return this;
    }

    public BluetoothOTAConfigure setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BluetoothOTAConfigure setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }

    public BluetoothOTAConfigure setFirmwareFileData(byte[] firmwareFileData) {
        this.firmwareFileData = firmwareFileData;
        return this;
    }

    public byte[] getFirmwareFileData() {
        return firmwareFileData;
    }
}
