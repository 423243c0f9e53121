package com.lannozo.yak.sdk.constant;

import java.util.UUID;

/**
 * The YAK watch's GATT identities: a UART-style service with one write and one notify
 * characteristic (the Nordic UART layout).
 */
public final class YakConstantEnum {

    public static final UUID YAK_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID YAK_WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID YAK_NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    private YakConstantEnum() {
    }
}
