/*
 * Screen for binding a device by remark name and IMEI, with both fields prefilled from a device
 * passed in the arguments under "arg1". The IMEI can also be typed or filled in by a scan through
 * onImeiResolved. Next step checks that both fields are filled, then runs a background task behind
 * a progress dialog. The task fetches a device list for the user's uid, copies the fields into the
 * device, binds it, and opens MyDeviceActivity.
 */
package com.zenvolix.xintai.module.connect.n126Series

import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBindBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.device.command.DeviceCommands
import app.session2.UserSession
import app.util4.Toaster
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class N126SeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {
    /**
     * Read once on first use; null when the arguments lack a parcelable under "arg1".
     */
    private val deviceLazy = lazy { arguments?.getParcelable<PlatformSupportDevice>("arg1") }
    private val device: PlatformSupportDevice? by deviceLazy

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.scanQrCodeIcon.setOnClickListener {
            startScan()
        }
        binding.nextStep.setOnClickListener {
            val text = binding.remarkText.text
            if (text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_device_name))
            } else if (binding.imeiText.text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_imei))
            } else {
                runTask({
                    // Without a device the task ends here, before any request, so nothing is bound
                    // and the screen stays open.
                    val device = device ?: return@runTask

                    val user = UserSession.getUser()
                    // In this cache mode the network is tried first and cached data is read only
                    // if that request fails.
                    val list = getRequest(
                        "/user/device/getUserMatch",
                        hashMapOf("uid" to user?.uid),
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toParser(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
                        .await()
                    device.imei = binding.imeiText.text.toString()
                    device.name = binding.remarkText.text.toString()
                    DeviceCommands.bindDevice(device)
                    showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                    val intent = Intent(supportActivity, MyDeviceActivity::class.java)
                    // The new IMEI is compared with the fetched list: if the list holds A and B
                    // and C was entered, "arg1" is set to true; if A was entered, no extra is set.
                    if (list.none { it.imei == device.imei })
                        intent.putExtra("arg1", true)
                    startActivity(intent)
                    supportActivity.finish()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }
    }

    override fun initListeners() {
        device?.run {
            // Shows name if it is not empty, else deviceName, else an empty string.
            binding.remarkText.setText(name.takeIf { !it.isNullOrEmpty() } ?: deviceName ?: "")
            if (!imei.isNullOrEmpty())
                binding.imeiText.setText(this.imei)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun onImeiResolved(imeiNumber: String) {
        // A scanned IMEI replaces whatever was typed in the field.
        binding.imeiText.setText(imeiNumber)
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(layoutInflater)
    }
}
