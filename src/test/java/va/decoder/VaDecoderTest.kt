package va.decoder

import android.os.Looper
import com.dravanex.scale.decoder.ble.va.VADecoderCallback
import log.tag.NumberRounding
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scale.data.DeviceInfo
import scale.data.ScaleMeasuredBean
import scale.data.UserInfo
import java.time.Duration
import java.util.UUID

/**
 * The VA eight-electrode scale's frame rules (the scale screen reaches them through QNBleApi,
 * VaScaleConnector and ScaleVAController): the 0x10 measurement frame of the old and the new
 * protocol, and the 1F-framed replies the decoder writes back.
 */
@RunWith(RobolectricTestRunner::class)
class VaDecoderTest {
    private val uuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
    private val realTime = mutableListOf<Double>()
    private val stable = mutableListOf<Double>()
    private val writes = mutableListOf<ByteArray>()
    private val results = mutableListOf<ScaleMeasuredBean>()
    private val assigned = mutableListOf<ScaleMeasuredBean>()
    private var decoder: VaDecoderImpl? = null

    private val callback = object : VADecoderCallback {
        override fun onGetRealTimeWeight(weight: Double, state: Int, mac: String?, precision: Int) {
            realTime.add(weight)
        }
        override fun getStableWeightData(resistance: Double, unit: Int) {
            stable.add(resistance)
        }
        override fun onWriteBleData(arg0: Any?, arg1: ByteArray) {
            writes.add(arg1)
        }
        override fun onGetData(bean: ScaleMeasuredBean, mac: String?) {
            results.add(bean)
        }
        override fun onGetVATNData(bean: ScaleMeasuredBean, mac: String?) {
            assigned.add(bean)
        }
    }

    private fun decoder(modelCode: Int): VaDecoderImpl {
        val device = DeviceInfo()
        device.setMac("C8:47:8C:00:56:78")
        device.setModelCode(modelCode)
        return VaDecoderImpl(device, UserInfo(), callback).also { decoder = it }
    }

    @After
    fun tearDown() {
        decoder?.doOnDestroy()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    @Test
    fun oldProtocolFrameGivesWeightImpedanceAndFat() {
        val va = decoder(0x01)
        // Weighing (fat mark 0): weight 0x028E = 654 x 0.1 kg.
        va.decode(uuid, bytes(0x10, 0x0F, 0x00, 0x02, 0x00, 0x02, 0x8E, 0, 0, 0, 0, 0, 0, 0, 0))
        assertEquals(listOf(65.4), realTime.map { Math.round(it * 10) / 10.0 })
        assertTrue(stable.isEmpty())
        // An unknown command byte is ignored.
        va.decode(uuid, bytes(0x99, 0x0F, 0x00, 0x02, 0x00, 0x02, 0x8E))
        assertEquals(1, realTime.size)
        // Completion (fat mark 2): user 2, 65.5 kg, impedances 500 and 60000 (out of range -> 0),
        // body fat 0x00FA = 25.0 %.
        va.decode(uuid, bytes(0x10, 0x0F, 0x00, 0x02, 0x02, 0x02, 0x8F, 0x01, 0xF4, 0xEA, 0x60, 0x00, 0xFA, 0, 0))
        assertEquals(65.5, stable.single(), 1e-9)
        assertEquals(1, realTime.size)
        // The scale is told the result came: 1F, length 5, scale index 0, 0x10, byte sum 0x34.
        assertArrayEquals(bytes(0x1F, 0x05, 0x00, 0x10, 0x34), writes.single())
        idle(250)
        val bean = results.single()
        assertEquals(65.5, bean.scaleData.weight, 1e-9)
        assertEquals(500, bean.scaleData.resistance50)
        assertEquals(0, bean.scaleData.resistance500)
        assertEquals(25.0, bean.scaleData.bodyfat, 1e-9)
        assertEquals(2, bean.user.userIndex)
    }

    @Test
    fun newProtocolSplitsPacketCountAndTimesOutAStalledSet() {
        // Model code 0x98 selects the new protocol: byte 3 is the weight mark, byte 4 packs the
        // packet total (high nibble) and number (low nibble).
        val va = decoder(0x98)
        va.decode(uuid, bytes(0x10, 0x0F, 0x00, 0x00, 0x11, 0x02, 0x8E))
        assertEquals(65.4, realTime.single(), 1e-9)
        // Packet 1 of 3 (0x31) carries the stable weight; packet 2 of 3 adds nothing new.
        va.decode(uuid, bytes(0x10, 0x0F, 0x00, 0x02, 0x31, 0x02, 0x8F))
        va.decode(uuid, bytes(0x10, 0x0F, 0x00, 0x02, 0x32, 0x03, 0x00))
        assertEquals(65.5, stable.single(), 1e-9)
        assertEquals(1, realTime.size)
        // The set stalls: after 3 s the decoder sends 1F 05 00 FF with byte sum 0x23.
        idle(3100)
        assertArrayEquals(bytes(0x1F, 0x05, 0x00, 0xFF, 0x23), writes.last())
    }

    @Test
    fun compressedMeasurementAfterAStalledSetCarriesItsOwnWeight() {
        // 0xB1 packets: count, number, then the record (user, weight high byte first, ...).
        val va = decoder(0x98)
        va.decode(uuid, bytes(0xB1, 0, 2, 1, 1, 0x02, 0x8E) + ByteArray(40))
        idle(3100)
        va.decode(uuid, bytes(0xB1, 0, 2, 1, 1, 0x02, 0x8F) + ByteArray(40))
        va.decode(uuid, bytes(0xB1, 0, 2, 2) + ByteArray(40))
        idle(250)
        assertEquals(65.5, assigned.single().scaleData.weight, 1e-9)
    }

    @Test
    fun kalmanCoefficientsAreWrittenWithTheirFixedDecimals() {
        // The Kalman string gives d values 2 decimals and r values 5.
        assertEquals("1.24,0.12346", NumberRounding.formatFixed(1.235, 2) + "," + NumberRounding.formatFixed(0.123456, 5))
    }
}
