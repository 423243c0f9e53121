/*
 * Scans for nearby Bluetooth watches of the model passed under the "arg1" argument, lists what is
 * found and hands the tapped one to YakSeriesConnectingFragment. initViews sets up the result
 * list, and initListeners closes the activity if no device was passed, otherwise it asks for the
 * connect permission before scanning. initData wires the clicks and two observers: results come
 * from YakSeriesBleService's live data, and the scan state comes from BaseService.deviceStatus.
 * That state is cached in scanState, which decides whether the button, a tap or onDestroyView
 * stops a running scan. When Bluetooth is off, the scan waits for the enable-Bluetooth result.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.transition.TransitionManager
import app.imageloader.ImageLoader
import app.util4.AppLogger
import app.util4.Toaster
import util.gone
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesScanBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.adapter.YakScanResultAdapter
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.requestBluetoothConnectPermission

class YakSeriesScanFragment : CommonVBFragment<FragmentGSeriesScanBinding>() {
    private lateinit var scanResultAdapter: YakScanResultAdapter
    /**
     * Read from the arguments only on first access through device; it stays null when there are no
     * arguments or no parcelable under "arg1".
     */
    private val deviceLazy: Lazy<PlatformSupportDevice?> = lazy {
        arguments?.getParcelable("arg1")
    }
    // Scan states: 21 idle, 22 scanning, 23 stopped, 24 cancelled
    private var scanState: Int = 21
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val enableBluetoothLauncher:ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onBluetoothResult(it)
    }

    /**
     * On RESULT_OK the scan starts at once; on any other result only the hints change, and the
     * user must press the button to retry.
     */
    private fun onBluetoothResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            connectDevice()
        } else {
            binding.scanningHint.setText(R.string.bt_not_enable)
            binding.turnOnBluetoothHint.setText(R.string.turn_on_bt_and_retry)
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        binding.getHelpTips.setOnClickListener {
            ShowWebActivity.open(
                supportActivity,
                device?.helpLink
                    ?: "https://help.example/news/detail.html?articleDuid=5eaa16b874144e07b8afd5a929f76031"
            )
        }
        // The same button toggles: in state 22 it stops the scan, and in every other state it
        // requests the permission again and restarts.
        binding.scanAgain.setOnClickListener {
            if (scanState == 22) {
                YakSeriesBleService.getBluetoothService()?.stopScan()
            } else {
                requestBluetoothConnectPermission {
                    checkPermissionAndStart()
                }
            }
        }
        // Each emission replaces the whole list with a mutable copy, so the adapter never shares
        // the service's list.
        YakSeriesBleService.getSearchResultsLiveData().observe(this) {
            scanResultAdapter.setNewInstance(it.toMutableList())
        }
        // Idle and scanning clear the adapter's list, while stopped and cancelled keep what was
        // found so the user can still pick a result. The delayed transition animates the
        // visibility changes below.
        BaseService.deviceStatus.observe(this) {
            scanState = it
            TransitionManager.beginDelayedTransition(binding.root)
            when (scanState) {
                23 -> {
                    AppLogger.log(this@YakSeriesScanFragment.javaClass.simpleName, "scan state stopped")
                    binding.scanAgain.setText(R.string.start_scanning)
                    binding.scanningHint?.setText(R.string.scan_finish)
                    binding.turnOnBluetoothHint?.gone()
                    binding.turnOnBluetoothHint?.text = ""
                    binding.scanning?.gone()
                }
                21 -> {
                    AppLogger.log(this@YakSeriesScanFragment.javaClass.simpleName, "scan state idle")
                    binding.scanningHint.setText(R.string.prepare_to_connect)
                    binding.turnOnBluetoothHint.visible()
                    binding.turnOnBluetoothHint.setText(R.string.make_sure_to_turn_on_ble)
                    binding.scanning.gone()
                    scanResultAdapter.data.clear()
                    binding.scanAgain.setText(R.string.start_scanning)
                }
                22 -> {
                    AppLogger.log(javaClass.simpleName, "scan state scanning")
                    binding.scanningHint.text = String.format(
                        getStringRes(R.string.scanning_device), device?.deviceModel?.uppercase()
                    )
                    binding.turnOnBluetoothHint.visible()
                    binding.turnOnBluetoothHint.setText(R.string.make_sure_bt_is_ok)
                    binding.scanning.visible()
                    scanResultAdapter.data.clear()
                    binding.scanAgain.setText(R.string.stop_scanning)
                }
                24 -> {
                    AppLogger.log(this@YakSeriesScanFragment.javaClass.simpleName, "scan state cancelled")
                    binding.scanAgain.setText(R.string.start_scanning)
                    binding.scanningHint?.setText(R.string.scan_cancelled)
                    binding.turnOnBluetoothHint?.gone()
                    binding.turnOnBluetoothHint?.text = ""
                    binding.scanning?.gone()
                }
            }
        }
        // Any running scan is stopped before the Bluetooth check, so a tap while Bluetooth is off
        // ends the scan and leaves only a toast.
        scanResultAdapter.clickListener = setClickListener@{
            if (scanState == 22) {
                YakSeriesBleService.getBluetoothService()?.stopScan()
            }
            if (!BluetoothUtils.isBluetoothEnabled()) {
                Toaster.showText(R.string.bt_not_enable)
                return@setClickListener
            } else {
                // This screen is popped before the connecting screen starts. The result's address
                // and name are written into the shared device object, which is passed on.
                pop()
                device?.let { pid ->
                    pid.mac = it.address
                    pid.name = it.name
                    start(YakSeriesConnectingFragment.newInstance(pid, false))
                }
            }
        }
    }

    override fun initListeners() {
        // Without a device there is nothing to scan for, so the host activity finishes; the return
        // skips the permission request.
        this.device ?: kotlin.run {
            supportActivity.finish()
            return
        }

        requestBluetoothConnectPermission {
            checkPermissionAndStart()
        }
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        scanResultAdapter = YakScanResultAdapter()
        binding.scanResultDeviceList.adapter = scanResultAdapter
        binding.scanningHint.setText(R.string.prepare_to_connect)
        binding.scanning.gone()
        ImageLoader.loadUrl(ImageLoader.withFragment(this), device?.picturePath).into(binding.watchImg)
    }

    override fun onDestroyView() {
        // Only an active scan (22) is stopped, because the service would otherwise keep scanning
        // after this view is gone.
        if (scanState == 22) {
            YakSeriesBleService.getBluetoothService()?.stopScan()
        }
        super.onDestroyView()
    }

    override fun initBinding(): FragmentGSeriesScanBinding = FragmentGSeriesScanBinding.inflate(layoutInflater)

    private fun checkPermissionAndStart() {
        // Hosts that are not a CommonActivity skip scanning without any message.
        val activity = supportActivity as? CommonActivity ?: return
        // A false result means Bluetooth is not on; the launcher is handed over so that
        // onBluetoothResult can start the scan later.
        if (!BluetoothUtils.checkBluetoothEnabled(activity, enableBluetoothLauncher)) {
            return
        }
        connectDevice()
    }

    private fun connectDevice() {
        // A null device makes this a no-op, and no state change is reported.
        device?.let {
            YakSeriesBleService.startScan(it)
        }
    }

    /**
     * Public accessor backed by deviceLazy, so every read after the first reuses the same parsed
     * object.
     */
    val device: PlatformSupportDevice? by deviceLazy
}
