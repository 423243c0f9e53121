// Stand-in for an AMap location SDK internal (IAutoNaviLocationStatusListener): the location service is up.
package com.amap.location.sdk.api;

public interface IAutoNaviLocationStatusListener {
    void onConnected();

    /** A part of the location service changed state (name, code, detail, extra). */
    void onStatusChanged(String name, long code, long detail, org.json.JSONObject extra);
}
