// Stand-in for an AMap location SDK internal (IAutoNaviLocationStatusListener): the location service is up.
package com.amap.location.sdk.api;

public interface IAutoNaviLocationStatusListener {
    void onConnected();
}
