package com.dravanex.struct.brivolio.constant;

import java.util.UUID;

/** The slim scale's service (F500) and its characteristics (write F501, notify F502). */
public enum BrivoLioUUID {
    SLIM_SCALE_SERVICE_F500(0xF500),
    SLIM_SCALE_WRITE_F501(0xF501),
    SLIM_SCALE_NOTIFY_F502(0xF502);

    private final UUID uuid;

    BrivoLioUUID(int shortUuid) {
        this.uuid = UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    public UUID getUUID() {
        return uuid;
    }
}
