/*
 * Turns raw Android sensor events into readings for one shared ISensorListener: heading, a
 * pitch/roll/azimuth triple, six-value accelerometer, gyroscope and magnetometer samples,
 * temperature and pressure. requestMode picks which sensors are registered, and start builds the
 * handler thread they report on. A mode requested before that thread's looper is ready is kept in
 * pendingMode and applied when the looper is prepared. Each event enters sensorEventListener,
 * which routes it by the current mode to the heading, sample and climate handlers; raw samples
 * reach the listener through the three channels.
 */
package com.amap.location.fusion.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.signal.sensor.ISensorListener;
import config.ConfigManager;
import app.log.LogHelper;
import platform.HandlerFactory;
import app.sensor.SensorEventCallback;

/**
 * Shared through the static instance. The fields below are written on the handler thread and on
 * whichever threads call requestMode and start.
 */
public class SensorProxy {
    public static final SensorProxy instance = new SensorProxy();

    public AmapHandlerThread handlerThread;

    public AmapHandler handler;

    public ISensorListener listener;

    /**
     * 0 means no sensors are registered; 1 and 2 pick the registration sets in applyMode. It is
     * volatile because the event callback reads it while requestMode's posted task changes it.
     */
    public volatile int mode = 0;

    /**
     * Written and read under the instance lock. It is consumed only by the looper-prepared
     * callback in start.
     */
    public volatile int pendingMode = 0;

    /**
     * Elapsed-clock time of the last heading sent, shared by both heading paths. A value of 0
     * means none has been sent yet, so the next event sends one at once.
     */
    public long lastHeadingTime;

    /**
     * Fixed at construction: chooses between the device's orientation sensor and an
     * accelerometer-plus-magnetometer computation.
     */
    public final boolean orientationSupported;

    public static SensorProxy getInstance() {
        return instance;
    }

