package com.dravanex.struct.blecenter.constant;

/** Which part of the scale SDK a log line or task belongs to; tag is the text logs show. */
public enum ModuleTag {
    CENTER(0, "CENTER"),
    SLIM(1, "SLIM"),
    WRIST(2, "WRIST");

    private final int code;
    public final String tag;

    ModuleTag(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }
}
