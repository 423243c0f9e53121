package app.heightscale.decoder

import app.heightscale.model.HeightModeStatus
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scale.data.DeviceInfo
import scale.data.ScaleMeasuredBean
import scale.data.UserInfo
import java.util.UUID

/**
 * The height scale's packet rules (app/heightscale's decoder): the weight unit the scale's header
 * announces, the height in tenths of a centimetre, the checked acknowledgement of a finished
 * weighing and each model's BMI rounding.
 */
@RunWith(RobolectricTestRunner::class)
class HeightScaleDecoderTest {
    private val writes = ArrayList<ByteArray>()
    private val weights = ArrayList<Double>()
    private var result: ScaleMeasuredBean? = null
    private val callBack = object : HeightScaleDecoderCallBack {
        override fun onWriteScaleData(arg0: UUID?, arg1: ByteArray) { writes += arg1 }
        override fun onGetRealTimeWeight(arg0: Double, arg1: HeightModeStatus?) { weights += arg0 }
        override fun onGetData(scaleMeasuredBean: ScaleMeasuredBean, deviceInfo: DeviceInfo) { result = scaleMeasuredBean }
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** A decoder for a scale of [model] that has sent its header: [flags] bit 0 = weights in hundredths, [version] its protocol. */
    private fun scale(model: Int, flags: Int, version: Int = 1) =
        HeightScaleDecoderImpl(DeviceInfo().apply { deviceModel = model; mac = "C8:47:8C:00:12:34" }, UserInfo(), callBack).apply {
            decodeData(null, bytes(0x12, 0x13, 0x01, 0, 0, 0, 0, 0, 0, 0x01, flags, version, 0, 0, 0, 0, 0, 0, 0))
        }

    /** A weighing frame: sequence [seq], weight at bytes 3-4 and height at 11-12 (high byte first), [state] at 5. */
    private fun weighing(seq: Int, weight: Int, state: Int, height: Int) =
        bytes(0x10, 0x11, seq, weight shr 8, weight and 0xFF, state, 0, 0, 0, 0, 0, height shr 8, height and 0xFF, 0, 0, 0, 0)

    @Test
    fun theHeaderSetsTheWeightUnitAndTheHeightIsInTenths() {
        scale(139, flags = 0).decodeData(null, weighing(2, 723, 0, 0))
        scale(139, flags = 1).decodeData(null, weighing(2, 7230, 0, 0))
        assertEquals(listOf(72.3, 72.3), weights)

        val decoder = scale(139, flags = 1)
        decoder.decodeData(null, weighing(3, 7000, 1, 1750))
        assertEquals(70.0, result!!.scaleData.weight, 1e-9)
        assertEquals(175.0, result!!.scaleData.height, 1e-9)
    }

    @Test
    fun aFinishedWeighingIsAckedWithItsSumAndGetsItsModelsBmi() {
        scale(139, flags = 1).decodeData(null, weighing(3, 7000, 1, 1750))
        // 0x1F, length 5, the sequence, 0x10, then the 8-bit sum of the others.
        assertArrayEquals(bytes(0x1F, 5, 3, 0x10, 0x37), writes.last())
        // 70 kg at 1.75 m is 22.857: this protocol version truncates to 22.8 ...
        assertEquals(22.8, result!!.scaleData.bmi, 1e-9)
        // ... versions 5 and 6 of the CP30C and the CP30B (138) round to 22.9.
        scale(139, flags = 1, version = 5).decodeData(null, weighing(3, 7000, 1, 1750))
        assertEquals(22.9, result!!.scaleData.bmi, 1e-9)
        scale(138, flags = 1).decodeData(null, weighing(3, 7000, 1, 1750))
        assertEquals(22.9, result!!.scaleData.bmi, 1e-9)
    }
}
