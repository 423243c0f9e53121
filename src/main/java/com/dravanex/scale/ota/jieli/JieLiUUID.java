package com.dravanex.scale.ota.jieli;

import java.util.UUID;

/** The JieLi chip's update characteristics: service AE00, write AE01, notify AE02. */
public enum JieLiUUID {
    JIE_LI_SERVICE_AE00(0xAE00),
    JIE_LI_CHARACTERISTIC_AE01(0xAE01),
    JIE_LI_CHARACTERISTIC_AE02(0xAE02);

    private final UUID uuid;

    JieLiUUID(int shortUuid) {
        this.uuid = UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    public UUID getUUID() {
        return uuid;
    }
}
