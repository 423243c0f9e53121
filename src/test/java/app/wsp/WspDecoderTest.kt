package app.wsp

import android.bluetooth.BluetoothGattCharacteristic
import com.dravanex.scale.wsp.decoder.WSPDecoderCallBack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.UserRegisterResult
import result.UserVisitResult
import scale.data.DeviceInfo
import scale.data.ScaleMeasuredBean
import scale.data.UserInfo
import java.util.UUID

/**
 * Packet rules of the WSP (Bluetooth SIG body-composition) scale decoder that ScaleWspBleSession
 * runs: little-endian weight at the resolution index, the real-time flag, the short-frame drop,
 * BMI in tenths, the two-packet body-composition record, and the user control point replies.
 */
@RunWith(RobolectricTestRunner::class)
class WspDecoderTest {
    private val savedRatio = WspDoubleDecoderImpl.weightRatio

    @After
    fun tearDown() {
        WspDoubleDecoderImpl.weightRatio = savedRatio
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    private fun sig(id: String) = UUID.fromString("0000$id-0000-1000-8000-00805f9b34fb")

    @Suppress("DEPRECATION")
    private fun WspDoubleDecoderImpl.feed(id: String, value: ByteArray, userIndex: Int = 1) =
        decode(BluetoothGattCharacteristic(sig(id), 0, 0).apply { setValue(value) }, userIndex)

    private class Recorder : WSPDecoderCallBack {
        val realTime = mutableListOf<Double>()
        val stable = mutableListOf<Double>()
        val results = mutableListOf<ScaleMeasuredBean>()
        val registered = mutableListOf<UserRegisterResult>()
        val visited = mutableListOf<UserVisitResult>()
        override fun onGetRealTimeWeight(realTimeWeight: Double, stable: Boolean, disableStabilizedDisplay: Boolean, userID: Int, err: Double) { realTime += realTimeWeight }
        override fun getStableWeightData(resistance: Double, unit: Int) { stable += resistance }
        override fun onGetData(bean: ScaleMeasuredBean, isFromHistory: Boolean) { results += bean }
        override fun getUserRegisterResult(userRegisterResult: UserRegisterResult) { registered += userRegisterResult }
        override fun getUserVisitResult(userVisitResult: UserVisitResult) { visited += userVisitResult }
    }

    private fun decoder(cb: Recorder) = WspDoubleDecoderImpl(
        DeviceInfo().apply { mac = "C8:47:8C:00:00:05" },
        UserInfo().apply { height = 175; age = 30; gender = 1 }, cb)

    @Test
    fun weightFramesAndTheTwoBodyPacketsGiveOneMeasuredResult() {
        WspDoubleDecoderImpl.weightRatio = 4 // 0.05 kg a step
        val cb = Recorder()
        val d = decoder(cb)
        // Real-time (flag bit 5 clear): raw 1400 little-endian at bytes 1-2 = 70.0 kg.
        d.feed("2a9d", bytes(0x00, 0x78, 0x05, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0))
        assertEquals(listOf(70.0), cb.realTime)
        assertEquals(6, d.measureState)
        // A frame under 13 bytes is dropped.
        d.feed("2a9d", bytes(0x00, 0x90, 0x06, 0, 0, 0, 0, 0, 0, 0, 1, 0))
        assertEquals(1, cb.realTime.size)

        // A body packet before the final weight frame is discarded by it.
        d.feed("2a9c", ByteArray(20))
        // Final (bit 5 set): raw 1420 = 71.0 kg, user 1 at byte 10, BMI 232 at bytes 11-12 = 23.2.
        d.feed("2a9d", bytes(0x20, 0x8C, 0x05, 0, 0, 0, 0, 0, 0, 0, 1, 0xE8, 0x00))
        assertEquals(listOf(71.0), cb.stable)

        val body = ByteArray(39)
        body[2] = 0xEB.toByte(); body[3] = 0          // body fat 235 = 23.5 %
        body[12] = 0xDC.toByte(); body[13] = 0x05     // BMR 1500
        body[14] = 0x0C; body[15] = 0x02              // muscle 524 = 52.4 %
        body[22] = 0xF4.toByte(); body[23] = 0x01     // resistance 50 kHz: 500
        body[34] = 72                                 // heart rate
        d.feed("2a9c", body.copyOfRange(0, 20))
        assertTrue(cb.results.isEmpty())
        d.feed("2a9c", body.copyOfRange(20, 39))
        val data = cb.results.single().scaleData
        assertEquals(71.0, data.weight, 1e-9)
        assertEquals(23.2, data.bmi, 1e-9)
        assertEquals(23.5, data.bodyfat, 1e-9)
        assertEquals(1500, data.bmr)
        assertEquals(52.4, data.muscle, 1e-9)
        assertEquals(500, data.resistance50)
        assertEquals(72, data.heartRate)
        assertEquals(9, d.measureState)
    }

    @Test
    fun userControlPointRepliesGiveRegisterAndVisitResults() {
        val cb = Recorder()
        val d = decoder(cb)
        d.feed("2a9f", bytes(0x20, 0x01, 0x01, 0x03))
        d.feed("2a9f", bytes(0x20, 0x01, 0x00, 0x00))
        assertTrue(cb.registered[0].isSuccess)
        assertEquals(3, cb.registered[0].userIndex)
        assertFalse(cb.registered[1].isSuccess)
        // The visit result takes the caller's index; byte 2 is the result code.
        d.feed("2a9f", bytes(0x20, 0x02, 0x04), userIndex = 2)
        assertEquals(2, cb.visited.single().userIndex)
        assertEquals(4, cb.visited.single().result)
        // Replies under another header are not control-point results.
        d.feed("2a9f", bytes(0x21, 0x01, 0x01, 0x05))
        assertEquals(2, cb.registered.size)
    }
}
