/*
 * Declares a locator that is started with a request, a network location and Fps input, can be
 * stopped, and reports its locate time, mode and source.
 */
package com.amap.location.networklocator;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import location.result.LocationRequest;

public interface NetworkLocator {
    void start(LocationRequest locationRequest, AmapLocationNetwork amapLocationNetwork, AmapFps fps);

    void stop();

    long getLocateTime();

    int getMode();

    int getSource();
}
