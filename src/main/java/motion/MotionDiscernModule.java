/*
 * Collects accelerometer readings while the module runs and judges each fix against them. onStart
 * clears the running sums and registers for the accelerometer. onSensorChanged adds each reading's
 * magnitude to the count, the sum and the sum of squares. discern turns those three values into a
 * mean and a standard deviation. The sensor callback and discern are both synchronized, so a
 * judgement never sees half of an update.
 */
package motion;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import app.location.discern.AbstractDiscernModule;
import app.sensor.SensorEventCallback;
import platform.HandlerFactory;
import result.LocationResult;

/**
 * Compares a fix's speed with the phone's own motion: a fix moving faster than 5 m/s while the
 * accelerometer has stayed still (its readings within 0.1 m/s² of their mean) was not made by
 * this phone. Without accelerometer readings nothing is flagged.
 */
public class MotionDiscernModule extends AbstractDiscernModule implements SensorEventCallback {

    public int samples;
    public double sum;
    public double sumOfSquares;

    public MotionDiscernModule(AmapLooper looper, int duration, int type) {
        super(looper, duration, type);
    }

    @Override
    public void onStart() {
        // The sums are cleared before registering, so each start judges only readings taken after
        // it.
        samples = 0;
        sum = 0;
        sumOfSquares = 0;
        HandlerFactory.getSignalManager().getSensor().registerListener(this, Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_NORMAL, 0, null);
    }

    @Override
    public void onStop() {
        HandlerFactory.getSignalManager().getSensor().unregisterListener(this, Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public synchronized void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values) {
        // Only accelerometer events with all three axes count; anything else is ignored so it
        // cannot skew the sums.
        if (sensorType != Sensor.TYPE_ACCELEROMETER || values == null || values.length < 3) {
            return;
        }
        // Length of the three-axis vector. A resting phone reads about 9.8 here because gravity is
        // included, so stillness is judged by the spread of the readings, not their size.
        double magnitude = Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
        samples++;
        sum += magnitude;
        sumOfSquares += magnitude * magnitude;
    }

    @Override
    public void onAccuracyChanged(int sensorType, int accuracy) {
    }

    @Override
    public synchronized LocationResult discern(Location location) {
        LocationResult result = new LocationResult();
        // Fewer than 10 readings, no location, or a speed of at most 5 returns an empty result. A
        // speed of exactly 5 is therefore not flagged.
        if (samples < 10 || location == null || location.getSpeed() <= 5f) {
            return result;
        }
        double mean = sum / samples;
        // Variance as the mean of squares minus the squared mean; max with 0 keeps a slightly
        // negative rounding result from reaching sqrt. Seven readings at 9.8 and three at 9.9 give
        // a mean of 9.83 and a deviation of about 0.046, which is under the threshold.
        double deviation = Math.sqrt(Math.max(0, sumOfSquares / samples - mean * mean));
        if (deviation < 0.1) {
            // Speed is scaled by ten and truncated, so 7.56 m/s is passed as 75.
            fillResult(result, (int) (location.getSpeed() * 10), "still");
        }
        return result;
    }
}
