package com.tallano.location.toolkit.model;

/**
 * What the user did at a geo-fence: entered, stayed inside or went out.
 */
public enum GeoFenceEventType {
    ENTER, STAY, OUT
}
