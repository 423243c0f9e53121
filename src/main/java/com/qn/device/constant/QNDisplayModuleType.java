/*
 * Two display module types: DEFAULT has code 0 and SIMPLE has code 1.
 */
package com.qn.device.constant;

/**
 * 显示模块类型
 */
public enum QNDisplayModuleType {
    DEFAULT(0),
    SIMPLE(1);

    private final int code;

    QNDisplayModuleType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
