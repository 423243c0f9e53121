/*
 * Runs MotionDetector against Robolectric's shadow SensorManager. The first test registers the
 * detector and sends an event through the manager. The second test calls onSensorChanged directly
 * and runs the sensorPoller on its own thread until the significant-motion reading fills. Both
 * tests shut down the detector's executor in finally, so its threads do not outlive the test.
 */
package app.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
        // Shadow sensors must be added first, or getDefaultSensor would find none to return.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
        val detector = MotionDetector()
        detector.initialize(app, 20)
        detector.registerListeners()
        try {
            // Checks by identity that the detector itself is a registered listener.
            assertTrue(shadowOf(sm).listeners.any { it === detector })
            val linear = sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(linear, floatArrayOf(1f, 2f, 3f)).build())
            assertArrayEquals(floatArrayOf(1f, 2f, 3f), detector.accelValues, 0f)
        } finally {
            detector.unregisterSensors()
            detector.executor.shutdown()
        }
    }

    /** Gyroscope and significant motion each keep their own name and values when sampled. */
    @Test
    fun significantMotionReadingKeepsItsOwnNameAndValues() {
        val app = RuntimeEnvironment.getApplication()
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_SIGNIFICANT_MOTION))
        val detector = MotionDetector()
        detector.initialize(app, 20)
        try {
            // Events are fed directly; this test never registers the detector with the manager.
            detector.onSensorChanged(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE), floatArrayOf(0.5f, 0f, 0f)).build())
            detector.onSensorChanged(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION), floatArrayOf(1f)).build())
            // Set to zero so the poller loops without pausing.
            detector.sleepMillis = 0
            val poller = Thread(detector.sensorPoller).apply { start() }
            // Reads under the class lock while the poller fills the reading, spinning until it is
            // no longer empty.
            while (synchronized(MotionDetector::class.java) { detector.significantReading.values.isEmpty() }) Thread.yield()
            // The flag ends the poller's loop, and join waits for it to finish before the readings
            // are checked.
            detector.stopped = true
            poller.join()
            assertEquals(listOf("gyroscope", "significant_motion"), detector.collectReadings().map { it.name })
            // The event's single value 1f is stored as 1000, followed by zeros.
            assertEquals(listOf(1000, 0, 0), detector.significantReading.values.take(3))
        } finally {
            detector.executor.shutdown()
        }
    }
}
