/*
 * Delivers messages to one wrapped AmapGnssMeasurementListener, using the codes that
 * GnssMeasurementManager sends: 1 carries measurements with a clock, and 2 carries a status in
 * arg1.
 */
package gnss.measurement;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;

import app.log.LogHelper;

import java.util.List;

import util.listeners.ListenerEntry;

public class GnssMeasurementDispatcher extends ListenerEntry<AmapGnssMeasurementListener> {
    @Override
    public void onMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 1) {
            if (null != obj) {
                try {
                    // obj must be an Object[] with the measurement list at index 0 and the clock
                    // at index 1; either entry may be null and is passed on as null. A wrong shape
                    // or an exception from the listener is caught and only reported through
                    // logError.
                    Object[] objects = (Object[]) obj;
                    final List<AmapGnssMeasurement> measurementList = (null == objects[0]) ? null : (List<AmapGnssMeasurement>) objects[0];
                    final AmapGnssClock gnssClock = (null == objects[1]) ? null : (AmapGnssClock) objects[1];
                    getValue().onGnssMeasurementsReceived(measurementList, gnssClock);
                } catch (Exception e) {
                    LogHelper.logError(e);
                }
            }
        } else if (what == 2) {
            //notify status changed
            getValue().onStatusChanged(arg1);
        }
    }
    public GnssMeasurementDispatcher(final AmapGnssMeasurementListener listener, AmapLooper looper) {
        super(listener, looper);
    }
}
