package com.lannozo.yak.sdk.other.yuanxiang

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.os.Handler
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/**
 * The OTA executor's waits on GATT results: a write that fails (and the disconnect that follows it)
 * must end the wait instead of leaving the OTA thread polling forever.
 */
@RunWith(RobolectricTestRunner::class)
class PxiBleOTAExecutorTest {
    @After
    fun tearDown() = IPCConstant.reset()

    @Test
    fun aFailedWriteAndTheDropThatFollowsEndTheWaitForWriteSuccess() {
        val executor = PxiBleOTAExecutor()
        val callback = BleStateHandler(executor).apply { setUIhadler(Handler(Looper.getMainLooper())) }
        val gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:47:8C:00:00:10")
            .connectGatt(RuntimeEnvironment.getApplication(), false, callback)
        val retransmit = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        executor.setOTAgatt(gatt)
        executor.setPxiOTARetransmitcharacteristic(retransmit)

        val worker = Thread { executor.OTARetransmit() }.apply { isDaemon = true; start() }
        callback.onCharacteristicWrite(gatt, retransmit, BluetoothGatt.GATT_FAILURE)
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        // Bounded only so that a regression fails instead of hanging the suite.
        worker.join(5000)
        assertFalse(worker.isAlive)
    }
}
