/*
 * Singleton that estimates movement from the linear-acceleration sensor. onSensorChanged counts
 * samples above a magnitude threshold and, for accepted samples 1 to 2 s apart, turns the change
 * in acceleration times elapsed time into a step value. startProfile registers the listener and
 * starts the base schedule, so process runs about once per run of ticks, marking the device active
 * when more than 2% of samples passed the threshold and then resetting the counts. The sensor
 * callback writes these fields, the scheduled process reads them, and getSensorSpeed reports
 * totalSpeed rounded to two decimals.
 */
package app.location4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.control.BatterySavingManager;
import com.tallano.location.toolkit.model.AppConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.location5.LogUtils;

public class SensorSpeedController extends LocationController implements SensorEventListener, BatterySavingManager {

    public static final SensorSpeedController INSTANCE = new SensorSpeedController();
    /**
     * overCount and allCount accumulate between process runs, which reset both.
     */
    public int overCount = 0;
    public int allCount = 0;
    /**
     * Stays true until process sees samples, and remains true whenever none were counted.
     */
    public volatile boolean active = false;
    public SensorManager sensorManager;
    public float lastX;
    public float lastY;
    public float lastZ;
    public long lastSampleTime;
    
    /**
     * segmentSpeed holds the latest step value; totalSpeed is the sum of the latest two.
     */
    public double segmentSpeed = 0.0;
    public double totalSpeed = 0.0;

    /**
     * Locale.US forces '.' as the separator so Double.parseDouble can read the output; a comma
     * locale would give "1,23", which it rejects.
     */
    public DecimalFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public static SensorSpeedController getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        try {
            if (event.values.length == 3) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // Example: values (0.6, 0.6, 0.3) give sqrt(0.81) = 0.9, which exceeds 0.8 and
                // counts as over.
                double newSqrt = Math.sqrt(x * x + y * y + z * z);

                if (newSqrt > 0.8) { 
                    overCount++;
                }
                allCount++; 
            }

            long currentSampleTime = System.currentTimeMillis();
            long timeInterval = currentSampleTime - lastSampleTime;

            // lastSampleTime moves when a sample is accepted or when the gap exceeds 2 s, so the
            // gap is measured from the last accepted sample or from the sample after a pause.
            if (timeInterval > 2000) {
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
                lastSampleTime = currentSampleTime;
                return;
            }
            // Events under 1 s after the last accepted one are dropped without touching the stored
            // axes.
            if (timeInterval < 1000) {
                return; 
            }

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float dx = x - lastX;
            float dy = y - lastY;
            float dz = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            double sqrt = Math.sqrt(dx * dx + dy * dy + dz * dz);

            lastSampleTime = currentSampleTime;
            
            // Intervals reaching here lie between 1000 and 2000 ms, so the factor runs from about
            // 0.33 to 0.67.
            BigDecimal timeDiv = new BigDecimal((float) timeInterval / 3000.0);

            // only the time factor is rounded to two decimals
            double value = sqrt * timeDiv.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // Example: a 1500 ms gap gives factor 0.50, a change of magnitude 2.0 gives 1.0, and
            // with a previous step of 0.4 totalSpeed becomes 1.4.
            totalSpeed = segmentSpeed + value;

            segmentSpeed = value;
        } catch (Exception e) {
            LogUtils.logLong("WzException", e.toString());
        }
    }

    public final void resetCounts() {
        overCount = 0;
        allCount = 0;
    }

    @Override
    public void tick() {
    }

    @Override
    public synchronized void process() {
        try {
            // No samples since the last reset leaves the device treated as active.
            if (allCount == 0) {
                active = true; 
                return;
            }
            // Example: 3 over out of 100 gives 0.03, so active is true; 2 out of 100 gives exactly
            // 0.02, so it is false.
            float percent = (float) overCount / (float) allCount; 
            active = percent > 0.02; 
            LogUtils.logLong("TAG_SENSOR", "[sensor]overCount:" + overCount + " allCount:" + allCount + " percent:" + percent);
            resetCounts(); 
        } catch (Exception e) {
        }
    }

    @Override
    public void init(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        // Passes its own current listener back, so the base init leaves locationListener
        // unchanged.
        super.init(this.locationListener); 
    }

    @Override
    public void startProfile(int millis, int delay, AppConfig appConfig) {
        if (appConfig == null) {
            return;
        }
        try {
            this.config = appConfig;
            // When the sensor is not used, no events arrive and the counts stay zero, so process
            // keeps active true.
            if (appConfig.isUsingSensor) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
                LogUtils.logLong("TAG_SENSOR", "[sensor]startProfile");
                // Starting the clock here makes events in the first second after registration be
                // ignored.
                lastSampleTime = System.currentTimeMillis();
            }
        } catch (Exception e) {

            LogUtils.logLong("WzException", e.toString());
        }
        // The schedule starts even when the sensor is unused or registration threw, so process
        // still runs.
        super.start(1000, 0, appConfig); 
    }

    @Override
    public void stopProfile() {
        // Before any startProfile the method does nothing, not even the base stop.
        if (this.config == null) {
            return;
        }

        try {
            if (this.config.isUsingSensor) {
                sensorManager.unregisterListener(this);
                LogUtils.logLong("TAG_SENSOR", "[sensor]stopProfile");
                // Only segmentSpeed is cleared; totalSpeed keeps its last value for
                // getSensorSpeed.
                segmentSpeed = 0.0;
                lastSampleTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            LogUtils.logLong("WzException", e.toString());
        }
        super.stop();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public double getSensorSpeed() {
        // Formatting then parsing rounds to two decimals, for example 1.234 to 1.23.
        return Double.parseDouble(formatter.format(totalSpeed));
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
