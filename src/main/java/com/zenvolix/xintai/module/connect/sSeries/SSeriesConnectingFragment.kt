/*
 * Drives the connection flow for the S-series device passed in under "arg1". Tapping agree asks
 * for BLUETOOTH_CONNECT, then checkPermissionAndConnect makes sure Bluetooth is on, either
 * connecting at once or waiting for the enable-Bluetooth result. connectDevice resets the shared
 * BaseService.connectionStatus and hands the device to SSeriesBleService. From then on the screen
 * only reacts to values observed on that LiveData, which drive the progress dialog, the countdown
 * job, the failure screen or the switch to MyDeviceActivity.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentConnectingBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.ConnectFailFragment
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.BluetoothUtils.checkBluetoothEnabled
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class SSeriesConnectingFragment : CommonVBFragment<FragmentConnectingBinding>() {

    /**
     * Read lazily on first use; a missing bundle or extra gives null, and connectDevice then does
     * nothing.
     */
    private val device: PlatformSupportDevice?
            by lazy {
                arguments?.getParcelable<PlatformSupportDevice>("arg1")
            }

    private var countdownJob: Job? = null

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val bluetoothEnableLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            connectDevice()
        } else {
            Toaster.showText(R.string.unable_to_connect_without_bt)
        }
    }

    fun checkPermissionAndConnect() {
        val activity = supportActivity as? CommonActivity ?: return
        // When Bluetooth is off, connecting continues only from this launcher's callback, which
        // connects on RESULT_OK and otherwise shows a toast.
        if (checkBluetoothEnabled(activity, bluetoothEnableLauncher)) {
            connectDevice()
        }
    }

    private fun connectDevice() {
        val device = device ?: return
        // Both MAC and name must be non-empty, otherwise no connection starts and the status is
        // left untouched.
        if (device.mac.isNullOrEmpty() || device.name.isNullOrEmpty()) return
        // -1 matches no branch in the observer, so it clears any earlier status before the service
        // posts new ones.
        BaseService.connectionStatus.postValue(-1)
        SSeriesBleService.startConnectOnly(device)
    }

    private fun cancelConnecting() {
        binding.agreeToConnect.isEnabled = true
        SSeriesBleService.disconnect()
    }

    override fun initBinding(): FragmentConnectingBinding {
        return FragmentConnectingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        binding.agreeToConnect.setOnClickListener {
            requestPermissions(
                R.string.bluetooth_permission_hint,
                mutableListOf(Manifest.permission.BLUETOOTH_CONNECT),
                { checkPermissionAndConnect() },
                { supportActivity.finish() },
                { _, _ -> supportActivity.finish() }
            )
        }
        binding.cancelConnect.setOnClickListener {
            cancelConnecting()
            supportActivity.onBackPressed()
        }
        // With the fragment as owner, updates arrive only while it is started, and the latest
        // value is delivered again when it becomes active.
        BaseService.connectionStatus.observe(this) { connectionStatus ->
            when (connectionStatus) {
                // connecting
                32 -> {
                    showProgressDialog(R.string.connecting)
                    startCountdown()
                }

                // connection failed
                134 -> {
                    countdownJob.cancelJobIfActive()
                    dismissProgressDialog()
                    showErrorToastRes(R.string.connect_failed)
                    start(ConnectFailFragment())
                    // 201 matches no branch, so overwriting the stored 134 keeps this failure
                    // handling from running again when the value is redelivered.
                    BaseService.connectionStatus.postValue(201)
                }

                38 -> {
                    setProgressDialogText(getStringRes(R.string.updating_device_settings))
                }

                33 -> {
                    setProgressDialogText(getStringRes(R.string.syncing_personal_info))
                }

                137 -> {
                    Toaster.showText(R.string.sync_personal_info_failed)
                    dismissProgressDialog()
                }

                // connected and set up
                139 -> {
                    // On success the host activity is finished and MyDeviceActivity is opened in
                    // its place.
                    showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                    supportActivity.finish()
                    dismissProgressDialog()
                    startActivity(Intent(supportActivity, MyDeviceActivity::class.java))
                }
            }
        }
    }

    // After a short wait, shows a seconds countdown from 120 down to 0 in the progress dialog
    private fun startCountdown() {
        // Cancelling first means a repeated connecting status restarts the countdown instead of
        // leaving two jobs writing to the same dialog.
        countdownJob.cancelJobIfActive()
        countdownJob = runTask(lifecycleScope) {
            delay(3000)
            var countdown = 120
            repeat(countdown + 1) {
                setProgressDialogText("${countdown}s")
                delay(1000)
                countdown--
            }
        }
    }
}
