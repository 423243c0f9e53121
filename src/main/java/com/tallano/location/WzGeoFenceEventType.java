package com.tallano.location;

/**
 * A geo-fence event as the client reports it: entered, stayed inside or went out of a fence, or
 * the answer to adding one (created, or failed).
 */
public enum WzGeoFenceEventType {
    ENTER, STAY, OUT, CREATED, CREATE_ERR
}
