/*
 * Two Robolectric tests of the location controllers. The first checks that a sensors-only
 * locate-once tick with no GPS fix still reports an error and stops the controller. The second
 * checks that Bluetooth and Wi-Fi scans first started with the screen off get a scheduled task
 * when started again with the screen on. Both tests change process-wide singletons (the reply
 * sender's handler, the screen receiver's registration) and undo that in finally blocks, so a
 * failed assertion leaves no state for later tests.
 */
package com.tallano.location.toolkit.control

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import app.location4.BluetoothLocationController
import app.location4.ScreenStateReceiver
import app.location4.WifiLocationController
import app.location5.LocationReplySender
import com.tallano.location.toolkit.model.AppConfig
import com.tallano.location.toolkit.model.LocationMode
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseLocationControllerTest {

    /** Sensors-only locate-once without a GPS fix: the tick has nothing to send, reports 1002 and stops. */
    @Test
    fun emptyTickStillEndsLocateOnce() {
        // Holds the BUNDLE_ERROR code of each message with what 5 that reaches the replacement
        // handler; the test expects exactly one code, 1002.
        val errors = mutableListOf<Int>()
        val sender = LocationReplySender.getInstance()
        // The sender is a process-wide singleton, so its handler is saved here and restored in
        // finally for the tests that follow.
        val saved = sender.handler
        // This handler runs on the main looper, so it only receives replies when the test idles
        // that looper.
        sender.setHandler(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 5) errors.add((msg.obj as Bundle).getInt("BUNDLE_ERROR"))
            }
        })
        val controller = WifiLocationController(RuntimeEnvironment.getApplication(), Looper.getMainLooper())
        try {
            controller.config = AppConfig().apply {
                locationMode = LocationMode.DEVICE_SENSORS
                isLocateOnce = true
            }
            // running is set directly rather than through a start call, so process() runs a single
            // tick as if the controller had been started.
            controller.running = true
            controller.process()
            // Delivers the posted error to the handler above; without this step errors would still
            // be empty at the assertion.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(1002), errors)
            assertFalse(controller.isRunning)
        } finally {
            controller.onDestroy()
            sender.setHandler(saved)
        }
    }

    /** Started with the screen off, Bluetooth and Wi-Fi are scheduled by the next start with the screen on. */
    @Test
    fun startWithScreenOffIsScheduledByLaterStart() {
        val app = RuntimeEnvironment.getApplication()
        val config = AppConfig().apply { locationMode = LocationMode.INDOORS_BE }
        // The receiver is a singleton: unregistering first makes the register call below the only
        // registration, whatever earlier tests left.
        val receiver = ScreenStateReceiver.getInstance()
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        val bluetooth = BluetoothLocationController(app, config).apply { init(null) }
        val wifi = WifiController().apply { initialize(app, null) }
        try {
            receiver.unregister(app)
            receiver.register(app, config)
            power.setIsInteractive(false)
            bluetooth.start(2000, 0, config)
            wifi.start(2000, 0, config)
            // The screen-off starts above schedule nothing that is checked; only the starts after
            // the screen turns on must leave a scheduled task.
            power.setIsInteractive(true)
            bluetooth.start(2000, 0, config)
            wifi.start(2000, 0, config)
            assertNotNull(bluetooth.scheduledTask)
            assertNotNull(wifi.scheduledTask)
        } finally {
            // Bluetooth is stopped before it is destroyed, and the receiver is unregistered last
            // so the next test starts without it.
            bluetooth.stop()
            bluetooth.onDestroy()
            wifi.onDestroy()
            receiver.unregister(app)
        }
    }
}
