package app.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class MotionDetectorTest {

    /** In the default mode the detector listens to linear acceleration and keeps its values. */
    @Test
    fun registeredDetectorKeepsSensorValues() {
        val app = RuntimeEnvironment.getApplication()
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
        val detector = MotionDetector()
        detector.initialize(app, 20)
        detector.registerListeners()
        try {
            assertTrue(shadowOf(sm).listeners.any { it === detector })
            val linear = sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(linear, floatArrayOf(1f, 2f, 3f)).build())
            assertArrayEquals(floatArrayOf(1f, 2f, 3f), detector.accelValues, 0f)
        } finally {
            detector.unregisterSensors()
            detector.executor.shutdown()
        }
    }
}
