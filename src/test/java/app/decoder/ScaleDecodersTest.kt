/*
 * Drives three scale decoders and WeightDecoder with hand-built byte frames and checks what each
 * one reports to a shared recording callback. Each test builds a decoder from a DeviceInfo, the
 * fixed user() and one Recorder, feeds frames in order and asserts on the lists the Recorder
 * fills. Later frames depend on state the earlier ones left in the decoder, such as measureState,
 * the device type or the last live weight. command() rebuilds the expected replies so their length
 * and checksum bytes need not be written by hand.
 */
package app.decoder

import android.os.Looper
import com.dravanex.scale.decoder.FoodMeasureBleCallback
import com.dravanex.scale.decoder.ble.QNDecoderCallback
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
 * Packet rules of the app.decoder scale decoders that BleMeasureController picks (CS30C, weight-only,
 * food scale): weight offsets and scale, the once-only result, the frames each one ignores, and the
 * checksummed replies the weight scale writes back; and WeightDecoder's stable report after live frames.
 */
@RunWith(RobolectricTestRunner::class)
class ScaleDecodersTest {
    /**
     * Passed to every decode call; the Recorder ignores the UUID it gets back, so no assertion
     * depends on it.
     */
    private val uuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")

    /**
     * toByte wraps values above 127, so 0xBC becomes -68 and frames can be written as unsigned
     * literals.
     */
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** head, length (with the checksum), function, payload, then the byte sum of all before it. */
    private fun command(vararg v: Int): ByteArray {
        // Two slots more than the arguments: the length byte goes in at index 1 and the checksum
        // at the end, so command(0x1F, 0x21, 0x10) is 5 bytes long.
        val out = ByteArray(v.size + 2)
        out[0] = v[0].toByte(); out[1] = out.size.toByte()
        // Arguments after the head move up one slot to leave room for the length.
        for (i in 1 until v.size) out[i + 1] = v[i].toByte()
        // sum() adds signed bytes, but toByte keeps the low 8 bits, which equal the unsigned sum
        // mod 256: 0x1F+5+0x21+0x10 = 85 = 0x55.
        out[out.size - 1] = out.copyOf(out.size - 1).sum().toByte()
        return out
    }

    /**
     * One object serves as both callback types, so any decoder here can be given it; it only
     * records.
     */
    private class Recorder : QNDecoderCallback, FoodMeasureBleCallback {
        val realTime = mutableListOf<Double>()
        val stable = mutableListOf<Double>()
        val results = mutableListOf<ScaleMeasuredBean>()
        val written = mutableListOf<ByteArray>()
        /**
         * Holds arg3, arg4, arg7, arg8, arg11, arg13 and arg17 in that order; the food test reads
         * them as f[0] to f[6].
         */
        val food = mutableListOf<List<Any>>()
        val peel = mutableListOf<Boolean>()
        override fun onGetRealTimeWeight(weight: Double, kg: Double) { realTime += weight }
        /**
         * The first argument is named resistance, but it is what the tests compare against the
         * stable weight.
         */
        override fun getStableWeightData(resistance: Double, unit: Int) { stable += resistance }
        override fun onGetData(scaleMeasuredBean: ScaleMeasuredBean, deviceInfo: DeviceInfo) { results += scaleMeasuredBean }
        override fun onWriteScaleData(arg0: UUID?, arg1: ByteArray) { written += arg1 }
        override fun onFetchIsStartPeel(arg0: Boolean) { peel += arg0 }
        override fun getFoodScaleData(arg0: Boolean, arg1: Boolean, arg2: Boolean, arg3: Double, arg4: Int, arg5: Boolean,
                                      arg6: Any?, arg7: Double, arg8: Boolean, arg9: Boolean, arg10: Boolean,
                                      arg11: ArrayList<Int>, arg12: Double, arg13: Int, arg14: Boolean, arg15: Boolean,
                                      arg16: Int, arg17: Int) {
            food += listOf(arg3, arg4, arg7, arg8, arg11, arg13, arg17)
        }
    }

    /**
     * Height 175 and age 30 come back as payload bytes in the weight scale's expected commands.
     */
    private fun user() = UserInfo().apply { height = 175; age = 30; gender = 1 }

    @Test
    fun cs30cReadsTenthsAtBytes3And4AndDeliversOneFinalWeight() {
        val cb = Recorder()
        val decoder = Cs30cWeightDecoder(DeviceInfo().apply { modelName = "CS30C"; mac = "C8:47:8C:00:00:01" }, user(), cb)
        // 0x02BC = 700 tenths, so the live weight is 70.0.
        decoder.decode(uuid, bytes(16, 0, 0, 0x02, 0xBC))
        assertEquals(listOf(70.0), cb.realTime)
        assertEquals(5, decoder.measureState)
        // Type 17 final frames are not the CS30C's: ignored.
        decoder.decode(uuid, bytes(17, 5, 0, 0x02, 0xC6))
        assertTrue(cb.results.isEmpty())
        decoder.decode(uuid, bytes(16, 1, 0, 0x02, 0xC6))
        // This second final frame would be 0x0300 = 76.8; because the result stays single and
        // 71.0, only the first final frame is delivered.
        decoder.decode(uuid, bytes(16, 1, 0, 0x03, 0x00))
        assertEquals(1, cb.results.size)
        assertEquals(71.0, cb.results[0].scaleData.weight, 1e-9)
        assertEquals(9, decoder.measureState)

        // Another model takes the type 17 frame as its final weight.
        val other = Recorder()
        // Same frame type 17, but a different model name, so here it counts as the final weight:
        // 0x01F4 = 500 tenths = 50.0.
        Cs30cWeightDecoder(DeviceInfo().apply { modelName = "CS20"; mac = "C8:47:8C:00:00:02" }, user(), other)
            .decode(uuid, bytes(17, 5, 0, 0x01, 0xF4))
        assertEquals(50.0, other.results.single().scaleData.weight, 1e-9)
    }

