/*
 * Lists nearby Bioland blood pressure monitors found over Bluetooth and connects to the one the
 * user taps. initListeners asks for location permission, plus Bluetooth scan and connect
 * permissions on Android 12 and later; once granted, startScan makes sure Bluetooth is on and runs
 * a search on the host activity's client. Search events reach searchResponse, which updates the
 * header and fills the adapter. A successful connect stores the device and its status on the host
 * BioBleBpDeviceActivity and moves on to BioBpMeasureFragment.
 */
package com.zenvolix.xintai.module.data.bp.bioDevice

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBioDeviceListBinding
import com.zenvolix.xintai.module.adapter.BioSearchResultAdapter
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.inuker.bluetooth.library.search.SearchResult
import com.inuker.bluetooth.library.search.response.SearchResponse
import app.util4.Toaster
import util.gone
import util.visible

class BioBleDeviceListFragment : CommonVBFragment<FragmentBioDeviceListBinding>() {

    companion object {}

    lateinit var adapter: BioSearchResultAdapter
    /**
     * The cast waits until first use and throws if the fragment is hosted by any other activity.
     */
    private val bleActivityLazy = lazy {
        supportActivity as BioBleBpDeviceActivity
    }
    private val bleActivity get() = bleActivityLazy.value
    lateinit var searchResponse:SearchResponse
    /**
     * Registered as a field so it exists before the fragment starts; after the user turns
     * Bluetooth on, the whole permission-then-scan flow runs again.
     */
    private val enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == Activity.RESULT_OK)
            initListeners()
        else Toaster.showText(R.string.unable_to_connect_without_bt)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            bleActivity.onBackPressedSupport()
        }
        // The lambda receives the tapped row's position, which is read again inside the callback
        // to store the device.
        adapter.connectClickListener={
            val item = adapter.getItem(it)
            val mac = item.address
            showProgressDialog(R.string.connecting)
            bleActivity.bluetoothClient.connect(mac,bleActivity.connectConfig) { i, boundler ->
                // dismiss 弹窗
                dismissProgressDialog()
                // 0 为连接成功
                if (i == 0) {
                    // The search is stopped only after a successful connect, so a failed attempt
                    // leaves scanning running.
                    bleActivity.bluetoothClient.stopSearch()
                    bleActivity.device = adapter.getItem(it)
                    // Records the MAC address as connected so the host activity can track it.
                    bleActivity.connectStatusMap[mac] = true
                    startWithPop(BioBpMeasureFragment())
                } else {
                    Toaster.showText(R.string.connect_failed)
                }
            }
        }
        // scanAgain is disabled while a search runs, so this only fires after a stop or cancel.
        viewBinding.scanAgain.setOnClickListener {
            initListeners()
        }
        viewBinding.getHelpTips.setOnClickListener {
            ShowWebActivity.Launcher.open(supportActivity,"https://help.example/news/detail.html?articleDuid=7bedf0119eee4b23a6b664c93ed380e5")
        }
    }

    override fun initListeners() {
        val requestList = arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // From API 31 (S), scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT at
        // runtime.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            requestList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            requestList.add(Manifest.permission.BLUETOOTH_SCAN)
            requestList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        // 授权成功事件
        requestPermissions(R.string.bluetooth_permission_hint, requestList,{
            startScan()
        }
        ,{
                // 拒绝后的回调 直接结束当前界面
            supportActivity.finish()
        },{ permissionList, isNeverAsk ->
            // 处理永久性拒绝的申请结果 直接结束了
            supportActivity.finish()
        })
    }

    private fun startScan() {
        // The search starts only when this returns true; otherwise enableBluetoothLauncher's
        // callback restarts the flow.
        if (BluetoothUtils.ensureBluetoothEnabled(bleActivity,enableBluetoothLauncher)){
            bleActivity.bluetoothClient.search(bleActivity.searchConfig,searchResponse)
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        adapter = BioSearchResultAdapter()
        viewBinding.bioDeviceRecyclerView.adapter = adapter
        viewBinding.bioDeviceRecyclerView.addDividerWithPadding()
        // Clears any device chosen earlier, so the host holds one only after a connect from this
        // list.
        bleActivity.device = null
        searchResponse = object: SearchResponse{
            override fun onSearchStarted() {
                viewBinding.searchTitle.setText(R.string.searching_blood_pressure_monitor)
                visible(viewBinding.searchSubTitle)
                visible(viewBinding.bioSearchProgress)
                viewBinding.scanAgain.isEnabled=false
            }

            override fun onDeviceFounded(result: SearchResult?) {
                // Null results are ignored, and only names containing "Bioland-BPM" are shown;
                // repeats of a result already in the list are skipped.
                if (result==null)return
                val name = result.name
                if (name.contains("Bioland-BPM")){
                    // 过滤掉重复的设备
                    if (adapter.data.contains(result))return
                    adapter.addData(
                        result
                    )
                }
            }

            override fun onSearchStopped() {
                viewBinding.searchTitle.setText(R.string.scan_finish)
                gone(viewBinding.searchSubTitle)
                gone(viewBinding.bioSearchProgress)
                viewBinding.scanAgain.isEnabled=true
            }

            // A cancelled search resets the UI exactly like a finished one.
            override fun onSearchCanceled() {
                viewBinding.searchTitle.setText(R.string.scan_finish)
                gone(viewBinding.searchSubTitle)
                gone(viewBinding.bioSearchProgress)
                viewBinding.scanAgain.isEnabled=true
            }
        }
    }

    override fun initBinding(): FragmentBioDeviceListBinding = FragmentBioDeviceListBinding.inflate(layoutInflater)
}
