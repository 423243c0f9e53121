package com.dravanex.heightscale.constant;

/**
 * 工作模式
 */
public enum WorkMode {
    FAT(0);

    private final int code;

    WorkMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives FAT.
     */
    public static WorkMode createWorkMode(byte code) {
        for (WorkMode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return FAT;
    }
}
