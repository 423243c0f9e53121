package app.location.sensor;

import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.signal.sensor.ISensorManager;

import app.sensors.SensorManagerImpl;

import app.sensorcallback.SensorEventCallback;
import app.sensorcallback.TriggerEventCallback;

/**
 * Holds no state. Every call looks up SensorManagerImpl.getInstance() and passes arguments and
 * results through unchanged, so threading, null handling and return values are whatever
 * SensorManagerImpl gives.
 */
public class SensorManagerProxy implements ISensorManager
{

    @Override
    public void unregisterListener(SensorEventCallback linstener, int sensorId)
    {
        SensorManagerImpl.getInstance()
                .unregisterListener(linstener, sensorId);
    }


    @Override
    public void unregisterListener(SensorEventCallback eventCallback)
    {
        SensorManagerImpl.getInstance()
                .unregisterListener(eventCallback);
    }


    @Override
    public boolean cancelTriggerSensor(TriggerEventCallback callback, int sensorId)
    {
        return SensorManagerImpl.getInstance()
                .cancelTriggerSensor(callback, sensorId);
    }


    @Override
    public AmapSensor getDefaultSensor(int id)
    {
        return SensorManagerImpl.getInstance()
                .getDefaultSensor(id);
    }


    /**
     * The arrays are handed over as they are; nothing here copies or checks their length.
     */
    @Override
    public float getOrientationFromAccAndMag(float[] accelerometerValues, float[] magneticFieldValues)
    {
        return SensorManagerImpl.getInstance()
                .getOrientationFromAccAndMag(accelerometerValues, magneticFieldValues);
    }


    @Override
    public boolean isPressureWithHighQuality()
    {
        return SensorManagerImpl.getInstance()
                .isPressureWithHighQuality();
    }


    /**
     * Accuracy, latency and handler are forwarded in the same order; a false result comes straight
     * from SensorManagerImpl.
     */
    @Override
    public boolean registerListener(SensorEventCallback eventCallback, int sensorId, int accuracy,
                                    int reportLatencyUs, AmapHandler handler)
    {
        return SensorManagerImpl.getInstance()
                .registerListener(eventCallback, sensorId, accuracy, reportLatencyUs, handler);
    }


    @Override
    public boolean requestTriggerSensor(TriggerEventCallback callback, int sensorId)
    {
        return SensorManagerImpl.getInstance()
                .requestTriggerSensor(callback, sensorId);
    }
}
