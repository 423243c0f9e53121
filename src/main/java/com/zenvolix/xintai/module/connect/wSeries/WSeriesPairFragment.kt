/*
 * Lets the user confirm a device name and IMEI, then binds the device passed in the "arg1"
 * argument. The IMEI can be typed, scanned or resolved. The fields are pre-filled from that
 * device. The next-step button checks that both fields are filled and runs a background task with
 * a progress dialog. The task fetches the user's current devices, writes the field values into the
 * device, syncs it and opens MyDeviceActivity, flagged when the IMEI is new. The file-level opt-in
 * is needed for typeOf().javaType, which is experimental in the standard library.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.wSeries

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
import app.device3.DeviceCommands
import app.session2.UserSession
import app.util4.Toaster
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class WSeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {

    /**
     * Reads the argument only on first access, and yields null when there are no arguments or no
     * "arg1" entry.
     */
    private val deviceLazy = lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }
    private val device get() = deviceLazy.value

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initListeners() {
        device?.run {
            // The elvis applies only to the else branch: for example, a name of "" and a
            // deviceName of "W1" give "W1", and if both are missing the field is empty.
            viewBinding.remarkText.setText(if (!name.isNullOrEmpty()) name else deviceName ?: "")
            // Without an IMEI the field keeps whatever text it already holds.
            if (!imei.isNullOrEmpty()) {
                viewBinding.imeiText.setText(this.imei)
            }
        }
    }

    override fun initData() {
        viewBindingAppBar?.run {
            leftButton?.setOnClickListener {
                supportActivity.onBackPressedSupport()
            }
        }
        viewBinding.scanQrCodeIcon.setOnClickListener {
            startScan()
        }
        viewBinding.nextStep.setOnClickListener {
            // The name is checked before the IMEI, so only the first empty field is reported.
            if (viewBinding.remarkText.text.isNullOrEmpty()) {
                Toaster.showLong(getStringRes(R.string.plz_fill_device_name))
            } else if (viewBinding.imeiText.text.isNullOrEmpty()) {
                Toaster.showLong(getStringRes(R.string.plz_fill_imei))
            } else {
                runTask(
                    {
                        // Without a device argument the task ends at once, with no sync and no
                        // navigation.
                        val device = this@WSeriesPairFragment.device ?: return@runTask
                        val user = UserSession.user
                        // The list is fetched before the device's IMEI is overwritten. The network
                        // is tried first, and cached data is read only if the request fails.
                        val oldDevices = getRequest(
                            "/user/device/getUserMatch",
                            hashMapOf("uid" to user?.uid),
                            true,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()
                        // The edited field values replace the device's own IMEI and name before
                        // syncing, so later steps use what the user entered.
                        device.imei = viewBinding.imeiText.text.toString()
                        device.name = viewBinding.remarkText.text.toString()
                        DeviceCommands.syncDeviceInfo(device)
                        showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                        checkCardActivation(device.imei)
                        // The extra is only set when the device was not among the user's devices yet
                        if (oldDevices.any { new -> new.imei == device.imei }) {
                            startActivity(
                                Intent(
                                    supportActivity,
                                    MyDeviceActivity::class.java
                                )
                            )
                        } else {
                            startActivity(Intent(supportActivity, MyDeviceActivity::class.java).apply {
                                putExtra("arg1", true)
                            })
                        }
                        // Closes the current activity after starting MyDeviceActivity, so going
                        // back does not return to this pairing screen.
                        supportActivity.finish()
                    },
                    null,
                    onStart = {
                        showProgressDialog(R.string.operating)
                    },
                    onFinally = {
                        dismissProgressDialog()
                    }
                )
            }
        }
    }

    /**
     * Replaces any pre-filled or typed text with the resolved IMEI.
     */
    override fun onImeiResolved(imeiNumber: String) {
        viewBinding.imeiText.setText(imeiNumber)
    }
}
