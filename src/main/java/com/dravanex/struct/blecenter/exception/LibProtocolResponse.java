/*
 * Results for network pairing and protocol steps such as setting the unit, syncing time or
 * delaying screen-off, coded within 5001 to 5011, with checks delegated to ResponseChecks.
 */
package com.dravanex.struct.blecenter.exception;

import response.ResponseChecks;

/**
 * 配网及通信返回值枚举
 */
public enum LibProtocolResponse implements LibResponse {
    PAIR_NET_FAIL_START_ERROR(5001, "Start Error"),
    PAIR_NET_FAIL_INFO_ERROR(5002, "Info Error"),
    PAIR_NET_FAIL_CONNECT_ERROR(5003, "Connect Error"),
    SET_UNIT_FAIL(5004, "Set unit fail"),
    SYNC_DEVICE_TIME_FAIL(5005, "Sync device time fail"),
    DELAY_SCREEN_OFF_FAIL(5008, "Delay screen off fail"),
    PAIR_NET_FAIL_RECEIVE_ERROR(5009, "DEVICE RECEIVE ERROR"),
    WIFI_DISCONNECT(5010, "WIFI DISCONNECT"),
    SERVER_DISCONNECT(5011, "SERVER DISCONNECT");

    public final int code;
    public final String description;

    LibProtocolResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // The string is labelled LibPairNetResponse; for example, WIFI_DISCONNECT gives
        // {"LibPairNetResponse": {"code":5010, "description": "WIFI DISCONNECT"}}.
        return "{\"LibPairNetResponse\": {\"code\":" + code + ", \"description\": \"" + description + '"' + "}}";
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
