// Stand-in for the AMap location SDK's SensorEventCallback (raw sensor readings), under the package the code names.
package app.sensor;

public interface SensorEventCallback {
    void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values);

    void onAccuracyChanged(int sensorType, int accuracy);
}
