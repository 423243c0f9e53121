/*
 * Result codes for SDK checks. OK is code 0 and the only success; each refusal has a fixed code
 * from 1 to 17 and a lower-case message.
 */
package com.qn.device.constant;

/**
 * SDK 调用结果: OK or the reason a call was refused, with its code and message.
 */
public enum CheckStatus {
    /**
     * Codes run from 0 to 17 in declaration order. getCode returns the stored value, so a code
     * stays the same even if the constants are reordered.
     */
    OK(0, "ok"),
    ERROR_BLE_CONNECT_OVERTIME(1, "error ble connect overtime"),
    ERROR_BLUETOOTH_CLOSED(2, "error bluetooth closed"),
    ERROR_BLUETOOTH_UNSUPPORTED(3, "error bluetooth unsupported"),
    ERROR_FIRST_DATA_FILE_URI(4, "error first data file uri"),
    ERROR_ILLEGAL_ARGUMENT(5, "error illegal argument"),
    ERROR_INIT_FILE(6, "error init file"),
    ERROR_INVALIDATE_APP_ID(7, "error invalidate app id"),
    ERROR_LOCATION_PERMISSION(8, "error location permission"),
    ERROR_MISS_DATA_LISTENER(9, "error miss data listener"),
    ERROR_MISS_DISCOVERY_LISTENER(10, "error miss discovery listener"),
    ERROR_NOT_INIT_SDK(11, "error not init sdk"),
    ERROR_PACKAGE_NAME(12, "error package name"),
    ERROR_USER_ATHLETE_TYPE(13, "error user athlete type"),
    ERROR_USER_BIRTHDAY(14, "error user birthday"),
    ERROR_USER_GENDER(15, "error user gender"),
    ERROR_USER_ID_EMPTY(16, "error user id empty"),
    ERROR_USER_SHAPE_GOAL_TYPE(17, "error user shape goal type");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
