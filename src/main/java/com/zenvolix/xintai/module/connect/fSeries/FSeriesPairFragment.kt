/*
 * Provides the form for binding a device by IMEI and remark name. The device comes from the "arg1"
 * parcelable argument, and its names and IMEI prefill the fields. The scan icon calls startScan,
 * and onImeiResolved writes a resolved IMEI into the field. Next step checks both fields, then
 * runs BindDeviceTask between the progress actions. The task reads the device and the binding back
 * through requireDeviceOf and bindingOf.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBindBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.util4.Toaster

class FSeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {
    /**
     * The argument is read lazily on first access and is null when "arg1" is absent; initListeners
     * then skips prefilling and BindDeviceTask does nothing.
     */
    private val device: PlatformSupportDevice? by lazy { arguments?.getParcelable("arg1") }

    private fun onScanClick(view: View) {
        startScan()
    }

    override fun initData() {
        with(binding) {
            viewBindingAppBar?.leftButton?.setOnClickListener {
                supportActivity.onBackPressed()
            }
            scanQrCodeIcon.setOnClickListener(this@FSeriesPairFragment::onScanClick)
            nextStep.setOnClickListener {
                // The remark is checked before the IMEI, so with both fields empty only the name
                // prompt shows.
                if (remarkText.text.isNullOrEmpty()) {
                    Toaster.show(getStringRes(R.string.plz_fill_device_name))
                } else if (imeiText.text.isNullOrEmpty()) {
                    Toaster.show(getStringRes(R.string.plz_fill_imei))
                } else runTask(
                    BindDeviceTask(this@FSeriesPairFragment),
                    null,
                    ShowProgressAction(this@FSeriesPairFragment),
                    DismissProgressAction(this@FSeriesPairFragment)
                )

            }
        }
    }

    override fun initListeners() {
        val device = device ?: return
        with(binding) {
            // A non-empty name wins; otherwise deviceName is used, or an empty string when that is
            // null. For example, with name "" and deviceName "A1" the field shows "A1".
            remarkText.setText(if (!device.name.isNullOrEmpty()) device.name else device.deviceName ?: "")
            // An empty or null IMEI leaves the field as it is.
            if (!device.imei.isNullOrEmpty()) imeiText.setText(device.imei)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun onImeiResolved(imeiNumber: String) {
        binding.imeiText.setText(imeiNumber)
    }

    internal fun requireDeviceOf(): PlatformSupportDevice? = device

    internal fun bindingOf(): FragmentFSeriesBindBinding = binding

    override fun initBinding(): FragmentFSeriesBindBinding =
        FragmentFSeriesBindBinding.inflate(layoutInflater)
}
