/*
 * Callback that receives a LocationRequest through onResult.
 */
package com.amap.location.protocol;

import location.result.LocationRequest;

public interface ProtocolCallback {
    void onResult(LocationRequest locationRequest);
}
