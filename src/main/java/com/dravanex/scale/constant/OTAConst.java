package com.dravanex.scale.constant;

import java.util.UUID;

/**
 * The Wi-Fi scales' firmware-update characteristics (service FFD0): RECV takes firmware frames,
 * PROGRESS reports progress, COMMAND carries start/end/abort commands, CUSTOMER the vendor data.
 */
public final class OTAConst {

    private static UUID u16(int v) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", v));
    }

    public static final UUID UUID_OTA_SERVICE = u16(0xFFD0);
    public static final UUID UUID_OTA_RECV = u16(0xFFD1);
    public static final UUID UUID_OTA_PROGRESS = u16(0xFFD2);
    public static final UUID UUID_OTA_COMMAND = u16(0xFFD3);
    public static final UUID UUID_OTA_CUSTOMER = u16(0xFFD4);

    private OTAConst() {
    }
}