    @Test
    fun weightScaleAnswersInfoAndStableFramesWithChecksummedCommands() {
        val cb = Recorder()
        val decoder = WeightScaleDecoder(DeviceInfo().apply { deviceType = 1; mac = "C8:47:8C:00:00:03" }, user(), cb)
        // A scale-info frame under 10 bytes only takes the device type; no user info is sent.
        decoder.decode(uuid, bytes(0x12, 0x05, 0x21, 0, 0))
        assertTrue(cb.written.isEmpty())
        // The 10-byte info frame is what triggers the user-info reply.
        decoder.decode(uuid, bytes(0x12, 0x0A, 0x21, 0, 0, 0, 0, 0, 0, 0))
        val info = cb.written.single()
        // Byte 6 is copied from the actual reply, so that byte is not pinned down. The rest is
        // head 0x13, length 8, 0x21, 175, 30, 0 and the sum.
        assertArrayEquals(command(0x13, 0x21, 175, 30, 0, info[6].toInt()), info)

        // Live weight in tenths at bytes 3-4, state byte 5.
        decoder.decode(uuid, bytes(0x10, 0x0B, 0x21, 0x02, 0xBC, 0, 0, 0, 0, 0, 0))
        assertEquals(listOf(70.0), cb.realTime)
        // Cleared so that written[0] is the first reply to the stable frame.
        cb.written.clear()
        // State byte 1 marks a stable frame. Bytes 6-7 (0x01F4 = 500) resurface as resistance50 in
        // the final result.
        decoder.decode(uuid, bytes(0x10, 0x0B, 0x21, 0x02, 0xC6, 1, 0x01, 0xF4, 0, 0, 0))
        assertEquals(listOf(71.0), cb.stable)
        assertArrayEquals(command(0x1F, 0x21, 0x10), cb.written[0])
        // 17+8+33+175+30+1+1 = 265, so the checksum byte is 265 mod 256 = 9.
        assertArrayEquals(command(0x11, 0x21, 175, 30, 1, 1), cb.written[1])
        decoder.decode(uuid, bytes(0x10, 0x0B, 0x21, 0x02, 0xC6, 2, 0, 0, 0, 0, 0))
        // Repeating the state-2 frame must not add a second result; single() below checks that.
        decoder.decode(uuid, bytes(0x10, 0x0B, 0x21, 0x02, 0xC6, 2, 0, 0, 0, 0, 0))
        val result = cb.results.single().scaleData
        assertEquals(71.0, result.weight, 1e-9)
        assertEquals(500, result.resistance50)
    }

    @Test
    fun weightDecoderReportsTheLastLiveWeightAsStableOnceFramesPause() {
        val cb = Recorder()
        val decoder = WeightDecoder(DeviceInfo().apply { mac = "C8:47:8C:00:00:05" }, user(), cb)
        // Live weight in tenths at bytes 3-4, state byte 5 = 0.
        decoder.decode(uuid, bytes(16, 0, 0, 0x02, 0xBC, 0, 0, 0, 0, 0))
        // Both frames have state byte 0, so each counts only as live weight.
        decoder.decode(uuid, bytes(16, 0, 0, 0x02, 0xC6, 0, 0, 0, 0, 0))
        assertEquals(listOf(70.0, 71.0), cb.realTime)
        // Moves the main looper's clock 1.5 s ahead, so a delayed task runs and reports the last
        // live weight, 71.0, as stable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(listOf(71.0), cb.stable)
        assertEquals(7, decoder.measureState)
    }

    @Test
    fun foodScaleReadsWeightRatioBatteryRangeAndModeFromTheFlagBytes() {
        val cb = Recorder()
        val decoder = FoodScaleDecoder(DeviceInfo().apply { deviceType = 101; mac = "C8:47:8C:00:00:04" }, user(), cb)
        // Byte 8 = 0x10: ratio 0.1, range 3; weight 1234 at bytes 9-10; byte 11 bit 0: standby.
        decoder.decodeData(uuid, bytes(0x10, 0x0D, 0x65, 0, 80, 0, 0, 0x01, 0x10, 0x04, 0xD2, 0x01, 0))
        var f = cb.food.single()
        assertEquals(123.4, f[0] as Double, 1e-4)
        assertEquals(80, f[1])
        assertEquals(true, f[3])
        assertEquals(1, f[5])
        assertEquals(3, f[6])
        // Byte 8 = 0x80: ratio 1, range 5; unit byte 0x08 counts for the mode; byte 12 lists modes.
        decoder.decodeData(uuid, bytes(0x10, 0x0E, 0x65, 0, 50, 0, 0, 0x08, 0x80, 0x04, 0xD2, 0, 0x05, 0))
        f = cb.food[1]
        assertEquals(1234.0, f[0] as Double, 1e-9)
        assertEquals(1.0, f[2] as Double, 0.0)
        assertEquals(listOf(0x01, 0x04), f[4])
        assertEquals(1, f[5])
        assertEquals(5, f[6])
        // A 0x15 frame whose byte 2 is 1 goes to onFetchIsStartPeel(true) rather than to the
        // food-data callback.
        decoder.decodeData(uuid, bytes(0x15, 0x03, 0x01))
        assertEquals(listOf(true), cb.peel)
    }
}
