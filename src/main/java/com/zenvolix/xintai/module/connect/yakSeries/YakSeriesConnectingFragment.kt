/*
 * Walks the user through connecting a device passed in the fragment arguments, and shows progress
 * while the connection runs. Tapping agree requests the connect permission, makes sure Bluetooth
 * is on (through btEnableLauncher if it is off) and then starts YakSeriesBleService. From then on,
 * values of the shared BaseService.connectionStatus drive one lazily built progress dialog and a
 * countdown job. Success finishes the host and opens MyDeviceActivity, and failure moves to
 * ConnectFailFragment. The fragment must be created through newInstance so that the argument keys
 * match.
 */
package com.zenvolix.xintai.module.connect.yakSeries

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
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.requestBluetoothConnectPermission
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.util4.Toaster
import toast.getFragmentString
import toast.runIf

class YakSeriesConnectingFragment : CommonVBFragment<FragmentConnectingBinding>() {

    /**
     * Holds the countdown started on status 32; it is cancelled on status 33, on status 134 and by
     * the dialog's action button.
     */
    private var connectJob: Job? = null

    /**
     * Null when the fragment was built without newInstance arguments; connectDevice then returns
     * without doing anything.
     */
    private val device: PlatformSupportDevice? by lazy {
        arguments?.getParcelable("arg1")
    }

    private val fromSavedDevice by lazy {
        arguments?.getBoolean("arg2", false) ?: false
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts; the
     * connection is retried only when the user actually turned Bluetooth on.
     */
    private val btEnableLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            connectDevice()
        } else {
            Toaster.showText(R.string.unable_to_connect_without_bt)
        }
    }

    /**
     * Created once on first use, so every text update and dismiss acts on the same dialog
     * instance.
     */
    private val progressDialog by lazy {
        val el = View.inflate(supportActivity, R.layout.dialog_loading_progress_with_action, null)

        Dialog(supportActivity, R.style.LoadingDialogTheme).apply {
            setContentView(el)
            setCanceledOnTouchOutside(true)
            setOnDismissListener(this@YakSeriesConnectingFragment)
            val params = window?.attributes
            params?.gravity = Gravity.CENTER

            window?.attributes = params

            // The action button aborts the whole attempt: it closes the dialog, stops the
            // countdown and stops the service.
            el.findViewById<View>(R.id.actionProgress).setOnClickListener {
                dismiss()
                connectJob.cancelJobIfActive()
                YakSeriesBleService.stopService()
            }

        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.agreeToConnect.setOnClickListener {
            requestBluetoothConnectPermission {
                checkBluetoothAndConnect()
            }
        }
        binding.cancelConnect.setOnClickListener {
            cancelConnect()
            supportActivity.onBackPressed()
        }

        // Because the fragment is the lifecycle owner, it also receives the current status right
        // after it starts observing, not only later changes.
        BaseService.connectionStatus.observe(this) {
            when (it) {
                // connecting
                32 -> {
                    showProgressDialog(R.string.connecting)
                    runCountdown()
                }

                // checking password
                33 -> {
                    // Password checking replaces the countdown text, so the timer is stopped
                    // before it can overwrite it.
                    connectJob.cancelJobIfActive()
                    setProgressText(R.string.checking_password.getStringRes())
                }

                // syncing personal info
                36 -> {
                    setProgressText(R.string.syncing_personal_info.getStringRes())
                }

                // updating device settings
                38 -> {
                    setProgressText(R.string.updating_device_settings.getStringRes())
                }

                // syncing personal info failed
                137 -> {
                    Toaster.showText(R.string.sync_personal_info_failed)
                    dismissProgressDialog()
                }

                // connected
                139 -> {
                    showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                    supportActivity.finish()
                    dismissProgressDialog()
                    startActivity(Intent(supportActivity, MyDeviceActivity::class.java).apply {
                        // The screen that opens gets true only when this was a new device rather
                        // than a reconnect to a saved one.
                        putExtra("arg1", !fromSavedDevice)
                    })
                }

                // connection failed
                134 -> {
                    connectJob.cancelJobIfActive()
                    dismissProgressDialog()
                    showErrorToastRes(R.string.connect_failed)
                    start(ConnectFailFragment())
                    // LiveData hands its latest value to new observers, so replacing 134 keeps a
                    // later observer from handling the failure again.
                    BaseService.connectionStatus.postValue(201)
                }
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
    }

    override fun initBinding() = FragmentConnectingBinding.inflate(layoutInflater)

    private fun checkBluetoothAndConnect() {
        // Returns quietly if the host is not a CommonActivity, because the Bluetooth check needs
        // one.
        val activity = supportActivity as? CommonActivity ?: return
        // When this returns false, the flow continues in btEnableLauncher's callback.
        if (BluetoothUtils.ensureBluetoothEnabled(activity, btEnableLauncher)) {
            connectDevice()
        }
    }

    private fun connectDevice() {
        val device = device ?: return
        // Both the MAC and the name must be present; otherwise no status is posted and no service
        // is started.
        if (!device.mac.isNullOrEmpty() && !device.name.isNullOrEmpty()) {
            BaseService.connectionStatus.postValue(-1)
            YakSeriesBleService.startConnect(device, fromSavedDevice)
        }
    }

    private fun cancelConnect() {
        binding.agreeToConnect.isEnabled = true
        YakSeriesBleService.stopService()
    }

    /**
     * Waits 3 s, then shows 120s, 119s … 0s, one per second: 121 updates, about 124 s in total,
     * unless the job is cancelled first.
     */
    private fun runCountdown() {
        connectJob = lifecycleScope.runTask {
            delay(3000)
            var i = 120
            while (i >= 0) {
                setProgressText("${i}s")
                delay(1000)
                i--
            }
        }
    }

    /**
     * Dismisses whether or not the dialog is showing; an IllegalStateException from the dialog is
     * printed and the call still returns Unit.
     */
    override fun dismissProgressDialog(): Unit? {
        val dialog = progressDialog
        return try {
            val showing = dialog.isShowing
            dialog.dismiss()
            showing.runIf { Unit }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Unit
        }
    }

    override fun showProgressDialog(text: String, cancelable: Boolean) {
        showDialogWithText(text, cancelable)
    }

    override fun showProgressDialog(textResId: Int, cancelable: Boolean) {
        showProgressDialogById(textResId, cancelable)
    }

    override fun setProgressDialogText(text: String) {
        setProgressText(text)
    }

    /**
     * Works even while the dialog is hidden, because its content view was set when the lazy dialog
     * was built.
     */
    fun setProgressText(content: String) {
        progressDialog.findViewById<TextView>(R.id.progressText)?.text = content
    }

    /**
     * Any exception from showing the dialog is printed and swallowed, so the caller gets no signal
     * that nothing appeared.
     */
    fun showDialogWithText(text: String, cancelable: Boolean) {
        try {
            with(progressDialog) {
                setCancelable(cancelable)
                show()
                findViewById<TextView>(R.id.progressText)?.text = text
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An id of 0 shows no dialog at all.
     */
    fun showProgressDialogById(@StringRes stringId: Int, cancelable: Boolean) {
        (stringId != 0).runIf { showDialogWithText(getFragmentString(stringId), cancelable) }
    }

    /**
     * Stores the arguments under the same "arg1" and "arg2" keys that the lazy properties read.
     */
    companion object Factory {
        fun newInstance(device: PlatformSupportDevice, isConnectFromSavedDevice: Boolean) =
            YakSeriesConnectingFragment().apply {
                arguments = bundleOf(
                    "arg1" to device,
                    "arg2" to isConnectFromSavedDevice
                )
            }
    }

}
