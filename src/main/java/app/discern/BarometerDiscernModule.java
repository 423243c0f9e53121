/*
 * Keeps the latest air pressure from the pressure sensor while the module runs, and checks each
 * fix's altitude against it. onStart registers for pressure events, onSensorChanged stores the
 * first value of each event, and discern reads that value. onStop unregisters and sets the
 * pressure back to 0, so a reading from an earlier run is never used.
 */
package app.discern;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import app.location.discern.AbstractDiscernModule;
import app.sensor.SensorEventCallback;
import platform.HandlerFactory;
import result.LocationResult;

/**
 * Compares a fix's altitude with the one the barometer gives: a fix more than 200 m higher or
 * lower than the air pressure says was not made here. Without a barometer reading nothing is
 * flagged.
 */
public class BarometerDiscernModule extends AbstractDiscernModule implements SensorEventCallback {

    /**
     * Pressure in hectopascals, written by the sensor callback and read by discern; volatile so
     * discern sees the latest write. 0 means no reading.
     */
    public volatile float pressure;

    public BarometerDiscernModule(AmapLooper looper, int duration, int type) {
        super(looper, duration, type);
    }

    @Override
    public void onStart() {
        HandlerFactory.getSignalManager().getSensor().registerListener(this, Sensor.TYPE_PRESSURE, SensorManager.SENSOR_DELAY_NORMAL, 0, null);
    }

    @Override
    public void onStop() {
        HandlerFactory.getSignalManager().getSensor().unregisterListener(this, Sensor.TYPE_PRESSURE);
        pressure = 0;
    }

    @Override
    public void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values) {
        if (sensorType == Sensor.TYPE_PRESSURE && values != null && values.length > 0) {
            pressure = values[0];
        }
    }

    @Override
    public void onAccuracyChanged(int sensorType, int accuracy) {
    }

    @Override
    public LocationResult discern(Location location) {
        LocationResult result = new LocationResult();
        // An altitude of exactly 0 is treated as unknown, so such a fix is not checked.
        if (pressure <= 0 || location == null || location.getAltitude() == 0) {
            return result;
        }
        // Altitude from standard sea-level pressure (1013.25 hPa); 1000 hPa gives about 111 m, so
        // a fix at 400 m differs by about 289 m and is flagged.
        double barometric = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
        double difference = Math.abs(barometric - location.getAltitude());
        if (difference > 200) {
            // The difference, cut to whole metres, is handed on with the tag "altitude".
            fillResult(result, (int) difference, "altitude");
        }
        return result;
    }
}
