// Stand-in for the AMap location SDK support layer's AmapGnssMeasurementListener (raw GNSS measurements).
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;

import java.util.List;

public interface AmapGnssMeasurementListener {
    void onGnssMeasurementsReceived(List<AmapGnssMeasurement> measurements, AmapGnssClock clock);

    void onStatusChanged(int status);
}
