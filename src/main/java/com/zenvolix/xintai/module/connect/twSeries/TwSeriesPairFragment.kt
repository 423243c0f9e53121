/*
 * Binds a device to the current user by its name (remark) and IMEI. Both fields are prefilled from
 * the "arg1" PlatformSupportDevice, and the IMEI can also come from a QR scan through
 * onImeiResolved. Next step checks that both fields are non-empty, then runs bindDevice behind a
 * progress dialog. bindDevice fetches the user's existing bindings, writes the typed values into
 * the argument device and binds it. It then shows a success toast, checks card activation and
 * opens MyDeviceActivity before finishing the host activity.
 */
package com.zenvolix.xintai.module.connect.twSeries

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
import device.DeviceManager
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TwSeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {
    private val deviceArgument by lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }

    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.scanQrCodeIcon.setOnClickListener {
            startScan()
        }
        viewBinding.nextStep.setOnClickListener {
            // Only null or empty text is rejected, so whitespace-only input passes.
            if (viewBinding.remarkText.text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_device_name))
                return@setOnClickListener
            }
            if (viewBinding.imeiText.text.isNullOrEmpty()) {
                Toaster.showMessage(getStringRes(R.string.plz_fill_imei))
                return@setOnClickListener
            }
            runTask({
                bindDevice()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun initListeners() {
        deviceArgument?.let { device ->
            viewBinding.remarkText.setText(device.name.orEmpty().ifEmpty { device.deviceName.orEmpty() })
            if (!device.imei.isNullOrEmpty())
                viewBinding.imeiText.setText(device.imei)
        }
    }

    /**
     * This receives the IMEI read from a scan started by startScan, overwriting any typed value.
     */
    override fun onImeiResolved(imeiNumber: String) {
        viewBinding.imeiText.setText(imeiNumber)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun bindDevice() {
        // Without the "arg1" device, nothing is bound and no navigation happens, even though
        // validation passed.
        val device = deviceArgument ?: return

        val user = UserSession.instance.user

        // The list is fetched before DeviceManager.bindDevice, so it holds the bindings from
        // before this one. The cache mode tries the network first and reads the cache only if the
        // request fails.
        val userBoundDevices = getRequest(
            "/user/device/getUserMatch", hashMapOf("uid" to user?.uid), true, false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
            .await()

        // This mutates the argument object itself, so device.imei below is the typed IMEI rather
        // than the prefilled one.
        device.apply {
            imei = viewBinding.imeiText.text.toString()
            name = viewBinding.remarkText.text.toString()
        }
        DeviceManager.bindDevice(device)

        showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
        checkCardActivation(device.imei)

        // a device the user had not bound before opens the device list with the "arg1" flag
        if (userBoundDevices.none { it.imei == device.imei }) {
            startActivity(Intent(supportActivity, MyDeviceActivity::class.java).apply {
                putExtra("arg1", true)
            })
        } else {
            startActivity(Intent(supportActivity, MyDeviceActivity::class.java))
        }

        // The host activity is finished after MyDeviceActivity is started, so going back does not
        // return to this screen.
        supportActivity.finish()
    }

}
