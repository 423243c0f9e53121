// Stand-in for the AMap location SDK support layer's ISensorListener (processed sensor readings handed to the fusion engine).
package com.amap.location.support.signal.sensor;

public interface ISensorListener {
    void onSetTemperature(long time, int interval, float value);

    void onSetPressure(long time, int interval, float value);

    void onSetHeading(long time, int interval, float azimuth);

    void onSetOrientation(long time, int interval, float pitch, float roll, float azimuth);

    void onSetAccelerometer(long time, int interval, float x, float y, float z, float biasX, float biasY, float biasZ);

    void onSetGyroscope(long time, int interval, float x, float y, float z, float biasX, float biasY, float biasZ);

    void onSetMagnetic(long time, int interval, float x, float y, float z, float biasX, float biasY, float biasZ);
}
