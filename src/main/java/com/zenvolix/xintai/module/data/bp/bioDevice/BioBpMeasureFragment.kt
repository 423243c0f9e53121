package com.zenvolix.xintai.module.data.bp.bioDevice

import androidx.core.os.bundleOf
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBioBloodPressureMeasureBinding
import util.gone
import util.visible
import java.util.UUID
import kotlin.math.pow

/**
 * Measures with the cuff chosen in the device list, over the Bluetooth blood pressure profile:
 * the cuff pressure is shown while it inflates, and the finished reading (systolic, diastolic,
 * pulse) opens the result screen, which uploads it.
 */
class BioBpMeasureFragment : CommonVBFragment<FragmentBioBloodPressureMeasureBinding>() {

    private val deviceActivity by lazy { supportActivity as BioBleBpDeviceActivity }

    private val mac get() = deviceActivity.device?.address ?: ""

    override fun initBinding() = FragmentBioBloodPressureMeasureBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        viewBinding.appBar.title.setText(R.string.measure_blood_pressure)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        // Status 16 is connected; losing the cuff ends the measurement with the error view.
        deviceActivity.registerStatusListener { _, status ->
            if (status != 16) showError()
        }
        viewBinding.startMeasure.setOnClickListener { startMeasure() }
    }

    private fun startMeasure() {
        viewBinding.measureErrorLayout.gone()
        viewBinding.startMeasure.isEnabled = false
        viewBinding.measureStatusTip.setText(R.string.measuring)
        stopNotify()
        val client = deviceActivity.bluetoothClient
        client.notify(mac, BP_SERVICE, CUFF_PRESSURE, object : BleNotifyResponse {
            override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
                if (value.size >= 3) viewBinding.pressureValue.text = toMmHg(value, 1).toInt().toString()
            }

            override fun onResponse(code: Int) {}
        })
        client.notify(mac, BP_SERVICE, BP_MEASUREMENT, object : BleNotifyResponse {
            override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
                if (value.size >= 7) showResult(value)
            }

            override fun onResponse(code: Int) {
                if (code != BluetoothClient.CODE_SUCCESS) showError()
            }
        })
    }

    /**
     * The measurement: flags, systolic, diastolic and mean pressure as SFLOAT, then the time stamp
     * (flag bit 1) and the pulse rate (flag bit 2) when present.
     */
    private fun showResult(value: ByteArray) {
        val flags = value[0].toInt()
        val pulseAt = if (flags and 0x02 != 0) 14 else 7
        val pulse = if (flags and 0x04 != 0 && value.size >= pulseAt + 2) sfloat(value, pulseAt).toInt() else 0
        stopNotify()
        startWithPop(BioBpResultFragment().apply {
            arguments = bundleOf(
                "arg1" to toMmHg(value, 1).toInt(),
                "arg2" to toMmHg(value, 3).toInt(),
                "arg3" to pulse
            )
        })
    }

    private fun showError() {
        viewBinding.measureErrorLayout.visible()
        viewBinding.startMeasure.isEnabled = true
    }

    private fun stopNotify() {
        val client = deviceActivity.bluetoothClient
        client.unnotify(mac, BP_SERVICE, CUFF_PRESSURE, object : BleUnnotifyResponse {
            override fun onResponse(code: Int) {}
        })
        client.unnotify(mac, BP_SERVICE, BP_MEASUREMENT, object : BleUnnotifyResponse {
            override fun onResponse(code: Int) {}
        })
    }

    override fun onDestroyView() {
        stopNotify()
        // The activity keeps tracking the cuff for the result screen; only this screen's reaction ends.
        deviceActivity.registerStatusListener { _, _ -> }
        super.onDestroyView()
    }

    companion object {
        val BP_SERVICE: UUID = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb")
        val BP_MEASUREMENT: UUID = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb")
        val CUFF_PRESSURE: UUID = UUID.fromString("00002a36-0000-1000-8000-00805f9b34fb")

        /** Flag bit 0 marks kPa; 1 kPa is 7.50062 mmHg. */
        fun toMmHg(value: ByteArray, offset: Int): Float {
            val v = sfloat(value, offset)
            return if (value[0].toInt() and 0x01 != 0) v * 7.50062f else v
        }

        /** IEEE-11073 16-bit float, little endian: a 12-bit signed mantissa and a 4-bit signed exponent. */
        fun sfloat(value: ByteArray, offset: Int): Float {
            val raw = (value[offset].toInt() and 0xFF) or ((value[offset + 1].toInt() and 0xFF) shl 8)
            var mantissa = raw and 0x0FFF
            if (mantissa >= 0x0800) mantissa -= 0x1000
            var exponent = raw shr 12
            if (exponent >= 0x08) exponent -= 0x10
            return (mantissa * 10.0.pow(exponent)).toFloat()
        }
    }
}
