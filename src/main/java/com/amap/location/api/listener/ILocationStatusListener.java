package com.amap.location.api.listener;

import event.LocationEvent;

/**
 * Receives location status events one at a time through onEventReport.
 */
public interface ILocationStatusListener {
    void onEventReport(LocationEvent evtData);
}