    public final SensorEventCallback sensorEventListener = new SensorEventCallback() {

        // Latest pitch, roll and azimuth in degrees, filled by the heading code and sent by
        // dispatchSample. It stays all zero until the first heading is computed.
        private final float[] orientationOut = new float[]{0F, 0F, 0F};

        private long lastSampleTime = 0;

        // Starts at creation time, so the difTime of the first orientation callback counts from
        // here.
        private long lastCallbackTime = System.currentTimeMillis();

        // Inputs to computeOrientation when there is no orientation sensor. They start as zeros,
        // so an early computation runs on zero vectors.
        public float[] accelValues = new float[3];
        public float[] magValues = new float[3];

        private final float[] orientationAngles = new float[3];

        private final float[] rotationValues = new float[3];

        private final float[] rotationMatrix = new float[9];

        // Reused for every push to a channel: slots 0 to 2 hold the corrected reading and slots 3
        // to 5 hold the raw reading, or 1000 for calibrated sensors.
        private final float[] accelSample = new float[6];

        private final float[] gyroSample = new float[6];

        private final float[] magSample = new float[6];

        // Exceptions from any handler are logged and dropped, so one bad event never stops later
        // ones.
        @Override
        public void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values) {
            try {
                long now = HandlerFactory.getClock().getElapsedRealtime();
                // Heading runs in both active modes. Raw samples flow only in mode 2, while
                // temperature and pressure are always passed on when their events arrive.
                if (mode != 0) {
                    handleHeading(sensorType, values, now);
                }
                if (mode == 2) {
                    dispatchSample(sensorType, timestamp, values, now);
                }
                handleTemperature(sensorType, values, now);
                handlePressure(sensorType, values, now);
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }

        private void handleTemperature(int sensorType, float[] values, long now) {
            if (sensorType != Sensor.TYPE_AMBIENT_TEMPERATURE && sensorType != Sensor.TYPE_TEMPERATURE) {
                return;
            }
            // The listener is copied to a local first, so a concurrent setListener(null) between
            // the null check and the call can't throw.
            ISensorListener l = listener;
            if (l != null) {
                l.onSetTemperature(now, -1, values[0]);
            }
        }

        private void handlePressure(int sensorType, float[] values, long now) {
            if (sensorType != Sensor.TYPE_PRESSURE) {
                return;
            }
            ISensorListener l = listener;
            if (l != null) {
                l.onSetPressure(now, -1, values[0]);
            }
        }

        private static final float G = 9.80665F;

        // Throttled to one heading per 100 ms of elapsed time. The check sits after the type
        // dispatch, so in the computed branch any event type, pressure included, can trigger a
        // recomputation from the stored vectors.
        private void handleHeading(int sensorType, float[] values, long now) {
            if (!orientationSupported) {
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    accelValues = values;
                } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
                    magValues = values;
                } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED && magValues != null) {
                    if (magValues.length >= 3 && values != null) {
                        magValues[0] = (values[0] - values[3]);
                        magValues[1] = (values[1] - values[4]);
                        magValues[2] = (values[2] - values[5]);
                    }
                }
                long dt = now - lastHeadingTime;
                if (lastHeadingTime == 0 || dt >= 100) {
                    computeOrientation();
                    float azimuth = orientationAngles[0];
                    orientationOut[0] = orientationAngles[1];
                    orientationOut[1] = orientationAngles[2];
                    // orientationOut is ordered pitch, roll, azimuth, while orientationAngles
                    // holds azimuth first.
                    orientationOut[2] = azimuth;
                    ISensorListener l = listener;
                    if (l != null) {
                        l.onSetHeading(now, 100, azimuth);
                    }
                    lastHeadingTime = now;
                }
                return;
            }
            // With an orientation sensor, only its events are used: values[0] is azimuth,
            // values[1] pitch and values[2] roll, copied straight into the same layout.
            if (sensorType != Sensor.TYPE_ORIENTATION) {
                return;
            }
            long dt = now - lastHeadingTime;
            if (lastHeadingTime == 0 || dt >= 100) {
                float azimuth = values[0];
                ISensorListener l = listener;
                if (l != null) {
                    l.onSetHeading(now, 100, azimuth);
                }
                lastHeadingTime = now;
                orientationOut[0] = values[1];
                orientationOut[1] = values[2];
                orientationOut[2] = azimuth;
            }
        }

        // Rejects samples whose first three values are all zero, and uncalibrated gyroscope events
        // with fewer than the six values that dispatchSample subtracts.
        private boolean isValidSample(int sensorType, float[] values) {
            if (sensorType == Sensor.TYPE_GYROSCOPE_UNCALIBRATED && values.length < 6) {
                return false;
            }
            if (sensorType == Sensor.TYPE_GYROSCOPE || sensorType == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
                // gyroscope samples are accepted even when all zero
                return true;
            }
            return !(values[0] == 0 && values[1] == 0 && values[2] == 0);
        }

        private void dispatchSample(int sensorType, long timestamp, float[] values, long now) {
            if (!isValidSample(sensorType, values)) {
                return;
            }

            // gravity = 9.80665
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Dividing by G turns m/s² into units of g, so a reading of 9.80665 becomes
                    // 1.0.
                    accelSample[0] = values[0] / G;
                    accelSample[1] = values[1] / G;
                    accelSample[2] = values[2] / G;
                    accelSample[3] = 1000;
                    accelSample[4] = 1000;
                    accelSample[5] = 1000;
                    accelChannel.push(timestamp, accelSample);
                    break;

                case Sensor.TYPE_GYROSCOPE:
                    gyroSample[0] = values[0];
                    gyroSample[1] = values[1];
                    gyroSample[2] = values[2];
                    gyroSample[3] = 1000;
                    gyroSample[4] = 1000;
                    gyroSample[5] = 1000;
                    gyroChannel.push(timestamp, gyroSample);
                    break;

                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    // The bias is subtracted as for the magnetometer, and the raw values are kept
                    // in slots 3 to 5. Raw 0.3 with bias 0.1 gives 0.2 and 0.3.
                    gyroSample[0] = (values[0] - values[3]);
                    gyroSample[1] = (values[1] - values[4]);
                    gyroSample[2] = (values[2] - values[5]);
                    gyroSample[3] = values[0];
                    gyroSample[4] = values[1];
                    gyroSample[5] = values[2];
                    gyroChannel.push(timestamp, gyroSample);
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD:
                    magSample[0] = values[0];
                    magSample[1] = values[1];
                    magSample[2] = values[2];
                    magSample[3] = 1000;
                    magSample[4] = 1000;
                    magSample[5] = 1000;
                    magChannel.push(timestamp, magSample);
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                    magSample[0] = (values[0] - values[3]);
                    magSample[1] = (values[1] - values[4]);
                    magSample[2] = (values[2] - values[5]);
                    magSample[3] = values[0];
                    magSample[4] = values[1];
                    magSample[5] = values[2];
                    magChannel.push(timestamp, magSample);
                    break;
                default:
                    break;
            }

            // orientation callbacks are throttled to one per 37 ms
            if (lastSampleTime != 0 && now - lastSampleTime < 37) {
                return;
            }

            lastSampleTime = now;

            // difTime uses the wall clock, unlike the elapsed-clock throttle above. It is the time
            // since the previous orientation callback, cast to int.
            int difTime = (int) (System.currentTimeMillis() - lastCallbackTime);
            lastCallbackTime = System.currentTimeMillis();
            ISensorListener l = listener;
            if (l != null) {
                l.onSetOrientation(now, difTime, orientationOut[0], orientationOut[1], orientationOut[2]);
            }
        }

        // Writes azimuth, pitch and roll in degrees into orientationAngles. An exception leaves
        // the earlier values in place.
        private void computeOrientation() {
            try {
                float azimuthRadians = HandlerFactory.getSignalProvider().getSensor().getOrientationFromAccAndMag(accelValues, magValues);
                // The azimuth is brought into 0 to 360: for example -30° becomes 330, and anything
                // above 360 is clamped to 360.
                orientationAngles[0] = (float) Math.toDegrees(azimuthRadians);
                if (orientationAngles[0] < 0) {
                    orientationAngles[0] += 360;
                } else if (orientationAngles[0] > 360) {
                    orientationAngles[0] = 360;
                }

                // If the rotation matrix can't be built, for example in free fall, rotationValues
                // keeps its previous result and that is used below.
                if (SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magValues)) {
                    SensorManager.getOrientation(rotationMatrix, rotationValues);
                }
                // getOrientation gives pitch in ±π/2. When accelValues[2] > 0, the rewrite and the
                // next line cancel out and return the original pitch, so 0.5 rad stays 28.6°.
                // Otherwise, 0.5 rad becomes π - 0.5, about 151.4°, and a pitch of exactly 0
                // becomes -180°.
                if (rotationValues[1] > 0) {
                    if (accelValues[2] > 0) {
                        rotationValues[1] = (float) (Math.PI - rotationValues[1]);
                    }
                } else if (accelValues[2] > 0) {
                    rotationValues[1] = (float) (-Math.PI - rotationValues[1]);
                }
                orientationAngles[1] = (float) Math.toDegrees((rotationValues[1] > 0 ? Math.PI : -Math.PI) - rotationValues[1]);
                if (orientationAngles[1] < -180) {
                    orientationAngles[1] = -180;
                } else if (orientationAngles[1] > 180) {
                    orientationAngles[1] = 180;
                }

                // Roll is negated and folded into ±90. For example 120° becomes 60°, and -150°
                // becomes -30°.
                orientationAngles[2] = -(float) Math.toDegrees(rotationValues[2]);
                if (orientationAngles[2] > 90) {
                    orientationAngles[2] = 180 - orientationAngles[2];
                } else if (orientationAngles[2] < -90) {
                    orientationAngles[2] = -180 - orientationAngles[2];
                }

                if (orientationAngles[2] < -90) {
                    orientationAngles[2] = -90;
                } else if (orientationAngles[2] > 90) {
                    orientationAngles[2] = 90;
                }
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }

        @Override
        public void onAccuracyChanged(int sensor, int accuracy) {

        }
    };

    public final SensorChannel accelChannel = new SensorChannel(new SensorChannel.SampleCallback() {
        @Override
        public void onSample(long timestamp, float[] sample) {
            // Samples that aren't exactly six values are dropped.
            if (sample == null || sample.length != 6) {
                return;
            }
            ISensorListener l = listener;
            if (l != null) {
                // The division turns a nanosecond timestamp into whole milliseconds, so 1,500,000
                // ns becomes 1 ms.
                l.onSetAccelerometer(timestamp / 1000000, 40,
                        sample[0], sample[1],
                        sample[2], sample[3],
                        sample[4], sample[5]);
            }
        }
    });

    public final SensorChannel gyroChannel = new SensorChannel(new SensorChannel.SampleCallback() {
        @Override
        public void onSample(long timestamp, float[] sample) {
            if (sample == null || sample.length != 6) {
                return;
            }
            ISensorListener l = listener;
            if (l != null) {
                l.onSetGyroscope(timestamp / 1000000, 40,
                        sample[0], sample[1],
                        sample[2], sample[3],
                        sample[4], sample[5]);
            }
        }
    });

    public final MagneticChannel magChannel = new MagneticChannel(new MagneticChannel.MagneticCallback() {
        @Override
        public void onSample(long timestamp, float[] sample) {
            if (sample == null || sample.length != 6) {
                return;
            }
            ISensorListener l = listener;
            if (l != null) {
                l.onSetMagnetic(timestamp / 1000000, 40,
                        sample[0], sample[1],
                        sample[2], sample[3],
                        sample[4], sample[5]);
            }
        }
    });

    /**
     * Asks the signal provider's default sensor lookup once, so orientationSupported can't change
     * later.
     */
    public SensorProxy() {
        orientationSupported = HandlerFactory.getSignalProvider().getSensor().getDefaultSensor(Sensor.TYPE_ORIENTATION) != null;
    }

    public void setListener(ISensorListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized with the looper callback in start, so a mode requested while the handler is
     * being created is neither lost nor applied twice. Once the handler exists, pendingMode is
     * cleared and the change runs on the handler thread.
     */
    public synchronized void requestMode(int mode) {
        LogHelper.info("sensorpxy", "updateLocationSensor,mode:" + mode + " init:" + (handler != null));
        if (handler != null) {
            pendingMode = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyMode(mode);
                }
            });
        } else {
            // applied once the handler thread is ready
            pendingMode = mode;
        }
    }

    /**
     * Calling it again does nothing once the thread exists. Modes requested before the looper is
     * ready are held in pendingMode.
     */
    public synchronized void start() {
        if (handlerThread == null) {
            handlerThread = HandlerFactory.getHandlerProvider().createHandlerThread("sensorpxy", 0, new OnLooperPrepared() {
                @Override
                public void onAmapLooperPrepared(AmapLooper amapLooper) {
                    int queuedMode;
                    // The handler and the queued mode are set and read under one lock. A
                    // requestMode that follows sees the handler and posts its change instead of
                    // queuing it.
                    synchronized (SensorProxy.this) {
                        handler = HandlerFactory.getHandlerProvider().createHandler(handlerThread.getAmapLooper(), null);
                        queuedMode = pendingMode;
                    }
                    LogHelper.info("sensorpxy", "sensor init");
                    // A queued 0 is skipped: mode already starts at 0, so applying it would change
                    // nothing.
                    if (queuedMode != 0) {
                        applyMode(queuedMode);
                    }
                }
            });
            handlerThread.start();
        }
    }

    /**
     * Runs on the handler thread or in the looper-prepared callback. If the mode is unchanged,
     * nothing is registered again; mode 0, or any value other than 1 or 2, only unregisters
     * everything.
     */
    public final void applyMode(int mode) {
        if (mode != this.mode) {
            // Every sensor is unregistered first, so the registrations that follow are the
            // complete set for the new mode.
            HandlerFactory.getSignalProvider().getSensor().unregisterListener(sensorEventListener);
            if (mode == 1) {
                if (!registerOrientation()) {
                    registerAccelerometer(2);
                    registerMagnetic(2);
                }
                registerPressure();
            } else if (mode == 2) {
                // A missing or negative "sensorfreq" falls back to level 1 for the three motion
                // sensors, while mode 1 always uses level 2.
                int sampleRate = ConfigManager.getInstance().getInt("sensorfreq", -1);
                if (sampleRate < 0) {
                    sampleRate = 1;
                }
                registerAccelerometer(sampleRate);
                registerGyroscope(sampleRate);
                registerMagnetic(sampleRate);
                registerOrientation();
                registerTemperature();
                registerPressure();
            }
        }
        // Set even when unchanged. It is read by onSensorChanged on the handler thread.
        this.mode = mode;
    }

    public final void registerAccelerometer(int accelLevel) {
        HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                Sensor.TYPE_ACCELEROMETER, accelLevel, 0, handler);
    }

    /**
     * The uncalibrated magnetometer is preferred when the device has one, and handleHeading and
     * dispatchSample remove its bias. Events are delivered on the handler's thread.
     */
    public final void registerMagnetic(int magLevel) {
        if (HandlerFactory.getSignalProvider().getSensor().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) == null) {
            HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                    Sensor.TYPE_MAGNETIC_FIELD, magLevel, 0, handler);
        } else {
            HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                    Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, magLevel, 0, handler);
        }
    }

    public final void registerGyroscope(int gyroLevel) {
        if (HandlerFactory.getSignalProvider().getSensor().getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) == null) {
            HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                    Sensor.TYPE_GYROSCOPE, gyroLevel, 0, handler);
        } else {
            HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                    Sensor.TYPE_GYROSCOPE_UNCALIBRATED, gyroLevel, 0, handler);
        }
    }

    public final boolean registerOrientation() {
        if (orientationSupported) {
            HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                    Sensor.TYPE_ORIENTATION, 2, 0, handler);
            return true;
        }
        return false;
    }

    /**
     * Ambient temperature is preferred, with the older temperature type as a fallback. If neither
     * exists, nothing is registered.
     */
    public final void registerTemperature() {
        int tempType = HandlerFactory.getSignalProvider().getSensor().getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null
                ? Sensor.TYPE_AMBIENT_TEMPERATURE : Sensor.TYPE_TEMPERATURE;
        if (HandlerFactory.getSignalProvider().getSensor().getDefaultSensor(tempType) == null) {
            return;
        }
        HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                tempType, 2, 0, handler);
    }

    /**
     * Registered at level 3 in both modes, unlike the other sensors.
     */
    public final void registerPressure() {
        HandlerFactory.getSignalProvider().getSensor().registerListener(sensorEventListener,
                Sensor.TYPE_PRESSURE, 3, 0, handler);
    }
}
