/*
 * Reasons a scan or connection cannot start, coded 2001 to 2015. They cover Bluetooth or location
 * being off, a refused runtime permission, no Bluetooth adapter, or no device found.
 */
package com.dravanex.struct.blecenter.exception;

import response.ResponseChecks;

/**
 * 设备触发连接返回值枚举
 */
public enum LibScanResponse implements LibResponse {
    BLUETOOTH_TURN_OFF(2001, "BlueTooth Turn Off"),
    LOCATION_TURN_OFF(2002, "Location Turn Off"),
    /**
     * Each permission constant embeds the full android.permission name in its description, so the
     * message names exactly which grant was refused.
     */
    ACCESS_COARSE_LOCATION_DENIED(2003, "android.permission.ACCESS_COARSE_LOCATION Denied"),
    ACCESS_FINE_LOCATION_DENIED(2004, "android.permission.ACCESS_FINE_LOCATION Denied"),
    BLUETOOTH_SCAN_DENIED(2005, "android.permission.BLUETOOTH_SCAN Denied"),
    BLUETOOTH_CONNECT_DENIED(2006, "android.permission.BLUETOOTH_CONNECT Denied"),
    BLUETOOTH_ADVERTISE_DENIED(2007, "android.permission.BLUETOOTH_ADVERTISE Denied"),
    DEVICE_NOT_SUPPORT_BLUETOOTH(2008, "BluetoothAdapter is null,this device not support bluetooth"),
    CAN_NOT_FOUND_ANY_DEVICE(2009, "Can not find any device"),
    /**
     * Codes jump from 2009 to 2014 here, so the code value, not the ordinal, identifies a
     * constant.
     */
    BLUETOOTH_DENIED(2014, "android.permission.BLUETOOTH Denied"),
    BLUETOOTH_ADMIN_DENIED(2015, "android.permission.BLUETOOTH_ADMIN Denied");

    public final int code;
    public final String description;

    LibScanResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // Example: BLUETOOTH_TURN_OFF gives {"LibScanResponse": {"code":2001, "description":
        // "BlueTooth Turn Off"}}.
        return "{\"LibScanResponse\": {\"code\":" + code + ", \"description\": \"" + description + '"' + "}}";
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
