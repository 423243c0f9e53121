/*
 * General results: SUCCESS with code 0, and general failures coded 1001 to 1006, in the same shape
 * as the other LibResponse enums.
 */
package com.dravanex.struct.blecenter.exception;

import response.ResponseChecks;

/**
 * 基础返回值枚举
 */
public enum LibCommonResponse implements LibResponse {
    /**
     * The only constant with code 0 among these enums, and the value CharacteristicRequests
     * returns once a request is handed over.
     */
    SUCCESS(0, "Success"),
    TIMEOUT(1001, "Time out"),
    PARAMETER_INVALID(1002, "Parameter invalid"),
    OUTPUT_INVALID(1003, "Output invalid"),
    NOT_INITIALIZED_BLE_CENTER(1004, "Not initialized BleCenter"),
    UNKNOWN_ERROR(1005, "UNKNOWN ERROR"),
    BLE_VERSION_ERROR(1006, "BLE VERSION ERROR");

    public final int code;
    public final String description;

    LibCommonResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // Example: TIMEOUT gives {"LibCommonResponse": {"code":1001, "description": "Time out"}}.
        return "{\"LibCommonResponse\": {\"code\":" + code + ", \"description\": \"" + description + '"' + "}}";
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isSuccess() {
        return ResponseChecks.isSuccess(this);
    }

    @Override
    public boolean match(LibResponse libResponse) {
        return ResponseChecks.sameCode(this, libResponse);
    }
}
