/*
 * Adapts the sensor source of the platform signal manager to the ISensorManager interface. It
 * covers sensor and trigger callbacks, default-sensor lookup, orientation from accelerometer and
 * magnetometer readings, and the pressure-quality check.
 */
package app.location.sensor;

import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.signal.sensor.ISensorManager;

import platform.HandlerFactory;

import app.sensor.SensorEventCallback;
import app.sensor.TriggerEventCallback;

/**
 * Holds no state. Every call looks up the SDK's sensor source and passes arguments and
 * results through unchanged, so threading, null handling and return values are whatever
 * that source gives.
 */
public class SensorManagerProxy implements ISensorManager
{

    /**
     * Removes a callback for one sensor id. The overload below passes only the callback, and the
     * sensor source decides what that removes.
     */
    @Override
    public void unregisterListener(SensorEventCallback linstener, int sensorId)
    {
        HandlerFactory.getSignalManager().getSensor()
                .unregisterListener(linstener, sensorId);
    }


    @Override
    public void unregisterListener(SensorEventCallback eventCallback)
    {
        HandlerFactory.getSignalManager().getSensor()
                .unregisterListener(eventCallback);
    }


    /**
     * Pairs with requestTriggerSensor below. The boolean is the source's own result.
     */
    @Override
    public boolean cancelTriggerSensor(TriggerEventCallback callback, int sensorId)
    {
        return HandlerFactory.getSignalManager().getSensor()
                .cancelTriggerSensor(callback, sensorId);
    }


    @Override
    public AmapSensor getDefaultSensor(int id)
    {
        return HandlerFactory.getSignalManager().getSensor()
                .getDefaultSensor(id);
    }


    /**
     * Both arrays go to the source as given; no length or null check is made here.
     */
    @Override
    public float getOrientationFromAccAndMag(float[] accelerometerValues, float[] magneticFieldValues)
    {
        return HandlerFactory.getSignalManager().getSensor()
                .getOrientationFromAccAndMag(accelerometerValues, magneticFieldValues);
    }


    @Override
    public boolean isPressureWithHighQuality()
    {
        return HandlerFactory.getSignalManager().getSensor()
                .isPressureWithHighQuality();
    }


    /**
     * Keeps no record of the registration, so removal must also go through the source with the
     * same callback object. Accuracy, latency and handler are forwarded unchanged.
     */
    @Override
    public boolean registerListener(SensorEventCallback eventCallback, int sensorId, int accuracy,
                                    int reportLatencyUs, AmapHandler handler)
    {
        return HandlerFactory.getSignalManager().getSensor()
                .registerListener(eventCallback, sensorId, accuracy, reportLatencyUs, handler);
    }


    @Override
    public boolean requestTriggerSensor(TriggerEventCallback callback, int sensorId)
    {
        return HandlerFactory.getSignalManager().getSensor()
                .requestTriggerSensor(callback, sensorId);
    }
}
