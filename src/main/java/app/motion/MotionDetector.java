/*
 * Samples the device's motion sensors into per-sensor SensorData batches held by one shared
 * instance. initialize runs first: it reads the sensor list, derives the polling interval, and
 * creates a reading for each supported sensor type present. registerListeners subscribes according
 * to sensorMode, and onSensorChanged keeps only the latest values per sensor. startPolling then
 * runs SensorPoller, which appends scaled integer copies of those values at each interval.
 * collectReadings stamps and returns the batches, and flushReadings empties them; all of these
 * share state under the MotionDetector class lock.
 */
package app.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.location5.LogUtils;

import app.location.report.SensorData;

public class MotionDetector implements SensorEventListener {
    public SensorManager sensorManager;
    public SensorPoller sensorPoller;
    public List<Sensor> sensors;
    /**
     * Pause between poller samples, set by initialize as 1000 / samplingDelay, so the default 20
     * gives 50 ms.
     */
    public int sleepMillis;

    /**
     * Shared instance returned by getInstance. The constructor is public, so any other instance
     * has its own state but still locks on the same class.
     */
    public static final MotionDetector INSTANCE = new MotionDetector();

    /**
     * Latest raw values per sensor, overwritten by onSensorChanged and read by the poller. They
     * stay zero for any sensor whose listener was not registered, and the poller then records
     * zeros.
     */
    public float[] accelValues = new float[3];
    public float[] gyroValues = new float[3];
    public float[] magneticValues = new float[3];

    public float[] significantValues = new float[3];
    public ExecutorService executor;
    /**
     * createReadings sets these flags when the sensor list contains a matching type, regardless of
     * which listeners registerListeners subscribes. Each flag guards use of its reading, which
     * stays null while the flag is false.
     */
    public boolean accelEnabled = false;
    public boolean magneticEnabled = false;
    public boolean gyroEnabled = false;
    public boolean significantEnabled = false;
    /**
     * The poller checks this once per pass, so a stop takes effect only after the current sleep.
     */
    public volatile boolean stopped = false;
    public volatile SensorData accelReading = null;
    public volatile SensorData magneticReading = null;
    public volatile SensorData gyroReading = null;
    public volatile SensorData significantReading = null;
    /**
     * Multipliers applied before truncating to int. initScales sets them to powers of ten that
     * match each reading's precision digits.
     */
    public int accelScale = 0;
    public int magneticScale = 0;
    public int gyroScale = 0;
    public int significantScale = 0;

    public int pendingCount = 0;
    public int pendingTotal = 0;
    /**
     * Makes initialize run only once. Later calls are ignored, even if they pass a different
     * samplingDelay.
     */
    public volatile boolean initialized = false;

    /**
     * Acts as samples per second, not a delay: it sets sleepMillis and each reading's frequency.
     */
    public int samplingDelay = 20;
    /**
     * Chooses which listeners registerListeners subscribes. The default 3 registers only linear
     * acceleration.
     */
    public int sensorMode = 3;

