package com.tallano.location.toolkit.wifi;

/**
 * The Wi-Fi radio's state.
 */
public enum WifiState {
    DISABLING, DISABLED, ENABLING, ENABLED, UNKNOWN
}
