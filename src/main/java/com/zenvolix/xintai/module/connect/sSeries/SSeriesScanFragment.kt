/*
 * Drives the screen that finds a watch over Bluetooth and hands it on to
 * SSeriesConnectingFragment. The device read from the "arg1" argument comes first; without it the
 * activity finishes. Otherwise a BLUETOOTH_CONNECT request leads through
 * requestBluetoothPermission and the enable-Bluetooth prompt to startConnection, which asks
 * SSeriesBleService to begin. The fragment does not set scanState itself; BaseService.deviceStatus
 * pushes it, and it decides whether scan results are shown, what the scan button does, and whether
 * leaving the view stops the service. A resolved device, or a tap on a listed one, replaces this
 * fragment with the connecting screen.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.transition.TransitionManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesScanBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.adapter.BluetoothDeviceAdapter
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.getStringRes
import app.imageloader.ImageLoader
import app.util4.AppLogger
import app.util4.Toaster
import util.gone
import util.visible
import java.util.Locale

@SuppressLint("MissingPermission")
class SSeriesScanFragment : CommonVBDeviceFragment<FragmentSSeriesScanBinding>() {
    private lateinit var adapter: BluetoothDeviceAdapter

    // 21 idle, 22 scanning, 23 stopped, 24 cancelled
    private var scanState = 21
    /**
     * Reads the parcelable only on first use and keeps it. It is null when the fragment has no
     * arguments or no "arg1" entry.
     */
    private val deviceLazy = lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }
    /**
     * Gets the answer to the system enable-Bluetooth prompt. Only RESULT_OK goes on to
     * startConnection; a refusal leaves the scan idle and explains why in the two hint views.
     */
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                startConnection()
            } else {
                viewBinding.scanningHint.setText(R.string.bt_not_enable)
                viewBinding.turnOnBluetoothHint.setText(R.string.turn_on_bt_and_retry)
            }
        }

    override fun initBinding(): FragmentSSeriesScanBinding {
        return FragmentSSeriesScanBinding.inflate(layoutInflater)
    }

    /**
     * Pops this fragment before pushing the connecting one, so back navigation skips the scan
     * screen. The resolved device is passed on under the same "arg1" key this fragment reads.
     */
    override fun onDeviceInfoResolved(deviceInfo: PlatformSupportDevice) {
        val mac = deviceInfo.mac
        val name = deviceInfo.deviceName
        AppLogger.info(this::class.java.simpleName, "$mac & $name")
        if (BluetoothUtils.isBluetoothEnabled()) {
            pop()
            start(SSeriesConnectingFragment().apply {
                this.arguments =
                    bundleOf("arg1" to deviceInfo)
            })
        } else {
            Toaster.showText(R.string.bt_not_enable)
        }
    }

    /**
     * A missing device ends the activity before any permission prompt is shown. A refused or
     * cancelled permission request also finishes the activity, so the screen never waits without
     * BLUETOOTH_CONNECT.
     */
    override fun initListeners() {
        if (getDevice() == null) {
            getSupportActivity().finish()
            return
        }
        requestPermissions(
            R.string.desc_request_ble_permission,
            mutableListOf(Manifest.permission.BLUETOOTH_CONNECT), onGranted = {
                requestBluetoothPermission()
            }, onBeforeCancel = {
                getSupportActivity().finish()
            }, callback = { _, _ ->
                getSupportActivity().finish()
            })
    }

    /**
     * The adapter is lateinit and is assigned here. initData's observers and click handler use it,
     * so this method must run before them.
     */
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        adapter = BluetoothDeviceAdapter()
        viewBinding.scanResultDeviceList.adapter = adapter
        viewBinding.scanningHint.setText(R.string.prepare_to_connect)
        viewBinding.scanning.gone()
        ImageLoader.loadUrl(ImageLoader.withFragment(this), getDevice()?.picturePath).into(viewBinding.watchImg)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            getSupportActivity().onBackPressed()
        }
        viewBinding.getHelpTips.setOnClickListener {
            ShowWebActivity.open(
                getSupportActivity(),
                getDevice()?.helpLink
                    ?: "https://help.example/news/detail.html?articleDuid=5eaa16b874144e07b8afd5a929f76031"
            )
        }
        // Acts as a toggle keyed on the pushed state. While scanning (22) it stops the service. In
        // any other state it runs the same permission and enable chain as initListeners, so a scan
        // can be restarted after a stop, a cancel or a refusal.
        viewBinding.scanDevice.setOnClickListener {
            if (scanState == 22) {
                SSeriesBleService.stopService()
            } else {
                requestPermissions(
                    R.string.desc_request_ble_permission,
                    mutableListOf(Manifest.permission.BLUETOOTH_CONNECT),
                    onGranted = {
                        requestBluetoothPermission()
                    },
                    onBeforeCancel = {
                        getSupportActivity().finish()
                    },
                    callback = { _, _ ->
                        getSupportActivity().finish()
                    }
                )
            }
        }
        // Any running scan is stopped before startScan, so the two do not run at the same time.
        viewBinding.scanQRCode.setOnClickListener {
            if (scanState == 22) {
                SSeriesBleService.stopService()
            }
            startScan()
        }
        // New lists are applied only while scanning, so results that arrive after a stop do not
        // replace what is shown. The list is copied because adapter.data is later cleared in
        // place.
        SSeriesBleService.devicesLiveData.observe(this) {
            if (scanState == 22) {
                adapter.setNewInstance(it.toMutableList())
                AppLogger.debug(this::class.java.simpleName, "adapter change")
            }
        }
        // The state is stored before the UI changes, so the click handlers and onDestroyView see
        // the latest value. Values other than 21–24 are stored but change no views.
        BaseService.deviceStatus.observe(this) {
            this.scanState = it
            // Animates the visibility and text changes made by the branch below.
            TransitionManager.beginDelayedTransition(viewBinding.root)
            when (scanState) {
                21 -> {
                    AppLogger.debug(SSeriesScanFragment::class.java.simpleName, "scan state idle")
                    viewBinding.scanningHint.setText(R.string.prepare_to_connect)
                    viewBinding.turnOnBluetoothHint.visible()
                    viewBinding.turnOnBluetoothHint.setText(R.string.make_sure_to_turn_on_ble)
                    viewBinding.scanning.gone()
                    adapter.data.clear()
                    viewBinding.scanDevice.setText(R.string.start_scanning)
                }

                22 -> {
                    AppLogger.debug(SSeriesScanFragment::class.java.simpleName, "scan state scanning")
                    // Locale.ROOT keeps the casing the same on every device locale; a model of
                    // "s1" is shown as "S1".
                    viewBinding.scanningHint.text = String.format(
                        getStringRes(R.string.scanning_device),
                        (getDevice()?.deviceModel)?.uppercase(Locale.ROOT)
                    )
                    viewBinding.turnOnBluetoothHint.visible()
                    viewBinding.turnOnBluetoothHint.setText(R.string.make_sure_bt_is_ok)
                    viewBinding.scanning.visible()
                    adapter.data.clear()
                    viewBinding.scanDevice.setText(R.string.stop_scanning)
                }

                23 -> {
                    AppLogger.debug(SSeriesScanFragment::class.java.simpleName, "scan state stopped")
                    viewBinding.scanDevice.setText(R.string.start_scanning)
                    viewBinding.scanningHint?.setText(R.string.scan_finish)
                    viewBinding.turnOnBluetoothHint?.gone()
                    viewBinding.turnOnBluetoothHint?.text = ""
                    viewBinding.scanning?.gone()
                }

                24 -> {
                    AppLogger.debug(SSeriesScanFragment::class.java.simpleName, "scan state cancelled")
                    viewBinding.scanDevice?.setText(R.string.start_scanning)
                    viewBinding.scanningHint?.setText(R.string.scan_cancelled)
                    viewBinding.turnOnBluetoothHint?.gone()
                    viewBinding.turnOnBluetoothHint?.text = ""
                    viewBinding.scanning?.gone()
                }
            }
        }
        // The chosen device's address and name are written into the argument's device object, and
        // that object is passed on. This overwrites whatever mac and name it held before.
        adapter.onDeviceClick = { bluetoothDevice ->
            if (scanState == 22) SSeriesBleService.stopService()
            if (BluetoothUtils.isBluetoothEnabled()) {
                pop()
                getDevice()?.let {
                    it.mac = bluetoothDevice.address
                    it.name = bluetoothDevice.name
                    start(SSeriesConnectingFragment().apply {
                        this.arguments =
                            bundleOf("arg1" to it)
                    })
                }
            } else {
                Toaster.showText(R.string.bt_not_enable)
            }
        }
    }

    /**
     * Stops a scan that is still running before the view goes away, so the service does not keep
     * scanning for a screen that no longer exists.
     */
    override fun onDestroyView() {
        if (scanState == 22) {
            SSeriesBleService.stopService()
        }
        super.onDestroyView()
    }

    /**
     * Does nothing unless the host is a CommonActivity. When ensureBluetoothEnabled reports false,
     * startConnection is left to enableBluetoothLauncher's result callback.
     */
    fun requestBluetoothPermission() {
        val activity = getSupportActivity() as? CommonActivity ?: return
        if (BluetoothUtils.ensureBluetoothEnabled(activity, enableBluetoothLauncher)) {
            startConnection()
        }
    }

    /**
     * Does nothing when there is no device argument.
     */
    fun startConnection() {
        getDevice()?.let { SSeriesBleService.startConnect(it) }
    }

    private fun getDevice(): PlatformSupportDevice? {
        return deviceLazy.value
    }
}
