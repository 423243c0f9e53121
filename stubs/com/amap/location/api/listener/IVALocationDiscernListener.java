// Stand-in for an AMap location SDK type (IVALocationDiscernListener): the result of a mock-location check.
package com.amap.location.api.listener;

import result.LocationResult;

public interface IVALocationDiscernListener {
    void onResult(LocationResult result);
}
