/*
 * Runs the connect screen for a device passed in through the arguments. The agree button asks for
 * the Bluetooth connect permission, checks that Bluetooth is on and then hands the device to
 * GSeriesBleService. From then on, progress arrives only through BaseService.connectionStatus. Its
 * observer opens, retitles and closes one lazily built progress dialog and runs a countdown. It
 * then moves on to the failure page, the password page or MyDeviceActivity. The countdown job is
 * shared by the observer and the dialog's action button, so either one can stop it.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentConnectingBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.ConnectFailFragment
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.util4.Toaster
import util.getFragmentString
import util.ifTrue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class GSeriesConnectingFragment : CommonVBFragment<FragmentConnectingBinding>() {

    companion object Factory {
        /**
         * The keys arg1 and arg2 must match the lazy reads of device and connectFromSavedDevice
         * below.
         */
        fun newInstance(device: PlatformSupportDevice, isConnectFromSavedDevice: Boolean) =
            GSeriesConnectingFragment().apply {
                arguments = bundleOf("arg1" to device, "arg2" to isConnectFromSavedDevice)
            }
    }

    /**
     * Built on first use and then reused, so every status update edits the same dialog; the
     * fragment itself is passed as the dismiss listener.
     */
    private val progressDialog by lazy {
        val view =
            View.inflate(supportActivity, R.layout.dialog_loading_progress_with_action, null)
        val dialog = Dialog(supportActivity, R.style.LoadingDialogTheme)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener(this)
        val window = dialog.window
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp

        val btnAction = view.findViewById<TextView>(R.id.actionProgress)
        // Closes the dialog, stops the countdown and tells the service to disconnect, which ends
        // the attempt in progress.
        btnAction.setOnClickListener {
            dialog.dismiss()
            countdownJob.cancelJobIfActive()
            GSeriesBleService.sendDisconnect() // 终止任务
        }
        dialog
    }
    /**
     * Dismissing can throw IllegalStateException; it is printed and swallowed so later status
     * callbacks still run.
     */
    override fun dismissProgressDialog() =
        try {
            progressDialog.run {
                val r = isShowing
                dismiss()
                r.ifTrue { Unit }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    /**
     * Set by startCountdown and cancelled by the observer and by the dialog's action button; null
     * until the first countdown starts.
     */
    private var countdownJob: Job? = null

    /**
     * Read once from the arguments; if it is null, connectDevice does nothing.
     */
    private val device: PlatformSupportDevice? by lazy {
        arguments?.getParcelable("arg1")
    }
    private val connectFromSavedDevice: Boolean by lazy {
        // Falls back to false when the arguments or the key are missing.
        arguments?.getBoolean("arg2", false) ?: false
    }

    /**
     * Registered when the fragment is constructed, before it starts. A RESULT_OK from the
     * enable-Bluetooth screen goes straight to connectDevice; any other result only shows a toast.
     */
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                connectDevice()
            } else {
                Toaster.showText(R.string.unable_to_connect_without_bt)
            }
        }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.agreeToConnect.setOnClickListener {
            // If the permission is granted, the flow goes on to the Bluetooth check; both denial
            // callbacks close the whole activity.
            requestPermissions(
                R.string.bluetooth_permission_hint,
                mutableListOf(Manifest.permission.BLUETOOTH_CONNECT),
                {
                    checkBluetoothAndConnect()
                },
                {
                    supportActivity.finish()
                }, { _, _ ->
                    supportActivity.finish()
                }
            )
        }
        binding.cancelConnect.setOnClickListener {
            // Re-enables the agree button and sends a disconnect before leaving the screen.
            resetConnection()
            supportActivity.onBackPressed()
        }

        // The fragment is the lifecycle owner, so updates stop once it is destroyed. Values
        // without a branch, such as the -1 posted by connectDevice, change nothing here.
        BaseService.connectionStatus.observe(this) {
            when (it) {
                32 -> {
                    // The dialog is shown before the countdown starts, so the countdown text lands
                    // in a visible dialog.
                    showProgressDialog(R.string.connecting)
                    startCountdown()
                }
                33 -> {
                    countdownJob.cancelJobIfActive()
                    updateProgressText(getStringRes(R.string.checking_password))
                }
                134 -> {
                    countdownJob.cancelJobIfActive()
                    dismissProgressDialog()
                    showErrorToastRes(R.string.connect_failed)
                    start(ConnectFailFragment())
                    // Posting 201 replaces 134 as the held value, so an observer registered later
                    // receives 201 instead of 134.
                    BaseService.connectionStatus.postValue(201)
                }
                135 -> {
                    dismissProgressDialog()
                    // 112 is the request code passed to startForResult for the password page.
                    startForResult(GSeriesInputPasswordFragment(),112)
                }
                36 -> {
                    updateProgressText(getStringRes(R.string.syncing_personal_info))
                }
                137 -> {
                    Toaster.showText(R.string.sync_personal_info_failed)
                    dismissProgressDialog()
                }
                38 -> {
                    updateProgressText(getStringRes(R.string.updating_device_settings))
                }
                139 -> {
                    showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                    supportActivity.finish()
                    dismissProgressDialog()

                    val intent = Intent(supportActivity, MyDeviceActivity::class.java)
                    // The arg1 extra is true only when the connection did not start from a saved
                    // device.
                    intent.putExtra("arg1", !connectFromSavedDevice)
                    startActivity(intent)
                }
            }
        }
    }

    fun checkBluetoothAndConnect(){
        // Returns without doing anything if the host is not a CommonActivity. When
        // checkBluetoothEnabled returns false, connecting waits for the launcher result instead.
        val activity = (supportActivity as? CommonActivity)?:return
        if (BluetoothUtils.checkBluetoothEnabled(activity, enableBluetoothLauncher)) {
            connectDevice()
        }
    }

    fun connectDevice(){
        // Stops without notice when the device, or its mac, name or password, is null or empty;
        // otherwise it posts -1 before asking the service to connect.
        val device = device?:return
        val mac = device.mac
        if (mac.isNullOrEmpty()) {
            return
        }

        val name = device.name
        if (name.isNullOrEmpty()){
            return
        }

        val pw = device.password
        if (pw.isNullOrEmpty()){
            return
        }

        BaseService.connectionStatus.postValue(-1)
        GSeriesBleService.startConnect(device, connectFromSavedDevice) // 开始连接
    }

    private fun startCountdown(){
        // Waits 3000 ms, then writes the remaining seconds once per second. The loop runs 121
        // times, showing 120s, 119s and so on down to 0s, which ends about 124 seconds after the
        // start.
        countdownJob = lifecycleScope.runTask {
            delay(3000L)
            var remainingTime = 120 // 剩余时间（秒）
            for (i in 0..120) {
                val seconds = remainingTime
                updateProgressText("${seconds}s")
                delay(1000L)
                remainingTime -= 1
            }
        }
    }

    private fun updateProgressText(content: String){
        // Touching progressDialog builds it if needed but never shows it; a null lookup skips the
        // update.
        val progressText = progressDialog.findViewById<TextView>(R.id.progressText)
        progressText?.text = content
    }

    override fun showProgressDialog(@StringRes stringId: Int, cancelable: Boolean) {
        showProgressDialogWithStringId(stringId, cancelable)
    }

    override fun showProgressDialog(text: String, cancelable: Boolean) {
        showProgressWithText(text, cancelable)
    }

    private fun showProgressWithText(text : String, cancelable: Boolean) {
        // If show throws, the error is printed and the text is not set.
        try {
            progressDialog.setCancelable(cancelable)
            progressDialog.show()
            val progressText = progressDialog.findViewById<TextView>(R.id.progressText)
            progressText?.text = text
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showProgressDialogWithStringId(
        @StringRes stringId: Int,
        cancelable: Boolean
    ) {
        val string = getFragmentString(stringId)
        (stringId != 0).ifTrue { showProgressWithText(string, cancelable) }
    }

    override fun setProgressDialogText(text: String) {
        updateProgressText(text)
    }

    override fun initBinding() = FragmentConnectingBinding.inflate(layoutInflater)

    /**
     * Called by the cancel button before it navigates back.
     */
    private fun resetConnection(){
        binding.agreeToConnect.isEnabled = true
        GSeriesBleService.sendDisconnect()
    }
}