    // Samples the latest sensor values at a fixed interval until stopped.
    public class SensorPoller implements Runnable {
        /**
         * Each pass sleeps, then appends three ints per enabled sensor while holding the class
         * lock. One second at 20 per second therefore adds about 60 values to each enabled
         * reading.
         */
        public void run() {
            while (!MotionDetector.this.stopped) {
                try {
                    Thread.sleep((long) MotionDetector.this.sleepMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (MotionDetector.class) {
                    if (MotionDetector.this.accelEnabled) {
                        // Acceleration is divided by 9.81 to express it in g, scaled by 10000 and
                        // truncated toward zero, so 1 g maps to about 10000.
                        MotionDetector.this.accelReading.values.add(Integer.valueOf((int) ((MotionDetector.this.accelValues[0] * ((float) MotionDetector.this.accelScale)) / 9.81F)));
                        MotionDetector.this.accelReading.values.add(Integer.valueOf((int) ((MotionDetector.this.accelValues[1] * ((float) MotionDetector.this.accelScale)) / 9.81F)));
                        MotionDetector.this.accelReading.values.add(Integer.valueOf((int) ((MotionDetector.this.accelValues[2] * ((float) MotionDetector.this.accelScale)) / 9.81F)));
                    }
                    if (MotionDetector.this.magneticEnabled) {
                        // Magnetic, gyroscope and significant-motion values are only scaled by
                        // 1000 before truncation, keeping three decimal places. For example,
                        // 0.0257 becomes 25.
                        MotionDetector.this.magneticReading.values.add(Integer.valueOf((int) (MotionDetector.this.magneticValues[0] * ((float) MotionDetector.this.magneticScale))));
                        MotionDetector.this.magneticReading.values.add(Integer.valueOf((int) (MotionDetector.this.magneticValues[1] * ((float) MotionDetector.this.magneticScale))));
                        MotionDetector.this.magneticReading.values.add(Integer.valueOf((int) (MotionDetector.this.magneticValues[2] * ((float) MotionDetector.this.magneticScale))));
                    }
                    if (MotionDetector.this.gyroEnabled) {
                        MotionDetector.this.gyroReading.values.add(Integer.valueOf((int) (MotionDetector.this.gyroValues[0] * ((float) MotionDetector.this.gyroScale))));
                        MotionDetector.this.gyroReading.values.add(Integer.valueOf((int) (MotionDetector.this.gyroValues[1] * ((float) MotionDetector.this.gyroScale))));
                        MotionDetector.this.gyroReading.values.add(Integer.valueOf((int) (MotionDetector.this.gyroValues[2] * ((float) MotionDetector.this.gyroScale))));
                    }
                    if (MotionDetector.this.significantEnabled) {
                        MotionDetector.this.significantReading.values.add(Integer.valueOf((int) (MotionDetector.this.significantValues[0] * ((float) MotionDetector.this.significantScale))));
                        MotionDetector.this.significantReading.values.add(Integer.valueOf((int) (MotionDetector.this.significantValues[1] * ((float) MotionDetector.this.significantScale))));
                        MotionDetector.this.significantReading.values.add(Integer.valueOf((int) (MotionDetector.this.significantValues[2] * ((float) MotionDetector.this.significantScale))));
                    }
                }
            }
        }
    }

    public MotionDetector() {
        // The poller is created once and reused by every startPolling call.
        this.sensorPoller = new SensorPoller();
    }

    public static MotionDetector getInstance() {
        return INSTANCE;
    }

    public void markStopped() {
        // Stopping is flagged only when initialize found a sensor list, which matches
        // startPolling's guard.
        if (this.sensors != null) {
            this.stopped = true;
        }
    }

    public void unregisterSensors() {
        if (this.sensorManager != null) {
            try {
                // Any exception from unregistering is swallowed.
                this.sensorManager.unregisterListener((SensorEventListener) this);
            } catch (Exception e) {
            }
        }
    }

    public void initialize(Context context, int samplingDelay) {
        if (!this.initialized) {
            this.samplingDelay = samplingDelay;
            // A missing sensor service leaves sensors null. markStopped, flushReadings and
            // startPolling then do nothing, and collectReadings returns null.
            this.sensorManager = (SensorManager) context.getSystemService("sensor");
            // -1 asks for sensors of every type.
            this.sensors = this.sensorManager != null ? this.sensorManager.getSensorList(-1) : null;
            // A samplingDelay of 0 throws ArithmeticException here, before initialized is set, so
            // a later call can retry.
            this.sleepMillis = 1000 / samplingDelay;
            this.executor = Executors.newCachedThreadPool();
            initScales();
            createReadings();
            this.initialized = true;
        }
    }

    public final void initScales() {
        this.accelScale = powerOfTen(4);
        this.magneticScale = powerOfTen(3);
        this.gyroScale = powerOfTen(3);
        this.significantScale = powerOfTen(3);
    }

    /**
     * Computes 10 to the given power by repeated multiplication. Zero or a negative power gives 1,
     * and a power above 9 overflows int.
     */
    public final int powerOfTen(int power) {
        int magnitude = 1;
        while (power > 0) {
            magnitude *= 10;
            power--;
        }
        return magnitude;
    }

    public final void createReadings() {
        // Each matching sensor in the list creates a fresh reading. If the list holds two sensors
        // of one type, the later one replaces the earlier reading.
        if (this.sensors != null && this.sensors.size() > 0) {
            for (Sensor sensor : this.sensors) {
                if (sensor.getType() == 1) {
                    this.accelEnabled = true;
                    this.accelReading = new SensorData();
                    this.accelReading.name = "accelerometer";
                    this.accelReading.frequency = this.samplingDelay;
                    // Precision records the decimal digits kept by accelScale, which is 10^4.
                    this.accelReading.precision = 4;
                    this.accelReading.startTime = System.currentTimeMillis();
                    this.accelReading.values = new ArrayList();
                }
                if (sensor.getType() == 2) {
                    this.magneticEnabled = true;
                    this.magneticReading = new SensorData();
                    this.magneticReading.name = "magnetic_field";
                    this.magneticReading.frequency = this.samplingDelay;
                    this.magneticReading.precision = 3;
                    this.magneticReading.startTime = System.currentTimeMillis();
                    this.magneticReading.values = new ArrayList();
                }
                if (sensor.getType() == 4) {
                    this.gyroEnabled = true;
                    this.gyroReading = new SensorData();
                    this.gyroReading.name = "gyroscope";
                    this.gyroReading.frequency = this.samplingDelay;
                    this.gyroReading.precision = 3;
                    this.gyroReading.startTime = System.currentTimeMillis();
                    this.gyroReading.values = new ArrayList();
                }
                if (sensor.getType() == 17) {
                    this.significantEnabled = true;
                    this.significantReading = new SensorData();
                    this.significantReading.name = "significant_motion";
                    this.significantReading.frequency = this.samplingDelay;
                    this.significantReading.precision = 3;
                    this.significantReading.startTime = System.currentTimeMillis();
                    this.significantReading.values = new ArrayList();
                }
            }
        }
    }

    public void registerListeners() {
        if (this.sensorManager != null) {
            // Mode 3 uses the linear acceleration sensor, which feeds accelValues. Mode 2 uses
            // significant motion only, and mode 1 uses accelerometer, magnetic field and
            // gyroscope. Any other value uses the accelerometer alone.
            if (this.sensorMode == 3) {
                LogUtils.logLong("TAG_DETECTOR", "");
                this.sensorManager.registerListener((SensorEventListener) this, this.sensorManager.getDefaultSensor(10), 3);
            } else if (this.sensorMode == 2) {
                LogUtils.logLong("TAG_DETECTOR", "SIGNIFICANT模式");
                this.sensorManager.registerListener((SensorEventListener) this, this.sensorManager.getDefaultSensor(17), 3);
            } else if (this.sensorMode == 1) {
                LogUtils.logLong("TAG_DETECTOR", "");
                this.sensorManager.registerListener((SensorEventListener) this, this.sensorManager.getDefaultSensor(1), 3);
                this.sensorManager.registerListener((SensorEventListener) this, this.sensorManager.getDefaultSensor(2), 3);
                this.sensorManager.registerListener((SensorEventListener) this, this.sensorManager.getDefaultSensor(4), 3);
            } else {
                LogUtils.logLong("TAG_DETECTOR", "");
                this.sensorManager.registerListener((SensorEventListener) this, this.sensorManager.getDefaultSensor(1), 3);
            }
        }
    }

    // Keeps each sensor's latest values for the poller; linear acceleration (type 10, mode 3)
    // stands in for the accelerometer.
    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (MotionDetector.class) {
            int type = event.sensor.getType();
            if (type == 1 || type == 10) {
                System.arraycopy(event.values, 0, this.accelValues, 0, 3);
            } else if (type == 2) {
                System.arraycopy(event.values, 0, this.magneticValues, 0, 3);
            } else if (type == 4) {
                System.arraycopy(event.values, 0, this.gyroValues, 0, 3);
            } else if (type == 17) {
                // Unlike the other types, this copies the event's full value count rather than
                // exactly three.
                System.arraycopy(event.values, 0, this.significantValues, 0, event.values.length);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Returns the live SensorData objects rather than copies, each stamped with the same end time.
     * flushReadings later empties their value lists, so callers must use or copy them before
     * flushing. With no enabled sensor the result is an empty list.
     */
    public List<SensorData> collectReadings() {
        if (this.sensors == null) {
            return null;
        }
        List<SensorData> readings = new ArrayList();
        long ts = System.currentTimeMillis();
        synchronized (MotionDetector.class) {
            if (this.accelEnabled) {
                this.accelReading.endTime = ts;
                readings.add(this.accelReading);
            }
            if (this.magneticEnabled) {
                this.magneticReading.endTime = ts;
                readings.add(this.magneticReading);
            }
            if (this.gyroEnabled) {
                this.gyroReading.endTime = ts;
                readings.add(this.gyroReading);
            }
            if (this.significantEnabled) {
                this.significantReading.endTime = ts;
                readings.add(this.significantReading);
            }
        }
        return readings;
    }

    /**
     * Starts the next batch where the last collected one ended and empties each value list.
     * Calling it after collectReadings keeps consecutive batches contiguous in time.
     */
    public void flushReadings() {
        if (this.sensors != null) {
            synchronized (MotionDetector.class) {
                if (this.accelEnabled) {
                    this.accelReading.startTime = this.accelReading.endTime;
                    this.accelReading.values.clear();
                }
                if (this.magneticEnabled) {
                    this.magneticReading.startTime = this.magneticReading.endTime;
                    this.magneticReading.values.clear();
                }
                if (this.gyroEnabled) {
                    this.gyroReading.startTime = this.gyroReading.endTime;
                    this.gyroReading.values.clear();
                }
                if (this.significantEnabled) {
                    this.significantReading.startTime = this.significantReading.endTime;
                    this.significantReading.values.clear();
                }
            }
        }
    }

    public void startPolling() {
        if (this.sensors != null) {
            // Clearing stopped lets polling resume after markStopped. Each call submits another
            // run of the poller to the cached pool.
            this.stopped = false;
            this.executor.submit(this.sensorPoller);
        }
    }
}
