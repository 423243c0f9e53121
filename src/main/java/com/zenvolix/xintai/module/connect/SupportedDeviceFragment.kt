/*
 * A two-column grid screen that lists the devices the platform supports, fetched from
 * "/client/device/list", with loading, empty and error views driven by a LoadService. initViews
 * builds the adapter and registers loadService, and initData and initListeners use both, so
 * initViews has to run before them. Pull-to-refresh and the loading-callback reload both call
 * initListeners, which runs the fetch. Tapping the product "xintai4g" opens
 * AddDeviceByImeiActivity and closes this screen. Any other item goes to the connect fragment, but
 * only if it carries a duid.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentSupportDeviceBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.adapter.DeviceListAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SectionedSpanSizeLookup
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadSir
import com.zenvolix.xintai.module.DeviceLogic
import app.util4.AppLogger
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class SupportedDeviceFragment(val anchors: Int = 0) :
    CommonVBDeviceFragment<FragmentSupportDeviceBinding>() {

    /**
     * It is registered on refreshLayout, and its callbacks swap that area between the loading,
     * empty, error and content views.
     */
    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: DeviceListAdapter

    override fun initData() {
        getViewBindingAppBar()?.let {
            it.leftButton?.setOnClickListener {
                supportActivity.onBackPressed()
            }
        }
        // The block given here is the reload action. It reruns the same fetch as pull-to-refresh.
        setupLoadingCallbacks(loadService) {
            initListeners()
        }
        adapter.onItemClickListener = {
            AppLogger.debug(this.javaClass.simpleName, "$it")
            it.deviceDuid = it.duid
            if(it.product == "xintai4g"){
                startActivity(Intent(supportActivity, AddDeviceByImeiActivity::class.java))
                // Finishing the host activity means pressing back on the IMEI screen does not
                // return to this list.
                supportActivity.finish()
            }else{
                if (it.deviceDuid != null) {
                    DeviceLogic.toConnectFragment(this, it)
                }
            }
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            initListeners()
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.add_new_device)
        adapter = DeviceListAdapter(supportActivity, this)

        // 使用 GridLayoutManager
        val layoutManager = GridLayoutManager(supportActivity, 2)
        // The lookup decides, per position, how many of the 2 spans an item takes, so the adapter
        // must already exist.
        layoutManager.spanSizeLookup = SectionedSpanSizeLookup(adapter, layoutManager)
        viewBinding.deviceList.layoutManager = layoutManager
        viewBinding.deviceList.setHasFixedSize(true)

        viewBinding.deviceList.adapter = adapter
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
    }

    override fun initListeners() {
        // The four blocks, in order, are: fetch and bind, error handling, a start hook, and a
        // closing block that ends the refresh animation.
        runTask({
            // 获取设备列表
            val rollList = getRequest(
                "/client/device/list",
                hashMapOf<String, Any>("pageSize" to 30),
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()


            // This filtered list is used only for debug logging and changes nothing that is shown.
            val bpGlucometerDevices = rollList.filter { it.product == "G-777G" }
            for (device in bpGlucometerDevices) {
                AppLogger.debug("SupportedDeviceFragment", "BP_GLUCOMETER Device: $device")
            }

            adapter.setData(rollList)
            if (rollList.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            // Load-more is turned on only when a full page came back. For example, 30 items turn
            // it on and 29 turn it off.
            viewBinding.refreshLayout.setEnableLoadMore(rollList.size == 30)
        }, {
            val msg = it.getErrorMsg()
            Toaster.toastShort(msg)
            // The error view is shown even if the adapter still holds items from an earlier load.
            loadService.showCallback(ListErrorCallback::class.java)
        }, {
            // The loading view appears only on an empty list. On a refresh with items already
            // shown, only the refresh indicator appears.
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListLoadingCallback::class.java)
            }
        }, {
            viewBinding.refreshLayout.finishRefresh()
        })
    }

    override fun initBinding(): FragmentSupportDeviceBinding {
        return FragmentSupportDeviceBinding.inflate(layoutInflater)
    }

}
