/*
 * Error codes 3001 to 3010 for device connection and communication. Each constant carries a fixed
 * code and an English description, and the success and match checks are delegated to
 * ResponseChecks.
 */
package com.dravanex.struct.blecenter.exception;

import response.ResponseChecks;

/**
 * 设备连接及通信返回值枚举
 */
public enum LibBleResponse implements LibResponse {
    DEVICE_NOT_CONNECT(3001, "Device not connect"),
    REPEAT_DEVICE_CONNECT(3002, "Repeat device connect"),
    DEVICE_CONNECT_FAIL(3003, "Device connect fail"),
    DEVICE_NOT_ALLOW_INTERACT(3004, "Device not allow interact"),
    ILLEGAL_DEVICE(3005, "Illegal device"),
    DEVICE_SERVICE_ABNORMAL(3006, "Device service abnormal"),
    DEVICE_CHARACTERISTIC_ABNORMAL(3007, "Device service abnormal"),
    WRITE_CHARACTERISTIC_FAIL(3008, "Write characteristic fail"),
    ENABLE_CHARACTERISTIC_FAIL(3009, "Enable characteristic fail"),
    READ_CHARACTERISTIC_FAIL(3010, "Read characteristic fail");

    public final int code;
    public final String description;

    LibBleResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string; for example, DEVICE_NOT_CONNECT gives {"LibBleResponse":
        // {"code":3001, "description": "Device not connect"}}.
        return "{\"LibBleResponse\": {\"code\":" + code + ", \"description\": \"" + description + '"' + "}}";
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
        // Compares through ResponseChecks.sameCode, so a constant from any other LibResponse enum
        // can be passed in; the code ranges of the five enums here do not overlap.
        return ResponseChecks.sameCode(this, libResponse);
    }
}
