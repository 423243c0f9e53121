package com.dravanex.heightscale.constant;

/**
 * 存储测量模式
 */
public enum StorageMeaMode {
    NONE(0);

    private final int code;

    StorageMeaMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NONE.
     */
    public static StorageMeaMode createStorageMeaMode(byte code) {
        for (StorageMeaMode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NONE;
    }
}
