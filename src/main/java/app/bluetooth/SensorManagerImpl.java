/*
 * Adapts Android's SensorManager, obtained through GnssInfo, to the ISensorManager interface. Each
 * caller callback is wrapped once in an inner listener cached in a map, so register and unregister
 * calls for the same callback hand the system the same wrapper object. Sensor types are resolved
 * through findSensor on every call, and sensor metadata is copied into AmapSensor beans. Events
 * are delivered on the caller's Android Handler, and SensorListener forwards them as plain type,
 * accuracy, timestamp and values.
 */
package app.bluetooth;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;
import android.os.Handler;

import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.signal.sensor.ISensorManager;

import app.log.LogHelper;
import app.sensor.SensorEventCallback;
import app.sensor.TriggerEventCallback;
import platform.GnssInfo;
import app.util2.ManufacturerUtils;
import app.util2.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorManagerImpl implements ISensorManager {
    /**
     * One wrapper per callback, keyed by the callback's equals/hashCode. This class adds entries
     * but never removes them, so a callback reused after unregistering gets its old wrapper back.
     */
    public Map<SensorEventCallback, SensorListener> sensorListeners = new HashMap<>();
    public Map<TriggerEventCallback, TriggerListener> triggerListeners = new HashMap<>();

    public final Sensor findSensor(int sensorType) {
        // For the temperature type, the first sensor in the full list whose string type contains
        // TEMP in any case wins. For example, android.sensor.ambient_temperature uppercases to a
        // match. Only when none matches does it fall back to getDefaultSensor, which may return
        // null.
        if (sensorType == Sensor.TYPE_TEMPERATURE) {
            // Prefer a sensor whose string type mentions TEMP
            List<Sensor> sensors = GnssInfo.getSensorManager().getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                String strType = sensor.getStringType();
                if (!StringUtils.isEmpty(strType) && strType.toUpperCase().indexOf("TEMP") >= 0) {
                    return sensor;
                }
            }
        }
        return GnssInfo.getSensorManager().getDefaultSensor(sensorType);
    }

    public final AmapSensor toAmapSensor(Sensor sensor) {
        AmapSensor amapSensor = new AmapSensor();
        amapSensor.name = sensor.getName();
        amapSensor.vendor = sensor.getVendor();
        amapSensor.type = sensor.getType();
        amapSensor.stringType = sensor.getStringType();
        amapSensor.fifoMaxEventCount = sensor.getFifoMaxEventCount();
        amapSensor.fifoReservedEventCount = sensor.getFifoReservedEventCount();
        // Sensor.getId exists only from API 24, so on older releases id keeps the AmapSensor
        // default.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            amapSensor.id = sensor.getId();
        }
        amapSensor.maxDelay = sensor.getMaxDelay();
        amapSensor.minDelay = sensor.getMinDelay();
        amapSensor.power = sensor.getPower();
        amapSensor.version = sensor.getVersion();
        amapSensor.maxRange = sensor.getMaximumRange();
        amapSensor.resolution = sensor.getResolution();

        return amapSensor;
    }

    /**
     * Repeated calls with an equal callback return the same wrapper, which unregisterListener
     * relies on because the system removes only the exact object it registered.
     */
    public final SensorListener getOrCreateListener(SensorEventCallback listener) {
        SensorListener sensorListener;
        if (sensorListeners.containsKey(listener)) {
            sensorListener = sensorListeners.get(listener);
        } else {
            sensorListener = new SensorListener(listener);
            sensorListeners.put(listener, sensorListener);
        }
        return sensorListener;
    }

    public final TriggerListener getOrCreateTriggerListener(TriggerEventCallback listener) {
        TriggerListener triggerListener;
        if (triggerListeners.containsKey(listener)) {
            triggerListener = triggerListeners.get(listener);
        } else {
            triggerListener = new TriggerListener(listener);
            triggerListeners.put(listener, triggerListener);
        }
        return triggerListener;
    }

    @Override
    public AmapSensor getDefaultSensor(int type) {
        try {
            // Returns null both when no sensor of the type exists and when lookup or copying
            // throws.
            Sensor sensor = findSensor(type);
            if (sensor != null) {
                return toAmapSensor(sensor);
            }
        } catch (Throwable ignore) {
            LogHelper.errorThrowable("syssenorprd", ignore);
        }

        return null;
    }

    @Override
    public float getOrientationFromAccAndMag(float[] values, float[] values_mag) {
        float[] R = new float[9];
        // getOrientation fills azimuth, pitch and roll in radians. Only azimuth is kept, converted
        // to -180..180 degrees, so -pi/2 becomes -90.
        SensorManager.getRotationMatrix(R, null, values, values_mag);
        float[] orientations = new float[3];
        SensorManager.getOrientation(R, orientations);
        return (float) Math.toDegrees(orientations[0]);
    }

    @Override
    public boolean registerListener(SensorEventCallback listener, int type, int rate,
            int maxLatency, AmapHandler handler) {
        // The Android API needs a real Handler, so anything else rejects the call before a wrapper
        // is created.
        if (handler == null || !(handler.getAndroidHandlerObject() instanceof Handler)) {
            return false;
        }

        boolean ret = false;
        try {
            // The wrapper is cached before registering, so it stays in the map even if
            // registration fails. A null sensor makes the system call return false.
            SensorListener sensorListener = getOrCreateListener(listener);
            Sensor sensor = findSensor(type);

            ret = GnssInfo.getSensorManager().registerListener(sensorListener, sensor, rate, maxLatency,
                    (Handler) handler.getAndroidHandlerObject());
        } catch (Exception e) {
            LogHelper.errorThrowable("syssenorprd", e);
        }
        return ret;
    }

    @Override
    public boolean requestTriggerSensor(TriggerEventCallback listener, int type) {
        try {
            TriggerListener triggerListener = getOrCreateTriggerListener(listener);
            Sensor sensor = findSensor(type);
            return GnssInfo.getSensorManager().requestTriggerSensor(triggerListener, sensor);
        } catch (Exception e) {
            LogHelper.errorThrowable("syssenorprd", e);
        }
        return false;
    }

    @Override
    public boolean cancelTriggerSensor(TriggerEventCallback listener, int type) {
        // A callback never passed to requestTriggerSensor has no wrapper, so false is returned
        // without calling the system.
        if (triggerListeners.containsKey(listener)) {
            try {
                TriggerListener triggerListener = triggerListeners.get(listener);
                Sensor sensor = findSensor(type);
                return GnssInfo.getSensorManager().cancelTriggerSensor(triggerListener, sensor);
            } catch (Exception e) {
                LogHelper.errorThrowable("syssenorprd", e);
            }
        }
        return false;
    }

    @Override
    public void unregisterListener(SensorEventCallback listener, int type) {
        // Removes only the registration for the sensor findSensor resolves now for this type, and
        // the wrapper stays cached.
        if (sensorListeners.containsKey(listener)) {
            try {
                SensorListener sensorListener = sensorListeners.get(listener);
                Sensor sensor = findSensor(type);
                GnssInfo.getSensorManager().unregisterListener(sensorListener, sensor);
            } catch (Exception e) {
                LogHelper.errorThrowable("syssenorprd", e);
            }
        }
    }

    @Override
    public void unregisterListener(SensorEventCallback listener) {
        if (sensorListeners.containsKey(listener)) {
            try {
                SensorListener sensorListener = sensorListeners.get(listener);
                // The one-argument overload detaches the wrapper from every sensor it was
                // registered on.
                GnssInfo.getSensorManager().unregisterListener(sensorListener);
            } catch (Exception e) {
                LogHelper.errorThrowable("syssenorprd", e);
            }
        }
    }

    @Override
    public boolean isPressureWithHighQuality() {
        // True only when both checks pass. The second is not evaluated when the first is false.
        return ManufacturerUtils.isEmptyManufacturer() && com.amap.location.signal.impl.manu.c_2.a();
    }

    public class TriggerListener extends TriggerEventListener {

        public TriggerListener(TriggerEventCallback listener) {
        }

        @Override
        public void onTrigger(TriggerEvent event) {
        }
    }

    public class SensorListener implements SensorEventListener {
        public SensorEventCallback listener;

        public SensorListener(SensorEventCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events with a null callback, event or sensor are dropped. values is passed as the
            // event's own array.
            if (listener != null && event != null && event.sensor != null) {
                listener.onSensorChanged(event.sensor.getType(), event.accuracy, event.timestamp, event.values);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            if (listener != null && sensor != null) {
                listener.onAccuracyChanged(sensor.getType(), accuracy);
            }
        }
    }
}
