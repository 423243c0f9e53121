package app.bluetooth.connection

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBluetoothAdapter

@RunWith(RobolectricTestRunner::class)
class ScannerLockTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = ShadowBluetoothAdapter.setIsBluetoothSupported(true)

    @Test
    fun initOnADeviceWithoutAdapterFails() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        assertFalse(ScannerLock(app).tryInitAdapter())
    }
}
