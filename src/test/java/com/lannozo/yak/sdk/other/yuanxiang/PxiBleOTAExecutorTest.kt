package com.lannozo.yak.sdk.other.yuanxiang

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.os.Handler
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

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

    private fun executorOn(readWrite: BluetoothGattCharacteristic): PxiBleOTAExecutor {
        val executor = PxiBleOTAExecutor()
        val callback = BleStateHandler(executor).apply { setUIhadler(Handler(Looper.getMainLooper())) }
        val gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:47:8C:00:00:10")
            .connectGatt(RuntimeEnvironment.getApplication(), false, callback)
        executor.setOTAgatt(gatt)
        executor.setUIhandler(Handler(Looper.getMainLooper()))
        executor.setPxiOTAReadWritecharacteristic(readWrite)
        executor.setPxiOTARetransmitcharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
        return executor
    }

    @Test
    fun aRefusedFastWriteSetSendsNoImageData() {
        val written = CopyOnWriteArrayList<ByteArray>()
        val readWrite = object : BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0) {
            override fun setValue(value: ByteArray?): Boolean {
                value?.let { written.add(it) }
                return super.setValue(value)
            }
        }
        val executor = executorOn(readWrite)
        // The set command is written and read back, but the reply (empty) is not an OK for command 32.
        executor.setGattWriteStatus(BluetoothGatt.GATT_SUCCESS)
        executor.setGattReadStatus(BluetoothGatt.GATT_SUCCESS)
        val fastWrite = PxiBleOTAExecutor::class.java.getDeclaredMethod(
            "startFastWriteFlash", ByteArray::class.java, Int::class.java, Int::class.java).apply { isAccessible = true }
        var result: Any? = null
        val worker = Thread { result = fastWrite.invoke(executor, ByteArray(40), 0, 40) }.apply { isDaemon = true; start() }
        // Bounded only so that a regression fails instead of hanging the suite.
        worker.join(5000)
        assertFalse(worker.isAlive)
        assertEquals(false, result)
        assertEquals(1, written.size)
    }

    @Test
    fun aFirmwareInfoReadEndedByADropReportsNoNewerVersion() {
        val readWrite = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        val executor = executorOn(readWrite)
        // The link dropped: the read ends at once and the characteristic still holds init's 4-byte reply.
        readWrite.setValue(byteArrayOf(0, 0, 16, 0))
        executor.setCheckStopTask(true)
        val getInfo = PxiBleOTAExecutor::class.java.getDeclaredMethod("OTAGetInfo").apply { isAccessible = true }
        assertEquals(false, getInfo.invoke(executor))
    }
}
