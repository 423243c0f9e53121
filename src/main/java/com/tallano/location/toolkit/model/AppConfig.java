/*
 * Holds the request options as public fields with defaults that callers overwrite directly.
 * Nothing checks a value when it is assigned; getValidValue clamps a number into a range when a
 * caller asks.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

/**
 * The options of a location request, as the client sends them to the location service.
 */
public class AppConfig implements Serializable {

    public int countPerSync = 1;
    public int interval = 5000;
    public int httpTimeout = 10000;
    public int wifiListMaxCount = 20;
    public int serviceMode = 0;
    public LocationMode locationMode = LocationMode.HIGHT_ACCURACY;
    public String coordinateType = "gcj02";
    public String traceUrl = "";
    public String reportUrls = "";
    public String userId = "";
    public boolean isAllowBack = false;
    public boolean isAllowCache = true;
    public boolean isNeedAddress = true;
    public boolean isNeedPosition = true;
    public boolean isNeedScenario = true;
    public boolean isNeedTag = false;
    public boolean isNeedLocationid = false;
    public boolean isRequiredWifi = false;
    public boolean isFastLocation = false;
    public boolean isCanLockLocation = false;
    public boolean isUsingSensor = false;
    public boolean isLocateOnce = false;
    public boolean allowWifiScan = true;

    /**
     * value held within [min, max].
     */
    public static int getValidValue(int value, int min, int max) {
        // The inner min caps the value at max and the outer max lifts it to min. For example,
        // (12000, 1000, 10000) gives 10000 and (500, 1000, 10000) gives 1000. When min exceeds max
        // the result is always min.
        return Math.max(min, Math.min(max, value));
    }
}
