package com.lannozo.yak.sdk.listener;

/** The watch acknowledged a command: 1 ok, 2 refused; -999 when the write failed. */
public interface DeviceResponseListener {
    void onResponse(int result);
}
