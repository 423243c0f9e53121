/*
 * Listener that gets the new LocationStatus through onStatusChanged.
 */
package com.amap.location.support.guard;

import app.location7.LocationStatus;

public interface LocationGuarderListener {
    void onStatusChanged(LocationStatus status);
}
