/*
 * Lets the user bind the device passed in as "arg1" by entering a name and an IMEI, either typed
 * or filled from a scan. Fields are prefilled from that device. On confirm, a background task
 * loads the user's matched devices, writes the entered values onto the device, binds it, and opens
 * MyDeviceActivity. The activity gets a flag when the IMEI was not already matched, and the task
 * runs behind a progress dialog.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.atSeries

import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBindBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.device.DeviceCommandSender
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AtSeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {

    /**
     * Read once and cached, so every access returns the same object. It is null when arguments or
     * the key are absent, and then nothing is prefilled and confirming binds nothing.
     */
    private val deviceArgument by lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }

    /**
     * Because the lazy value is cached, the imei and name assigned in the task persist on that
     * same argument object.
     */
    private val device get() = deviceArgument

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.scanQrCodeIcon.setOnClickListener {
            this.startScan()
        }
        binding.nextStep.setOnClickListener {
            // Name is checked before IMEI, so with both empty only the name message appears.
            // Inside the task, the matched list is fetched before the IMEI is overwritten, so the
            // later comparison reflects devices bound before this one.
            if (binding.remarkText.text.isNullOrEmpty()) Toaster.showMessage(R.string.plz_fill_device_name.getStringRes())
            else if (binding.imeiText.text.isNullOrEmpty()) Toaster.showMessage(R.string.plz_fill_imei.getStringRes())
            else runTask(block = {
                val device = device ?: return@runTask
                val user = UserSession.instance.user
                val matchedDevices = getRequest("/user/device/getUserMatch",
                    hashMapOf("uid" to user?.uid),
                    enableEncrypt = true,
                    enableCache = false,
                    cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
                    .await()
                device.imei = binding.imeiText.text.toString()
                device.name = binding.remarkText.text.toString()
                DeviceCommandSender.bindDeviceIfValid(device)
                showToastWithIconRes(
                    R.string.connect_success,
                    R.drawable.ic_done
                )
                val intent = Intent(supportActivity, MyDeviceActivity::class.java)
                // flag a device the user has not bound before
                if (matchedDevices.none { it.imei == device.imei })
                    intent.putExtra("arg1", true)
                startActivity(intent)
                supportActivity.finish()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initListeners() {
        device?.let { device ->
            binding.remarkText.setText(if (device.name.isNullOrEmpty()) device.deviceName ?: "" else device.name)
            // Only fills the IMEI when the device already has one, leaving the field as it is
            // otherwise.
            if (device.imei.isNullOrEmpty().not()) binding.imeiText.setText(device.imei)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    /**
     * Receives the scanned IMEI and replaces any typed text.
     */
    override fun onImeiResolved(imeiNumber: String) {
        binding.imeiText.setText(imeiNumber)
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(layoutInflater)
    }
}
