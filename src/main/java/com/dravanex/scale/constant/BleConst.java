package com.dravanex.scale.constant;

import java.util.UUID;

/**
 * GATT identities of the QN scales. The plain scales talk on service FFE0 (notify FFE1, write
 * FFE3); the VA scales on FFF0 (notify FFF1, write FFF2, FFF4 for user and store commands);
 * battery level is the standard 2A19 in 180F, the serial the standard 2A25 in 180A.
 */
public final class BleConst {

    private static UUID u16(int v) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", v));
    }

    public static final UUID UUID_QS_SERVICE = u16(0xFFE0);
    public static final UUID UUID_QS_NOTIFY = u16(0xFFE1);
    public static final UUID UUID_QS_WRITE = u16(0xFFE3);

    public static final UUID UUID_VA_SERVICE = u16(0xFFF0);
    public static final UUID UUID_VA_FFF1 = u16(0xFFF1);
    public static final UUID UUID_VA_FFF2 = u16(0xFFF2);
    public static final UUID UUID_VA_FFF4 = u16(0xFFF4);

    public static final UUID UUID_BATTERY_SERVICE = u16(0x180F);
    public static final UUID UUID_BATTERY_INFO_READER = u16(0x2A19);
    public static final UUID UUID_DEVICE_INFO_SERVICE = u16(0x180A);
    public static final UUID UUID_SERIAL_NUMBER = u16(0x2A25);

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = u16(0x2902);

    /** Model ids of "QN-Scale" units sold under the SEB brand, which the SDK does not list. */
    public static final String[] SEB_INTERNAL_MODEL_LIST = {"0060", "0061", "0062"};

    private BleConst() {
    }
}
