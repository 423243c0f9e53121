/*
 * Runs a Bluetooth scan for the one device passed in the arguments, lists what it finds and passes
 * the chosen result on to the connecting screen. Startup goes from permission, to the Bluetooth
 * check, to GSeriesBleService.startSearchService. BaseService.deviceStatus then sends state codes
 * that update scanState and redraw the hints. searchResults fills the adapter only while scanState
 * is 22. The same field decides whether the button stops or restarts the scan, and whether a pick
 * or view teardown stops it first.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.transition.TransitionManager
import com.welvaria.za.R
import app.imageloader.ImageLoader
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesScanBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.adapter.GSeriesScanResultAdapter
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.requestBluetoothConnectPermission
import com.zenvolix.xintai.tools.getStringRes
import app.util4.AppLogger
import app.util4.Toaster
import toast.gone
import toast.visible

class GSeriesScanFragment : CommonVBFragment<FragmentGSeriesScanBinding>() {

    /**
     * Read once, on first access. It is null when "arg1" is absent, and initListeners then closes
     * the activity.
     */
    private val device by lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }
    private lateinit var adapter: GSeriesScanResultAdapter

    // scan state reported by BaseService: 21 idle, 22 scanning, 23 stopped, 24 cancelled
    private var scanState = 21

    /**
     * The launcher is registered as a field initializer, so it exists before the fragment starts,
     * as the Activity Result API requires. Any result other than RESULT_OK leaves the search
     * unstarted and shows retry hints instead.
     */
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                connectDevice()
            } else {
                viewBinding.scanningHint.setText(R.string.bt_not_enable)
                viewBinding.turnOnBluetoothHint.setText(R.string.turn_on_bt_and_retry)
            }
        }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        adapter = GSeriesScanResultAdapter()
        viewBinding.scanResultDeviceList.adapter = adapter
        viewBinding.scanningHint.setText(R.string.prepare_to_connect)
        gone(viewBinding.scanning)
        ImageLoader.load(ImageLoader.with(this), device?.picturePath).apply {
            into(viewBinding.watchImg)
        }
    }

    override fun initListeners() {
        // Without a device there is nothing to search for, so the host activity is finished
        // instead of showing an empty scan.
        if (device != null) {
            requestBluetoothConnectPermission {
                checkBluetoothAndConnect()
            }
        } else {
            supportActivity.finish()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.getHelpTips.setOnClickListener {
            val link = device?.helpLink
                ?: "https://help.example/news/detail.html?articleDuid=5eaa16b874144e07b8afd5a929f76031"
            ShowWebActivity.open(supportActivity, link)
        }
        viewBinding.scanAgain.setOnClickListener {
            // While scanning (22) the button stops the scan. In any other state it runs the
            // permission and Bluetooth checks again before starting a new search.
            if (scanState == 22) {
                // stop the ongoing scan
                GSeriesBleService.stopScan()
            } else {
                requestBluetoothConnectPermission {
                    checkBluetoothAndConnect()
                }
            }
        }
        GSeriesBleService.searchResults.observe(this) {
            // Results that arrive once the state has left 22 are ignored, so the list keeps what
            // it showed when the scan ended.
            if (scanState == 22) {
                adapter.setNewInstance(it.toMutableList())
            }
        }
        BaseService.deviceStatus.observe(this) {
            scanState = it
            // Animates the visibility and text changes made by whichever branch runs below.
            TransitionManager.beginDelayedTransition(viewBinding.root)
            when (it) {
                21 -> {
                    AppLogger.log(javaClass.simpleName, "scan state idle")
                    viewBinding.scanningHint.setText(R.string.prepare_to_connect)
                    visible(viewBinding.turnOnBluetoothHint)
                    viewBinding.turnOnBluetoothHint.setText(R.string.make_sure_to_turn_on_ble)
                    gone(viewBinding.scanning)
                    // The list is emptied when entering idle or scanning, so results from an
                    // earlier scan are not shown with new ones.
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    viewBinding.scanAgain.setText(R.string.start_scanning)
                }

                22 -> {
                    AppLogger.log(javaClass.simpleName, "scan state scanning")
                    val txt = getStringRes(R.string.scanning_device)
                    viewBinding.scanningHint.text =
                        String.format(txt, device?.deviceModel?.uppercase())
                    visible(viewBinding.turnOnBluetoothHint)
                    viewBinding.turnOnBluetoothHint.setText(R.string.make_sure_bt_is_ok)
                    visible(viewBinding.scanning)
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    viewBinding.scanAgain.setText(R.string.stop_scanning)
                }

                23 -> {
                    AppLogger.log(javaClass.simpleName, "scan state stopped")
                    viewBinding.scanAgain.setText(R.string.start_scanning)
                    viewBinding.scanningHint.setText(R.string.scan_finish)
                    gone(viewBinding.turnOnBluetoothHint)
                    // States 23 and 24 differ only in the hint text. Both hide the spinner and the
                    // Bluetooth hint and keep the listed results.
                    viewBinding.turnOnBluetoothHint.setText("")
                    gone(viewBinding.scanning)
                }

                24 -> {
                    AppLogger.log(javaClass.simpleName, "scan state cancelled")
                    viewBinding.scanAgain.setText(R.string.start_scanning)
                    viewBinding.scanningHint.setText(R.string.scan_cancelled)
                    gone(viewBinding.turnOnBluetoothHint)
                    viewBinding.turnOnBluetoothHint.setText("")
                    gone(viewBinding.scanning)
                }
            }
        }
        // A running scan is stopped before connecting. Bluetooth is checked again here because it
        // may have been turned off after the results were listed.
        adapter.onConnectListener = { result ->
            if (scanState == 22) {
                GSeriesBleService.stopScan()
            }
            if (BluetoothUtils.isBluetoothEnabled()) {
                pop()
                device?.also {
                    // The chosen result's address and name, plus a fixed password, are written
                    // into the same device object this fragment holds. That object is then passed
                    // to GSeriesConnectingFragment with false as its second argument.
                    it.mac = result.address
                    it.name = result.name
                    it.password = "0000"
                    start(GSeriesConnectingFragment.newInstance(it, false))
                }
            } else {
                Toaster.showText(R.string.bt_not_enable)
            }
        }
    }

    private fun checkBluetoothAndConnect() {
        val activity = supportActivity
        if (activity is CommonActivity) {
            // If this returns false, the search starts only later, from enableBluetoothLauncher's
            // callback on RESULT_OK. A host that is not a CommonActivity starts nothing.
            val available = BluetoothUtils.ensureBluetoothEnabled(activity, enableBluetoothLauncher)
            if (available) {
                connectDevice()
            }
        }
    }

    private fun connectDevice() {
        device?.also {
            GSeriesBleService.startSearchService(it)
        }
    }

    override fun onDestroyView() {
        // A scan still running when the view is destroyed is stopped, so it does not go on with no
        // screen to show its results.
        if (scanState == 22) {
            GSeriesBleService.stopScan()
        }
        super.onDestroyView()
    }

    override fun initBinding(): FragmentGSeriesScanBinding {
        return FragmentGSeriesScanBinding.inflate(layoutInflater)
    }
}
