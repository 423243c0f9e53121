package com.lannozo.yak.sdk.listener;

/** The watch connection as the app sees it. */
public interface ConnectorListener {
    default void onConnect() {
    }

    default void onDisconnect() {
    }

    default void onConnectFailed(int code) {
    }
}
