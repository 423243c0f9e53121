/*
 * A pairing screen that takes a device name and IMEI, either typed or filled in by a scan
 * callback, and binds the device passed in the arguments to the signed-in user. The fields are
 * prefilled from that device's name and IMEI. On the next step, both fields are checked for text.
 * A background task then fetches the user's matched devices, writes the entered values into the
 * device object, binds it and opens MyDeviceActivity before this activity finishes.
 */
package com.zenvolix.xintai.module.connect.m3Series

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
import app.device.settings.DeviceSettingsRepository
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class M3SeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {

    /**
     * Read once from the "arg1" argument. If it is null, the submit task returns before sending
     * any request.
     */
    private val device: Lazy<PlatformSupportDevice?> = lazy {
        arguments?.getParcelable("arg1")
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        viewBinding.scanQrCodeIcon.setOnClickListener {
            startScan()
        }

        viewBinding.nextStep.setOnClickListener { _ ->
            val remark = viewBinding.remarkText.text
            // isNullOrEmpty only rejects empty text, so a name made only of spaces passes.
            if (remark.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_device_name))
                return@setOnClickListener
            }
            val imei = viewBinding.imeiText.text
            if (imei.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_imei))
                return@setOnClickListener
            }
            runTask({
                // This local shadows the lazy property for the rest of the task.
                val device = device.value ?: return@runTask

                val user = UserSession.user
                // The uid entry is null when no user session exists.
                val dataApi = getRequest(
                    "/user/device/getUserMatch",
                    hashMapOf("uid" to user?.uid),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                val api = dataApi.toAwait(
                    ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)
                )
                // The list is fetched before the device fields change, but the later check uses
                // the newly entered IMEI. For example, with matches [A] and an entered B, the
                // extra is set.
                val list = api.await()

                // The text is read again inside the task, so an edit made after validation is what
                // gets saved.
                device.imei = viewBinding.imeiText.text.toString()
                device.name = viewBinding.remarkText.text.toString()
                DeviceSettingsRepository.bindDeviceAndNotify(device)
                showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                val i = Intent(supportActivity, MyDeviceActivity::class.java)
                // flag the device when it was not among the user's matched devices before
                if (list.none { it.imei == device.imei }) {
                    i.putExtra("arg1", true)
                }
                startActivity(i)
                supportActivity.finish()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    /**
     * The scan result replaces anything already typed in the IMEI field.
     */
    override fun onImeiResolved(imeiNumber: String) {
        viewBinding.imeiText.setText(imeiNumber)
    }

    override fun initListeners() {

        val device = device.value
        if (device != null) {

            // The custom name wins when it is non-empty. Otherwise deviceName is used, then an
            // empty string.
            viewBinding.remarkText.setText(
                if (!device.name.isNullOrEmpty()) device.name else device.deviceName ?: "")

            val imei = device.imei
            // A device without an IMEI leaves whatever the field already holds.
            if (!imei.isNullOrEmpty()) {
                viewBinding.imeiText.setText(imei)
            }

        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return  FragmentFSeriesBindBinding.inflate(layoutInflater)
    }
}
