/*
 * Checks ScannerLock under Robolectric. tryInitAdapter fails on a device whose shadow adapter
 * reports no Bluetooth. A second connect after disconnect opens a new GATT and closes the previous
 * one.
 */
package app.bluetooth.connection

import android.Manifest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter

@RunWith(RobolectricTestRunner::class)
class ScannerLockTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The support flag is static on ShadowBluetoothAdapter, so it is reset after each test to keep
     * it from reaching the next.
     */
    @After
    fun tearDown() = ShadowBluetoothAdapter.setIsBluetoothSupported(true)

    @Test
    fun initOnADeviceWithoutAdapterFails() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        assertFalse(ScannerLock(app).tryInitAdapter())
    }

    @Test
    fun connectWhileDisconnectingClosesTheOldGatt() {
        // Grants BLUETOOTH_CONNECT on the application first so that connect runs with the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val lock = ScannerLock(app)
        assertTrue(lock.tryInitAdapter())
        assertTrue(lock.connect("00:11:22:33:44:55"))
        val first = lock.gatt
        lock.disconnect()
        assertTrue(lock.connect("00:11:22:33:44:55"))
        assertNotSame(first, lock.gatt)
        assertTrue(shadowOf(first).isClosed)
    }
}
