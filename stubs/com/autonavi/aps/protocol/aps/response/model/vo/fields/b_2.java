// Stand-in for the AutoNavi location protocol's response coordinate (R8 name b_2): latitude, longitude, accuracy.
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

public class b_2 {
    public double lat;
    public double lon;
    public float accuracy;

    public double a() {
        return lat;
    }

    public double b() {
        return lon;
    }

    public float c() {
        return accuracy;
    }
}
