// Stand-in for an AMap location SDK internal (R8 name networklocator.b.b_2): the collector the network locator uploads for; the app implements it.
package com.amap.location.networklocator.b;

import org.json.JSONObject;

public interface b_2 {
    /** The payload to send. */
    byte[] a();

    /** The server's answer. */
    void a(JSONObject json);

    /** The collector's version. */
    String b();
}
