/*
 * Runs the A-series connect screen: the user's consent leads through permission and Bluetooth
 * checks to binding the device given in the arguments. The screen then follows the shared
 * BaseService.connectionStatus codes to drive a progress dialog, a countdown, the failure screen
 * or the jump to MyDeviceActivity. The observer, connectStarted and countdownJob share state, so
 * connectDevice must run before a 139 is acted on, and the countdown started on 32 is cancelled by
 * 33 or 134.
 */
package com.zenvolix.xintai.module.connect.aSeries

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentConnectingBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.ConnectFailFragment
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.module.connect.unbindASeries
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.BluetoothUtils.ensureBluetoothEnabled
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.util4.Toaster

class ASeriesConnectingFragment : CommonVBFragment<FragmentConnectingBinding>() {
    /**
     * Read lazily from the "arg1" Parcelable argument; it stays null when there are no arguments,
     * and connectDevice then does nothing.
     */
    private val deviceLazy = lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }
    private val device: PlatformSupportDevice? by deviceLazy

    /**
     * False when there are no arguments or "arg2" is missing; its negation is passed to
     * MyDeviceActivity on success.
     */
    private val isNewDeviceLazy = lazy { arguments?.getBoolean("arg2", false) ?: false }
    private val isNewDevice: Boolean by isNewDeviceLazy

    /**
     * Registered as a field so it exists before the fragment starts, as AndroidX requires; its
     * result arrives in onEnableBluetoothResult.
     */
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onEnableBluetoothResult)


    /**
     * Holds the countdown started on 32 so that 33 and 134 can cancel it.
     */
    private var countdownJob: Job? = null

    // Set once this screen starts a connection, so a 139 left from an earlier connection, which
    // LiveData hands to the new observer, is not taken as this one's success.
    private var connectStarted = false

    /**
     * Only RESULT_OK goes on to connectDevice; a refusal shows a toast and leaves the screen
     * waiting for another tap.
     */
    private fun onEnableBluetoothResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            connectDevice()
        } else {
            Toaster.showText(R.string.unable_to_connect_without_bt)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
    }

    override fun initData() {

        viewBindingAppBar?.apply {
            leftButton.setOnClickListener {
                supportActivity.onBackPressed()
            }
        }

        // Consent asks for fine location on every version, plus scan and connect on Android 12 and
        // later; only a grant goes on to the Bluetooth check, and both other outcomes close the
        // host activity.
        binding.agreeToConnect.setOnClickListener {
            val permissions = arrayListOf<String>().apply {
                add(Manifest.permission.ACCESS_FINE_LOCATION)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                    add(Manifest.permission.BLUETOOTH_SCAN)
                    add(Manifest.permission.BLUETOOTH_CONNECT)
                }
            }
            requestPermissions(
                R.string.bluetooth_permission_hint, permissions,
                { checkBluetoothAndConnect() },
                { supportActivity.finish() }
            ) { _, _ ->
                supportActivity.finish()
            }
        }


        binding.cancelConnect.setOnClickListener {
            onCancelConnect()
            supportActivity.onBackPressed()
        }


        // react to the connection state codes posted through BaseService
        BaseService.connectionStatus.observe(this) {
            when (it) {
                // Stops the countdown, opens ConnectFailFragment and posts 201, so 134 is no
                // longer the stored value.
                134 -> {
                    cancelJobIfActive(countdownJob)
                    dismissProgressDialog()
                    showErrorToastRes(R.string.connect_failed)
                    start(ConnectFailFragment())
                    BaseService.connectionStatus.postValue(201)
                }
                32 -> {
                    showProgressDialog(R.string.connecting)
                    startCountdown()
                }
                // Cancelling here keeps the countdown text from overwriting the syncing message.
                33 -> {
                    cancelJobIfActive(countdownJob)
                    setProgressDialogText(getStringRes(R.string.syncing_personal_info))
                }
                38 -> {
                    setProgressDialogText(getStringRes(R.string.updating_device_settings))
                }
                137 -> {
                    Toaster.showText(R.string.sync_personal_info_failed)
                    dismissProgressDialog()
                }
                139 -> {
                    if (!connectStarted) return@observe
                    showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                    supportActivity.finish()
                    dismissProgressDialog()
                    startActivity(Intent(supportActivity, MyDeviceActivity::class.java).apply {
                        putExtra("arg1", !isNewDevice)
                    })
                }
            }
        }
    }

    override fun initBinding(): FragmentConnectingBinding {
        return FragmentConnectingBinding.inflate(layoutInflater)
    }


    /**
     * Re-enables the consent button, then runs unbindASeries with the operating dialog shown from
     * start to finally.
     */
    private fun onCancelConnect() {
        binding.agreeToConnect.isEnabled = true
        runTask({ unbindASeries() }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    private fun checkBluetoothAndConnect() {
        // Returns without connecting if the host is not a CommonActivity. When
        // ensureBluetoothEnabled returns false, nothing connects here, and the only other route
        // into connectDevice is onEnableBluetoothResult.
        val activity = supportActivity as? CommonActivity ?: return
        if (ensureBluetoothEnabled(activity, enableBluetoothLauncher)) {
            connectDevice()
        }
    }

    private fun connectDevice() {
        // Does nothing when the device, its mac or its name is missing. Posting -1 replaces the
        // last stored status before the bind.
        val device = device ?: return
        if (device.mac.isNullOrEmpty() || device.name.isNullOrEmpty()) return
        BaseService.connectionStatus.postValue(-1)
        connectStarted = true
        ASeriesBleService.bindDevice(device)
    }

    /**
     * After a 2 s pause it shows 30s, 29s and so on down to 0s, one step per second over 31 steps,
     * about 33 s in all unless 33 or 134 cancels it first.
     */
    private fun startCountdown() {
        countdownJob = runTask(lifecycleScope) {
            delay(2000)
            var countdownNum = 30
            repeat(31) {
                setProgressDialogText("${countdownNum}s")
                delay(1000)
                countdownNum -= 1
            }
        }
    }
}
