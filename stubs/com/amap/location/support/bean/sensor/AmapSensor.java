// Stand-in for the AMap location SDK support layer's AmapSensor (a device sensor's description).
package com.amap.location.support.bean.sensor;

public class AmapSensor {
    public String name;
    public String vendor;
    public int type;
    public String stringType;
    public int fifoMaxEventCount;
    public int fifoReservedEventCount;
    public int id;
    public int maxDelay;
    public int minDelay;
    public float power;
    public int version;
    public float maxRange;
    public float resolution;
}
