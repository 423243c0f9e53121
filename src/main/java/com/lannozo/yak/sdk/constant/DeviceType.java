package com.lannozo.yak.sdk.constant;

/** The watch families the YAK SDK serves; the code is what the support-functions bean keeps. */
public enum DeviceType {
    YAK(1),
    UNKNOWN(0);

    private final int code;

    DeviceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
