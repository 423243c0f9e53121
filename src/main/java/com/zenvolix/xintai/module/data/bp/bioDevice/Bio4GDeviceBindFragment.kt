/*
 * Lets the user type or scan a device serial and registers it for the selected family with a POST
 * request. A scan result only fills the text field. Tapping bind checks the field and runs the
 * request with a progress dialog around it. It then either shows an error toast or replaces itself
 * with the info fragment for that serial.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.bp.bioDevice

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBio4gDeviceBindBinding
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import androidx.core.os.bundleOf
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class Bio4GDeviceBindFragment : CommonVBFragment<FragmentBio4gDeviceBindBinding>() {

    /**
     * Registered as a field so the launcher exists before the fragment starts. Cancelled scans are
     * ignored, and a result without an "arg1" serial shows an unsupported-code error.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val sn = it.data?.getStringExtra("arg1")
        if (sn == null) {
            showErrorToastRes(R.string.qr_code_not_supported)
            return@registerForActivityResult
        }
        // The scanned serial only fills the field, and binding still waits for the user to tap
        // bind.
        binding.bioDeviceSn.setText(sn)
    }

    override fun initBinding(): FragmentBio4gDeviceBindBinding =
        FragmentBio4gDeviceBindBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.input_sn_code_to_add)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.ivScanQrCode.setOnClickListener {
            val intent = Intent(supportActivity, DeviceScanQRCodeActivity::class.java)
            intent.putExtra("operateAction", 6)
            scanLauncher.launch(intent)
        }
        binding.bind.setOnClickListener {
            // Only an empty field is rejected here; the text is sent as is, with no trimming or
            // format checks.
            val sn = binding.bioDeviceSn.text?.toString() ?: ""
            if (sn.isEmpty()) {
                showErrorToastRes(R.string.plz_input_device_sn)
                return@setOnClickListener
            }
            runTask({
                val params = HashMap<String, Any>()
                params["imei"] = sn
                params["uid"] = UserSession.instance.selectedFamilyId2
                // parse the response body with ResultBodyParser and wait for it
                postRequest(
                    "/userDetectionDevice/add", params, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                // These lines run only after await returns; if it throws, they are skipped and the
                // info screen is not opened.
                showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                // The info fragment gets the same "arg1" key that the activity uses, so both paths
                // show the same screen for a serial.
                startWithPop(
                    Bio4GDeviceInfoFragment().apply {
                        arguments = bundleOf("arg1" to sn)
                    }
                )
            }, {
                // The last two callbacks show and dismiss the loading dialog around the request.
                showErrorToast(it.getErrorMsg())
            }, {
                showProgressDialog(R.string.loading)
            }, {
                dismissProgressDialog()
            })
        }
    }
}
