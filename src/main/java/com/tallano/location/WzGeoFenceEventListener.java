package com.tallano.location;

import app.location2.GeoFence;

import java.util.List;

/**
 * Creation results and creation errors arrive as one-element lists.
 */
public interface WzGeoFenceEventListener {
    /**
     * 围栏事件的监听器
     * @param events 返回一个围栏事件队列{@link GeoFence}
     */
    void onGeoFenceEventReceived(List<GeoFence> events);
}
