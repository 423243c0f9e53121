// Stand-in for an AMap location SDK internal (AmapGnssMeasurementsEvent): one batch of raw GNSS measurements with its clock.
package com.amap.location.gnss.algo.core;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;

import java.util.ArrayList;
import java.util.List;

public class AmapGnssMeasurementsEvent {
    public AmapGnssClock clock;
    public List<AmapGnssMeasurement> measurementList = new ArrayList<>();
    public long tickTime;
    public long unixTimeMillis;
}
