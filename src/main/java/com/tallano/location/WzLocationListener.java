/*
 * Callback pair that hands implementers either a received WzLocation or a LocationErrorMessage.
 */
package com.tallano.location;

import app.location2.LocationErrorMessage;

public interface WzLocationListener {
    void onLocationReceived(WzLocation location);

    void onLocationError(LocationErrorMessage error);
}
