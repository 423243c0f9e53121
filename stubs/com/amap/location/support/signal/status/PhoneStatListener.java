// Stand-in for the AMap location SDK support layer's PhoneStatListener (phone state changes of the kinds in getAction's bit mask).
package com.amap.location.support.signal.status;

import org.json.JSONObject;

public interface PhoneStatListener {
    long getAction();

    void onChange(long action, JSONObject data);
}
