package com.lannozo.yak.sdk.listener;

/** The link state under the SDK (status codes are the BLE library's). */
public interface OnBleConnectStatusListener {
    default void onBleConnected(String mac, int status) {
    }

    default void onCharacteristicConnected(String mac, int status) {
    }

    default void onBleDisconnect(String mac) {
    }

    default void onBleConnectFailed(int code) {
    }
}
