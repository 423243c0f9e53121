/*
 * Lists the user's paired devices and lets them add, connect, unbind or delete one. The list is
 * fetched from the server on every resume, on pull-to-refresh and on retry from the load-state
 * view. Each fetch replaces the adapter's items and switches the view between the empty and
 * success states. BaseService connection and data status are observed to redraw rows, and the
 * latest data status is kept in connectState. Network work goes through runTask, which takes a
 * body, an error handler, a start hook and a finish hook. initData uses the adapter and
 * loadService that initViews creates, so initViews has to run first.
 */
package com.zenvolix.xintai.module.connect

import android.content.Intent
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.ConnectedDeviceAdapter
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityMyConnectedDeviceBinding
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.connect.m3Series.DeviceUnbindingRiskWarningActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.deleteRequest
import com.zenvolix.xintai.network.getErrorCode
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RefreshErrorHandler
import com.zenvolix.xintai.tools.RefreshFinishHandler
import com.zenvolix.xintai.tools.RefreshLayoutUtils
import com.zenvolix.xintai.tools.RefreshStartHandler
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.module.DeviceLogic
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.Toaster
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class MyDeviceActivity : CommonVBActivity<ActivityMyConnectedDeviceBinding>() {

    /**
     * Read from the intent only on first access, and false when the "arg1" extra is absent.
     */
    private val isArg1Lazy = lazy { intent.getBooleanExtra("arg1", false) }
    val isArg1: Boolean get() = isArg1Lazy.value

    /**
     * Created in initViews; every listener set in initData depends on it.
     */
    lateinit var adapter: ConnectedDeviceAdapter


    /**
     * Holds the last value emitted by BaseService.dataStatus, and is 0 until the first emission.
     */
    var connectState: Int = 0
    override fun initBinding(): ActivityMyConnectedDeviceBinding {
        return ActivityMyConnectedDeviceBinding.inflate(layoutInflater)

    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.my_smart_device)
        setAppBarImage(R.drawable.ic_add)

        // Registering wraps the refresh layout so that loading, empty and error views can take its
        // place. EmptyViewInitializer then fills in the empty view's image.
        loadService = LoadSir.getDefault().register(binding.refreshLayout)
        loadService.setCallBack(ListEmptyCallback::class.java, EmptyViewInitializer)
        adapter = ConnectedDeviceAdapter()
        binding.deviceList.addDividerWithPadding()
        binding.deviceList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // Refetching on each resume keeps the list current after another screen has been in front.
        fetchDeviceList()
    }

    override fun initData() {
        viewBindingAppBar?.let {
            it.leftButton?.setOnClickListener {
                onBackPressedSupport()
            }
        }
        viewBindingAppBar?.leftButton?.setVisibility(View.VISIBLE)


        // The app-bar plus button clicks addDevice, so both buttons share one add flow.
        viewBindingAppBar?.rightButton?.let {
            it.setImageResource(R.drawable.ic_add)
            it.setOnClickListener {

                binding.addDevice.performClick()
            }
        }


        // A data-status change only rebinds the existing rows, while a connection-status change
        // redraws the whole list.
        BaseService.dataStatus.observe(this){
            connectState=it
            adapter.notifyItemRangeChanged(0,adapter.itemCount)
        }
        BaseService.connectionStatus.observe(this){
            adapter.notifyDataSetChanged()
        }
        binding.addDevice.setOnClickListener {
            // With no product type in DeviceSettingsCache, QR scanning opens and this screen
            // closes. Otherwise the user must confirm an unbind. unbindDevice is then called with
            // a null item, which opens the supported-device list.
            when (val type = DeviceSettingsCache.productType) {
                null -> {
                    DeviceScanQRCodeActivity.start(this)
                    finish()
                }

                else -> {
                    showAlertOnActivity(R.string.unpair_to_connect_new_device, {
                        unbindDevice(type, null)
                    })
                }
            }
        }

        // The second lambda argument is passed to getItem as the item position.
        adapter.onItemClickListener = { holder, viewType ->
            onDeviceClick(
                holder,
                adapter.getItem(viewType)
            )

        }
        // A negative position blocks deletion: the swipe view closes and the user is told to
        // unbind first. Otherwise the device is deleted only after confirmation, and both the
        // confirm and cancel paths close the swipe view.
        adapter.onSwipeListener = { view, pos ->
            if (pos < 0) {
                view.close()
                Toaster.showText(R.string.unbind_before_deleting)
            } else {
                showAlertOnActivity(R.string.sure_to_delete_device, {
                    view.close()
                    deleteDevice(pos, adapter.getItem(pos))
                }, {
                    view.close()
                })
            }
        }
        // A retry from the error or empty view runs the same fetch.
        loadService.setupLoadingCallbacks {
            fetchDeviceList()
        }

        binding.refreshLayout.setOnRefreshListener {
            fetchDeviceList()
        }
    }

    override fun initListeners() {
        with(DeviceLogic) { toSimpleSettings(isArg1) }
    }

    /**
     * Receives FreeMemberGiveEvent on the main thread and only logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popUpFreeMemberDialog(event: FreeMemberGiveEvent) {
        AppLogger.log(
            MyDeviceActivity::class.java.getSimpleName(),
            "popUpFreeMemberDialog + $event"
        )
        AppLogger.log(
            MyDeviceActivity::class.java.getSimpleName(),
            "popUpFreeMemberDialog + $event"
        )
    }

    /**
     * Hands the click to DeviceLogic.onDeviceClickLogic with two callbacks. The first unbinds the
     * given type and then reconnects this same item. The second connects the item directly.
     */
    private fun onDeviceClick(
        holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvConnectedDeviceBinding>,
        item: PlatformSupportDevice
    ) {
        AppLogger.log(
            MyDeviceActivity::class.java.getSimpleName(),
            "onDeviceClickLogic + ${holder.bindingAdapterPosition}"
        )
        DeviceLogic.onDeviceClickLogic(this@MyDeviceActivity, item, { type, _ ->
            unbindDevice(type, item)
        }, {
            connectDevice(item)
        })
    }

    /**
     * Opens the connect flow for this item and closes the list, so the user does not come back to
     * this screen from it.
     */
    private fun connectDevice(item: PlatformSupportDevice) {
        val tag = "MyDeviceActivity"
        val mac = item.mac
        val imei = item.imei
        val product = item.product
        AppLogger.log(tag, "Connecting device: mac=$mac, imei=$imei, product=$product")
        AddNewDeviceActivity.startDeviceConnect(this, item)

        finish()
    }

    /**
     * Unbinds the device of the given type, then continues. With an item, connectDevice opens it.
     * With null, the supported-device list opens and this screen closes.
     */
    fun unbindDevice(type: ProductType, item: PlatformSupportDevice?) {
        val tag = "MyDeviceActivity"
        runTask({
            AppLogger.log(tag, "Unbinding device type: $type")
            item?.let { AppLogger.log(tag, "Device to bind: mac=${it.mac}, imei=${it.imei}") }
            // BPSeries unbinding goes through BPSeriesNetWorkService and stops here unless the reply
            // code is 200. Other types use DeviceLogic, whose result is not checked.
            if (type == ProductType.BPSeries) {
                val result = BPSeriesNetWorkService.unbindDevice()
                // only a successful unbind moves on to the next device
                if (result?.code != 200) return@runTask
            } else {
                DeviceLogic.disconnect(type)
            }
            // Rebinds all rows after the disconnect.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            item?.let { previous ->
                connectDevice(previous)
            } ?: run {
                AddNewDeviceActivity.startSupportedList(this@MyDeviceActivity)
                finish()
            }

        }, {
            // A 50001 error code opens DeviceUnbindingRiskWarningActivity; any other error is only
            // logged.
            AppLogger.log("===", it.getErrorCode())
            if (it.getErrorCode().contentEquals("50001")) {
                startActivity(Intent(this@MyDeviceActivity, DeviceUnbindingRiskWarningActivity::class.java))

            }

        }, {
            // The progress dialog is shown before the task runs and dismissed when it finishes,
            // whatever the outcome.
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()

        })

    }

    /**
     * Assigned in initViews before any fetch, since both the fetch handlers and the retry
     * callbacks use it.
     */
    lateinit var loadService: LoadService<Any>

    @OptIn(ExperimentalStdlibApi::class)
    private fun fetchDeviceList() {

        // Without a user, no request is made and the view keeps its current state.
        val user = UserSession.requireUserOrNull() ?: return
        val params = hashMapOf<String, Any?>("uid" to (user.uid))
        AppLogger.log(
            "MyDeviceActivity",
            "GET_PAIRED_DEVICE params: $params"
        )
        // Set only after the response is parsed, so RefreshFinishHandler can tell a completed
        // fetch from a failed one when it ends the refresh.
        val requestSucceeded = Ref.BooleanRef()
        val pageSize = 30
        val refreshLayout=binding.refreshLayout
        runTask({
            params["pageSize"]=pageSize
            // Reads from the network first and falls back to the cache only when the network
            // request fails.
            val resultList = getRequest("/user/device/getUserMatch", params, true, true, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
                .await()
            requestSucceeded.element = true
            adapter.setNewInstance(resultList)
            // An empty result shows the empty view with the no-device image; anything else shows
            // the list.
            if (resultList.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            }else{
                loadService.showSuccess()
            }
            // A full page turns load-more on, e.g. 30 items gives loadMore true and noMoreData
            // false. A short page, e.g. 12 items, gives loadMore false and noMoreData true.
            RefreshLayoutUtils.setLoadMoreEnabledSafely(refreshLayout, resultList.size==pageSize)
            RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, resultList.size<pageSize)
        },  RefreshErrorHandler(loadService),
        RefreshStartHandler(adapter,loadService)
        ,RefreshFinishHandler(refreshLayout, requestSucceeded)
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun deleteDevice(position: Int, item: PlatformSupportDevice) {

        AppLogger.log(MyDeviceActivity::class.java.getSimpleName(), "delDevice + $position")
        runTask({

            val map = HashMap<String, String>()
            // Without a user, the task returns before any request is sent.
            val uid = UserSession.requireUserOrNull()?.uid ?: return@runTask
            map["uid"] = uid
            // mac and imei are sent only when present, so the request may carry either one, both
            // or neither besides uid.
            item.mac?.let {
                map["mac"] = it
            }
            item.imei?.let {
                map["imei"] = it
            }
            AppLogger.log("MyDeviceActivity", "DELETE_DEVICE params: $map")
            deleteRequest("/user/device/delMatch", map, true)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // Refetching instead of removing the row locally recomputes the empty state and paging
            // flags from the server's list.
            fetchDeviceList()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })

    }
}
