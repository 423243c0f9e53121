/*
 * Shows the current user's body fat devices in a bottom sheet and lets the user delete them or
 * start adding one. `initViews` wraps the RecyclerView in a `LoadService`, which switches between
 * the list and an empty view. Each `onResume` fetches the list from the server. A tap on an item's
 * delete view removes that device and then fetches the list again. The add button runs the
 * callback that `show()` stored and then closes the sheet.
 */
package com.zenvolix.xintai.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.adapter.BodyFatDeviceAdapter
import com.zenvolix.xintai.databinding.DialogBodyFatDeviceAddBinding
import com.zenvolix.xintai.entity.BodyFatDeviceEntity
import com.zenvolix.xintai.loadsir.BodyFatDeviceEmptyCallback
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.loadinglayout.LoadSir
import app.util4.AppLogger
import app.util4.Toaster
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BodyFatDeviceAddDialog  : CommonVBBottomSheetDialogFragment<DialogBodyFatDeviceAddBinding>() {
    /**
     * `initViews` registers this, and `loadDeviceList` uses it. It must be set up before the first
     * load, or the lateinit access throws.
     */
    private lateinit var loadService: LoadService<Any>
    private var adapter: BodyFatDeviceAdapter? = null

    /**
     * This is set only through `show()`. When it is null, the add button just dismisses the sheet.
     */
    private var addDeviceCallback: (() -> Unit)?  = null

    override fun initViews() {
        loadService = LoadSir.getDefault().register(viewBinding.deviceListRv)
        // This registers the empty view with a setup block that does nothing, so it shows as the
        // layout gives it.
        loadService.setCallBack(BodyFatDeviceEmptyCallback::class.java) { _, view -> }
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }

        viewBinding.addDeviceTv.setOnClickListener {
            // The callback runs before `dismiss()`, so it fires while the fragment is still
            // attached.
            addDeviceCallback?.invoke()
            dismiss()
        }

        adapter = BodyFatDeviceAdapter()
        viewBinding.deviceListRv.adapter = adapter
        viewBinding.deviceListRv.layoutManager = LinearLayoutManager(requireContext())


        // Only the view with id `delDevice` raises child clicks. The item body does not.
        adapter?.addChildClickViewIds(R.id.delDevice)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onDeviceItemChildClick(adapter,view, position)
        }
    }

    private fun onDeviceItemChildClick(adapter: BaseQuickAdapter<*, *>,view: View, position:Int){
        // This cast relies on the adapter holding only `BodyFatDeviceEntity` rows.
        val item = adapter.data[position] as BodyFatDeviceEntity
        deleteDevice(item.duid)
    }

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogBodyFatDeviceAddBinding {
        return DialogBodyFatDeviceAddBinding.inflate(inflater,container, false)
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again every time the sheet resumes, not only on creation.
        loadDeviceList()
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun deleteDevice(duid: String) {
        runTask({
            val result =
                getRequest(
                    "/scale/device/removeByDuid",
                    hashMapOf("uid"   to UserSession.instance.user?.uid, "duid" to duid),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                    .toAwait(ResultBodyParser<Boolean>(typeOf<Boolean>().javaType))
                    .await()
            // The delete counts as done only for code 200 with data `true`. Any other reply,
            // including null data, shows the server message, or `save_failed` when that message is
            // null.
            if (result.code == 200 && result.data == true) {
                // After a delete, the whole list is fetched again from the server rather than the
                // row being removed locally.
                loadDeviceList()
            } else {
                Toaster.show(result.msg ?: getStringRes(R.string.save_failed))
            }

        }, {
            // A thrown delete error keeps the current list and shows save_failed.
            AppLogger.logger.log("BodyFatDeviceAddDialog", "deleteDevice failed, keeping current list")
            Toaster.show(getStringRes(R.string.save_failed))
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadDeviceList() {
        runTask({
            val data = getRequest(
                "/scale/device/findDeviceList",
                hashMapOf("uid" to UserSession.instance.user?.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
                .toAwait(ResultBodyArrayParser<BodyFatDeviceEntity>(typeOf<BodyFatDeviceEntity>().javaType))
                .await()

            AppLogger.logger.log("BodyFatDeviceAddDialog", "getDevice data size: ${data.size}")
            
            // An empty reply shows the empty view, and the adapter keeps whatever rows it held
            // before.
            if (data.isEmpty()) {
                AppLogger.logger.log("BodyFatDeviceAddDialog", "Data is empty, showing empty callback")
                loadService.showCallback(BodyFatDeviceEmptyCallback::class.java)
            } else {
                AppLogger.logger.log("BodyFatDeviceAddDialog", "Data loaded successfully, showing success and updating adapter")
                loadService.showSuccess()
                // `setNewInstance` replaces the adapter's rows with a mutable copy of the
                // response.
                adapter?.setNewInstance(data.toMutableList())
            }
        }, {
            AppLogger.logger.log("BodyFatDeviceAddDialog", "getDevice failed, showing empty callback")
            // A failed fetch shows the same empty view as an empty list, so the two cases look the
            // same to the user.
            loadService.showCallback(BodyFatDeviceEmptyCallback::class.java)
        })
    }

    companion object {
        fun show(fragmentManager: FragmentManager, callback: (() -> Unit)?): BodyFatDeviceAddDialog {
            val isFragment = BodyFatDeviceAddDialog()
            // The callback is stored on the new instance before `show()`, so it is in place before
            // any click can reach it.
            isFragment.addDeviceCallback = callback
            isFragment.show(fragmentManager, "BodyFatDeviceAddDialog")
            return isFragment
        }
    }
}
