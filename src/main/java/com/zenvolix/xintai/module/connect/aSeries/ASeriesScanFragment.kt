/*
 * Scans for the Bluetooth watch passed in the arguments and lets the user pick a found device to
 * connect. On start it checks the argument, asks for permissions, makes sure Bluetooth is on, then
 * asks ASeriesBleService to start scanning. The state published by BaseService.deviceStatus is
 * copied into scanState. That state sets the hint texts and the start/stop role of the scan
 * button. It also decides whether devicesLiveData results are shown, and whether tapping a result
 * stops the scan or moves on to ASeriesConnectingFragment. Leaving the view stops a scan that is
 * still running.
 */
package com.zenvolix.xintai.module.connect.aSeries

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.transition.TransitionManager
import app.imageloader.ImageLoader
import app.util4.AppLogger
import app.util4.gone
import app.util4.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesScanBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.adapter.ScanResultAdapter
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.requestPermissions

class ASeriesScanFragment : CommonVBFragment<FragmentGSeriesScanBinding>() {

    /**
     * Read once from the arguments on first use; it is null when "arg1" is missing, and
     * initListeners then finishes the activity.
     */
    private val deviceLazy = lazy { arguments?.getParcelable<PlatformSupportDevice>("arg1") }

    private val device get() = deviceLazy.value

    // 21 idle, 22 scanning, 23 stopped, 24 cancelled
    private var scanState = 21

    private lateinit var adapter: ScanResultAdapter

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started. If the user declines, only the hints change and no scan starts.
     */
    private val enableBtLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                connectDevice()
            } else {
                binding.scanningHint.setText(R.string.bt_not_enable)
                binding.turnOnBluetoothHint.setText(R.string.turn_on_bt_and_retry)
            }
        }


    override fun initBinding(): FragmentGSeriesScanBinding {
        return FragmentGSeriesScanBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar

        adapter = ScanResultAdapter()
        binding.scanResultDeviceList.adapter = adapter

        binding.scanningHint.setText(R.string.prepare_to_connect)
        binding.scanning.gone()

        ImageLoader.loadUrl(
            ImageLoader.withFragment(this@ASeriesScanFragment),
            device?.picturePath
        ).into(binding.watchImg)
    }

    override fun initData() {

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.getHelpTips.setOnClickListener {
            val url = device?.helpLink
                ?: "https://news.example/news/detail.html?articleDuid=5eaa16b874144e07b8afd5a929f76031"
            ShowWebActivity.open(
                supportActivity,
                url
            )
        }

        // The same button toggles: during a scan (22) it stops it, otherwise it reruns the whole
        // permission and Bluetooth chain.
        binding.scanAgain.setOnClickListener {

            if (scanState == 22) {
                ASeriesBleService.stopSport()
            } else {
                requestPermissionsAndScan()
            }
        }

        // Results that arrive outside the scanning state are ignored, so after a stop or cancel
        // the list keeps what was last shown.
        ASeriesBleService.devicesLiveData.observe(this) { resultList ->
            if (scanState == 22) {
                adapter.setNewInstance(resultList.toMutableList())
            }
        }

        // scanState is updated before the UI switch so the click handlers and the results observer
        // act on the newest state.
        BaseService.deviceStatus.observe(this) {
            scanState = it
            // Animates the visibility and text changes made in the branches below.
            TransitionManager.beginDelayedTransition(binding.root)
            when (scanState) {
                21 -> {
                    AppLogger.log(this::class.java.simpleName, "scan state idle")
                    binding.scanningHint.setText(R.string.prepare_to_connect)
                    binding.turnOnBluetoothHint.visible()
                    binding.turnOnBluetoothHint.setText(R.string.make_sure_to_turn_on_ble)
                    binding.scanning.gone()
                    adapter.data.clear()
                    binding.scanAgain?.setText(R.string.start_scanning)
                }
                22 -> {
                    AppLogger.log(this::class.java.simpleName, "scan state scanning")
                    binding.scanningHint.text =
                        String.format(
                            getStringRes(R.string.scanning_device),
                            device?.deviceModel?.uppercase()
                        )
                    binding.turnOnBluetoothHint.visible()
                    binding.turnOnBluetoothHint.setText(R.string.make_sure_bt_is_ok)
                    binding.scanning.visible()
                    adapter.data.clear()
                    binding.scanAgain.setText(R.string.stop_scanning)
                }
                // Stopped and cancelled leave the result list in place so a device can still be
                // picked.
                23 -> {
                    AppLogger.log(this::class.java.simpleName, "scan state stopped")
                    binding.scanAgain?.setText(R.string.start_scanning)
                    binding.scanningHint?.setText(R.string.scan_finish)
                    binding.turnOnBluetoothHint?.gone()
                    binding.turnOnBluetoothHint?.text = ""
                    binding.scanning?.gone()
                }
                24 -> {
                    AppLogger.log(this::class.java.simpleName, "scan state cancelled")
                    binding.scanAgain?.setText(R.string.start_scanning)
                    binding.scanningHint?.setText(R.string.scan_cancelled)
                    binding.turnOnBluetoothHint?.gone()
                    binding.turnOnBluetoothHint?.text = ""
                    binding.scanning?.gone()
                }
            }
        }

        // A tap while scanning only stops the scan; the user taps again once the state has left
        // 22. Otherwise the chosen MAC, the name and a fixed password are written into the device,
        // which is passed on with "arg2" false.
        adapter.onConnectListener = {
            if (scanState == 22) {
                ASeriesBleService.stopSport()
            } else {
                device?.let { device ->
                    device.mac = it.mac
                    device.name = it.deviceName
                    device.password = "0000"
                    startWithPop(
                        ASeriesConnectingFragment().apply {
                            arguments = bundleOf("arg1" to device, "arg2" to false)
                        }
                    )
                }
            }
        }

    }

    /**
     * The argument check happens here; without a device the activity closes before any permission
     * request or scan.
     */
    override fun initListeners() {
        if (device != null) {
            requestPermissionsAndScan()
        } else {
            supportActivity.finish()
        }
    }

    /**
     * Stops an active scan before the view goes away, so the service does not keep scanning for a
     * screen that is gone.
     */
    override fun onDestroyView() {
        if (scanState == 22) {
            ASeriesBleService.stopSport()
        }
        super.onDestroyView()
    }

    /**
     * On API 31 and above the Bluetooth scan and connect runtime permissions are added. Granting
     * leads to checkBluetoothEnabled; both refusal callbacks finish the activity.
     */
    private fun requestPermissionsAndScan() {
        val permissions = arrayListOf<String>()

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)

        if (Build.VERSION.SDK_INT >= 31) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        requestPermissions(R.string.bluetooth_permission_hint,
            permissions,
            {
                checkBluetoothEnabled()
            },
            {
                supportActivity.finish()
            }) { _: Boolean, _: Boolean ->
            supportActivity.finish()
        }
    }

    /**
     * Nothing happens when the host activity is not a CommonActivity. A true result from
     * ensureEnabled starts the scan at once; otherwise the scan starts from the callback of the
     * launcher it is given.
     */
    private fun checkBluetoothEnabled() {
        (supportActivity as? CommonActivity)?.let { activity ->
            if (BluetoothUtils.ensureEnabled(activity, enableBtLauncher)) {
                connectDevice()
            }
        }
    }

    /**
     * With a null device no scan is started.
     */
    private fun connectDevice() {
        device?.let {
            ASeriesBleService.startScanService(it)
        }
    }

}
