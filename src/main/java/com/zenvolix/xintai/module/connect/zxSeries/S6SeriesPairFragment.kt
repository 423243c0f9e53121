/*
 * Lets the user confirm a device's name and IMEI, hands the device to DeviceCommands.bindDevice,
 * then opens MyDeviceActivity. The device comes in as a parcelable argument under "arg1".
 * initListeners fills the two text fields from it, and initData wires the back button and the
 * next-step button. On submit, both fields must be non-empty. The user's matching devices are then
 * fetched, the edited values are written into the same device object before binding, and
 * MyDeviceActivity gets an "arg1" extra of true only when the typed IMEI is absent from the
 * fetched list.
 */
package com.zenvolix.xintai.module.connect.zxSeries

import android.content.Intent
import android.view.View
import app.device.binding.DeviceCommands
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBindBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.checkCardActivation
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class S6SeriesPairFragment : CommonVBFragment<FragmentFSeriesBindBinding>() {

    /**
     * Read once, on first access of device; the value is null when there are no arguments or no
     * parcel under "arg1".
     */
    private val deviceLazy = lazy { arguments?.getParcelable<PlatformSupportDevice>("arg1") }
    @Suppress("MemberVisibilityCanBePrivate")
    val device by deviceLazy


    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun initListeners() {
        device?.let { device ->
            val name = if (!device.name.isNullOrEmpty()) {
                device.name
            } else {
                device.deviceName ?: ""
            }
            binding.remarkText.setText(name)
            if (!device.imei.isNullOrEmpty()) {
                binding.imeiText.setText(device.imei)
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.scanQrCodeIcon.visibility = View.GONE
        binding.nextStep.setOnClickListener {
            if (binding.remarkText.text.isNullOrEmpty()) {
                Toaster.showMessage(R.string.plz_fill_device_name.getStringRes())
                return@setOnClickListener
            }
            if (binding.imeiText.text.isNullOrEmpty()) {
                Toaster.showMessage(R.string.plz_fill_imei.getStringRes())
                return@setOnClickListener
            }
            runTask({
                // With no device argument the task returns without binding, and the progress
                // dialog is opened and dismissed as usual.
                val device = device ?: return@runTask
                val user = UserSession.instance.user
                // Fetched before the device is edited; this cache mode falls back to cached data
                // when the network request fails.
                val canConnectDevices = getRequest(
                    "/user/device/getUserMatch",
                    hashMapOf("uid" to user?.uid),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()
                device.imei = binding.imeiText.text.toString()
                device.name = binding.remarkText.text.toString()
                DeviceCommands.bindDevice(device)
                showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)

                checkCardActivation(device.imei)


                // Matches on the IMEI just typed, so an edited IMEI is checked by its new value.
                val canConnect = canConnectDevices.any { it.imei == device.imei }
                if (canConnect) {
                    startActivity(Intent(supportActivity, MyDeviceActivity::class.java))
                } else {
                    startActivity(Intent(supportActivity, MyDeviceActivity::class.java).apply {
                        putExtra("arg1", true)
                    })
                }

                // Closes this screen once the next activity has been started.
                supportActivity.finish()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(layoutInflater)
    }
}
