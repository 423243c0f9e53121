package com.evmero.protocol.model.enums;

/**
 * 血糖检测功能状态, status is the code the device reports in byte 3.
 */
public enum EBloodGlucoseStatus {
    NONSUPPORT(0),
    ENABLE(1),
    DETECTING(2);

    public final int status;

    EBloodGlucoseStatus(int status) {
        this.status = status;
    }
}
