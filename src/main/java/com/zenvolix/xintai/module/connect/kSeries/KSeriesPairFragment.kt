/*
 * Collects a device name and IMEI for the device passed in the arguments, then binds it and opens
 * the device list. The argument device pre-fills both fields, and an IMEI delivered through
 * onImeiResolved replaces the IMEI text. The next-step button checks both fields, fetches the
 * user's existing devices, copies the field values onto the device, binds it and finishes the
 * activity. The opt-in is needed for the typeOf().javaType call used to build the list parser.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.kSeries

import android.content.Intent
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
import app.device2.DeviceCommands
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class KSeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {

    /**
     * Read once from the "arg1" argument; if it is missing this stays null and the bind task
     * returns without doing anything.
     */
    private val device by lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        viewBinding.scanQrCodeIcon.setOnClickListener { startScan() }
        viewBinding.nextStep.setOnClickListener {
            // Both fields must be non-empty, so no request runs until the user has entered a name
            // and an IMEI.
            if (viewBinding.remarkText.text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_device_name))
                return@setOnClickListener
            }
            if (viewBinding.imeiText.text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_imei))
                return@setOnClickListener
            }
            // The third lambda shows the progress dialog before the work and the trailing one
            // dismisses it afterwards.
            runTask({
                val device = device ?: return@runTask

                val user = UserSession.getUser()
                // Fetched before binding, so the list holds only devices matched to the user
                // beforehand; REQUEST_NETWORK_FAILED_READ_CACHE falls back to the cached response
                // when the network request fails.
                val list = getRequest("/user/device/getUserMatch", hashMapOf("uid" to user?.uid), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()

                // The typed values overwrite the pre-filled ones, so any edits the user made are
                // what gets bound.
                device.imei = viewBinding.imeiText.text.toString()
                device.name = viewBinding.remarkText.text.toString()

                DeviceCommands.bindDevice(device)

                showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)

                checkCardActivation(device.imei)

                // Uses the pre-bind list: if it already holds IMEI 123 and 123 was entered, the
                // device list opens without the flag; otherwise it gets "arg1" = true.
                if (list.any { it.imei == device.imei }) {
                    // 该设备已经绑定
                    startActivity(Intent(supportActivity, MyDeviceActivity::class.java))
                } else {
                    // 绑定成功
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

    override fun initListeners() {
        device?.run {
            // A blank name falls back to deviceName, then to an empty string, so the field is
            // never set to null.
            val name = if (this.name.isNullOrEmpty()) this.deviceName ?: "" else this.name
            viewBinding.remarkText.setText(name)
            if (imei.isNullOrEmpty().not()) {
                viewBinding.imeiText.setText(this.imei)
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar

        setTitleRes(R.string.bind_by_device_id)
    }

    override fun onImeiResolved(imeiNumber: String) {
        viewBinding.imeiText.setText(imeiNumber)
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(layoutInflater)
    }

}
