/*
 * Binds a device to the current user: the device comes in through the fragment arguments, and the
 * user enters or scans its IMEI and types a display name. Arguments and scan results fill the two
 * fields. On "next", the user's matched device list is fetched, the typed values are written into
 * the device, and it is saved. The app then opens MyDeviceActivity and closes the host activity.
 */
package com.zenvolix.xintai.module.connect.iw36Series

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
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import device.command.DeviceCommandSender
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster

class IW36SeriesPairFragment: CommonVBDeviceFragment<FragmentFSeriesBindBinding>()  {
    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.scanQrCodeIcon.setOnClickListener {
            startScan()
        }
        // Validation stops at the first empty field, name before IMEI, so only one message shows;
        // the request runs only when both fields hold text.
        viewBinding.nextStep.setOnClickListener {
            if (viewBinding.remarkText.text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_device_name))
            }
            else if (viewBinding.imeiText.text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_imei))
            }
            else
            {
                runTask({
                    // With no device argument the task returns early, so nothing is saved and no
                    // navigation happens, though the progress dialog is still shown and then
                    // dismissed in onFinally.
                    val d = device ?: return@runTask
                    val user = UserSession.getUser()
                    // CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE asks the network first and reads
                    // the cache only if that fails; a failure of both ends the task before
                    // anything is saved.
                    val list = getRequest("/user/device/getUserMatch",
                        hashMapOf("uid" to user?.uid), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
                        .await()
                    // The typed values overwrite the argument device's fields after the list is
                    // fetched, so the check below compares list entries against the newly entered
                    // IMEI.
                    d.imei = viewBinding.imeiText.text.toString()
                    d.name =  viewBinding.remarkText.text.toString()
                    DeviceCommandSender.saveDeviceIfMatched(d)
                    showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                    val i = Intent(supportActivity, MyDeviceActivity :: class.java)
                    // flag a device that is not yet in the user's device list
                    if (list.none { it.imei == d.imei }) {
                        i.putExtra("arg1", true)
                    }
                    startActivity(i)
                    supportActivity.finish()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                } , onFinally = {dismissProgressDialog()})
            }
        }
    }
    /**
     * Read once on first use from the "arg1" parcelable argument; it is null when the caller
     * passed none, which turns off prefilling and saving.
     */
    private val device: PlatformSupportDevice? by lazy {
        arguments?.getParcelable("arg1")
    }
    override fun initListeners() {
        device?.let {
            var name = it.name
            // A blank custom name falls back to the device type name, and to an empty string if
            // that is null too, so the field is never set from null.
            if (name.isNullOrEmpty()) name = it.deviceName ?: ""
            viewBinding.remarkText.setText(name)
            if (!it.imei.isNullOrEmpty()) {
                viewBinding.imeiText.setText(it.imei)
            }
        }
    }
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        title = R.string.bind_by_device_id
    }

    /**
     * Writes the resolved IMEI, such as one from the scan started by the QR icon, into the field
     * and replaces any text already there.
     */
    override fun onImeiResolved( imeiNumber: String) {
        viewBinding.imeiText.setText(imeiNumber)
    }

    override fun initBinding(): FragmentFSeriesBindBinding =
        FragmentFSeriesBindBinding.inflate(LayoutInflater.from(requireContext()))
}
