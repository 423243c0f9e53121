/*
 * Collects a name and IMEI for the device passed in the fragment arguments under "arg1", binds it,
 * then opens the device list. The next-step button checks both fields and fetches the user's
 * current devices. It then writes the typed text onto the device, sends the bind command and
 * checks card activation. Finally it starts MyDeviceActivity and finishes the host activity.
 * initListeners prefills the fields from the argument, and onImeiResolved fills the IMEI field
 * after a scan.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.content.Intent
import android.view.LayoutInflater
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBindBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.checkCardActivation
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.device.binding.DeviceCommands
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class JiAiFSeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {

    /**
     * The argument is read once, on first access, and a missing bundle or key gives null.
     */
    private val deviceLazy = lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }

    private val device by deviceLazy

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.apply {
            scanQrCodeIcon.setOnClickListener {
                startScan()
            }
            nextStep.setOnClickListener {
                // The name is checked before the IMEI, so when both are empty only the name prompt
                // is shown.
                if (remarkText.text.isNullOrEmpty()) {
                    Toaster.showMessage(getStringRes(R.string.plz_fill_device_name))
                } else if (imeiText.text.isNullOrEmpty()) {
                    Toaster.showMessage(getStringRes(R.string.plz_fill_imei))
                } else {
                    runTask({
                        // With no device argument the task returns before any request, so nothing
                        // is bound and the screen stays open.
                        val theDevice = device ?: return@runTask
                        // The list is fetched before binding, so it holds the user's devices as
                        // they were before this bind; if the network fails, the cached response
                        // may be read instead.
                        val userDevices = getRequest(
                            "/user/device/getUserMatch", hashMapOf(
                                "uid" to UserSession.getUser()?.uid
                            ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()
                        // This writes the typed text into the same object taken from the
                        // arguments.
                        theDevice.imei = imeiText.text.toString()
                        theDevice.name = remarkText.text.toString()

                        DeviceCommands.bindDevice(theDevice)

                        showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)

                        checkCardActivation(theDevice.imei)

                        // The flag is passed only when the device was not already in the user's list
                        if (userDevices.any { it.imei == theDevice.imei }) {
                            startActivity(Intent(supportActivity, MyDeviceActivity::class.java))
                        } else {
                            val intent = Intent(supportActivity, MyDeviceActivity::class.java)
                            intent.putExtra("arg1", true)
                            startActivity(intent)
                        }
                        supportActivity.finish()
                    }, null, {
                        showProgressDialog(R.string.operating)
                    }) {
                        dismissProgressDialog()
                    }
                }
            }
        }
    }

    override fun initListeners() {
        device?.let {
            // A non-empty name wins; otherwise deviceName is used, and an empty string if that is
            // null too.
            binding.remarkText.setText(if (it.name.isNullOrEmpty()) (it.deviceName ?: "") else it.name)
            // An empty IMEI leaves the field as it is, so any scanned or typed value stays.
            if (!it.imei.isNullOrEmpty()) {
                binding.imeiText.setText(it.imei)
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun onImeiResolved(imeiNumber: String) {
        binding.imeiText.setText(imeiNumber)
    }
}
