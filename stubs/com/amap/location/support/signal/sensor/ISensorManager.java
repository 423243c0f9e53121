// Stand-in for the AMap location SDK support layer's ISensorManager (the sensor source); the app implements it.
package com.amap.location.support.signal.sensor;

import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;

import app.sensor.SensorEventCallback;
import app.sensor.TriggerEventCallback;

public interface ISensorManager {
    AmapSensor getDefaultSensor(int type);

    float getOrientationFromAccAndMag(float[] accelerometer, float[] magnetic);

    boolean registerListener(SensorEventCallback listener, int type, int rate, int maxLatency, AmapHandler handler);

    void unregisterListener(SensorEventCallback listener, int type);

    void unregisterListener(SensorEventCallback listener);

    boolean requestTriggerSensor(TriggerEventCallback listener, int type);

    boolean cancelTriggerSensor(TriggerEventCallback listener, int type);

    boolean isPressureWithHighQuality();
}
