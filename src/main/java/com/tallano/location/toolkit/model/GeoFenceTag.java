package com.tallano.location.toolkit.model;

/**
 * Whether a geo-fence event was found by the server (online) or on the device (offline).
 */
public enum GeoFenceTag {
    ONLINE, OFFLINE
}
