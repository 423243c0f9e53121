/*
 * Screen that registers a blood glucose meter to the selected family member, using an ID that is
 * typed in or scanned. A QR scan result fills the ID field. Tapping bind posts the ID with the
 * selected family id and shows a progress dialog while the request runs. On success it confirms
 * and closes the screen.
 */
package com.zenvolix.xintai.module.data.bs

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import app.util4.Toaster
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBindGlucometerBinding
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 绑定血糖仪
 */
class BindGlucometerActivity : CommonVBActivity<ActivityBindGlucometerBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BindGlucometerActivity::class.java))
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts. A cancelled scan
     * (non-OK result) leaves the field unchanged.
     */
    private val qrScanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // An OK result without an "arg1" extra is treated as an unsupported code and shows
                // an error toast instead.
                val sn = result.data?.getStringExtra("arg1")
                if (sn != null) viewBinding.glucometerId.setText(sn)
                else showErrorToastRes(R.string.qr_code_not_supported)
            }
        }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        viewBinding.ivScanQrCode.setOnClickListener {
            qrScanLauncher.launch(Intent(this, DeviceScanQRCodeActivity::class.java).apply {
                putExtra("operateAction", 5)
            })
        }
        viewBinding.bindGlucometer.setOnClickListener {
            val imei = viewBinding.glucometerId.text.toString()
            // Only an empty field is rejected here; whitespace-only input is still sent.
            if (imei.isEmpty()) {
                Toaster.showText(R.string.plz_input_device_id)
                return@setOnClickListener
            }
            // onStart shows the progress dialog, and onFinally dismisses it whether the request
            // succeeds or throws.
            runTask({
                postRequest(
                    "/userDetectionDevice/add",
                    hashMapOf("imei" to imei, "uid" to UserSession.getSelectedFamilyId2()),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                // Reached only when await returns without throwing. The parsed body is typed as
                // Any and not used.
                showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                finish()
            }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        // The back button listener and setAppBarTitle both rely on this assignment. initData uses
        // safe calls, so it attaches nothing if the app bar is unset.
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.add_new_device)
    }

    override fun initBinding() = ActivityBindGlucometerBinding.inflate(layoutInflater)
}
