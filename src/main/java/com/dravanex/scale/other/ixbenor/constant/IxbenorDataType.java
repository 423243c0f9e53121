/*
 * Ixbenor data types with numeric codes: 0 for END, 1 for STORAGE.
 */
package com.dravanex.scale.other.ixbenor.constant;

/**
 * 数据类型
 */
public enum IxbenorDataType {
    END(0),
    STORAGE(1);

    private final int code;

    IxbenorDataType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
