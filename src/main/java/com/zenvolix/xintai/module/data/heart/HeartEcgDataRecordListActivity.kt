/*
 * Shows a paged list of the selected family member's ECG measurement records, with an optional
 * grade filter taken from the launching intent, and a tip line whose text depends on that member's
 * VIP info. A refresh in onResume loads the first page, resets the list and reloads the VIP info.
 * loadMore appends further pages, using the current list size as the offset. The shared
 * loadService switches the refresh area between the list, the empty view and the loading and error
 * states. A membership-change event reloads only the VIP tip, not the list.
 */
package com.zenvolix.xintai.module.data.heart

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartEcgRecordListBinding
import com.zenvolix.xintai.entity.HeartEcgRecordWrapper
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.RecordListAdapter
import com.zenvolix.xintai.module.h5.ShowRechargeActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RefreshLayoutUtils
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.loadMoreCompletion
import com.zenvolix.xintai.tools.listRefreshFinish
import com.zenvolix.xintai.tools.listRefreshStart
import com.zenvolix.xintai.tools.listRefreshError
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.AppLogger
import util.invisible

@OptIn(ExperimentalStdlibApi::class)
class HeartEcgDataRecordListActivity :
    CommonVBActivity<ActivityHeartEcgRecordListBinding>() {

    /**
     * Wraps refreshLayout so that loading, empty and error views can replace it. initData reads
     * both this and adapter, so initViews must assign them first.
     */
    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: RecordListAdapter

    /**
     * Read from the same "arg1" extra that start() writes. It is null when the activity was
     * launched without that extra.
     */
    private val gradeType by lazy {
        intent.getStringExtra("arg1")
    }


    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.appBar
        setAppBarTitle(R.string.ecg_data_record)

        // Registering here hands control of refreshLayout's visibility to loadService. Later
        // showSuccess and showCallback calls toggle it.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        // 填充空的列表布局
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.emptyImage)
                .setImageResource(R.mipmap.img_no_data)
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.have_no_ecg_data)

            // The empty view offers no action button on this screen.
            view.findViewById<TextView>(R.id.action).invisible()
        }
        adapter = RecordListAdapter()

        viewBinding.recyclerView.addDividerWithPadding()
        viewBinding.recyclerView.adapter = adapter
    }

    /**
     * Stays null until the first VIP request completes. The tip's click handler ignores taps until
     * then.
     */
    private var vipInfo: VipInfoEntity? = null

    private fun loadVipInfo() {
        lifecycleScope.runTask {
            vipInfo = getRequest(
                "/user/info/get/vip/info/${UserSession.selectedFamilyId}",
                HashMap(),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType)).await()
            // If the request yields no entity, the tip keeps its previous text.
            vipInfo?.run {
                viewBinding.ecgAnalyzeServiceTip.text =
                    when (vipState * 10 + (vipType ?: 0)) {
                        11 -> {
                            // A null ecgNumber is formatted as 0.
                            String.format(getStringRes(R.string.tip_vip_analyze_ecg_times), ecgNumber ?: 0)
                        }
                        12, 13 -> {
                            getStringRes(R.string.tip_vip_analyze_ecg_auto)
                        }
                        else -> {
                            getStringRes(R.string.tip_vip_analyze_ecg_free)
                        }
                    }
            }
        }
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        // The retry action of the loading/error views reruns the first-page load.
        setupLoadingCallbacks(loadService) {
            refresh()
        }
        viewBinding.refreshLayout.apply {
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { loadMore() }
        }

        viewBinding.ecgAnalyzeServiceTip.setOnClickListener {
            val info = vipInfo
            // Opens the VIP center only once VIP info has loaded and vipState is anything other
            // than 1. When vipState is 1, the tap does nothing.
            if (info != null && info.vipState != 1) {
                ShowRechargeActivity.startVipCenter(this@HeartEcgDataRecordListActivity)
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            val duid = item.duid
            // Records without a duid cannot be opened, so taps on them are ignored.
            if (duid != null) {
                val intent = Intent(this@HeartEcgDataRecordListActivity, HeartEcgDetailXtActivity::class.java)
                intent.putExtra("arg1", duid)
                // Passes true only when isUnlock is exactly 1. Any other value, including null,
                // passes false.
                intent.putExtra("arg2", item.isUnlock == 1)
                startActivity(intent)
            }
        }

    }

    /**
     * 刷新
     */
    private fun refresh() {

        val params = HashMap<String, Any?>()
        params["measureItemType"] = "heart_ecg"
        params["uid"] = UserSession.selectedFamilyId

        // An empty grade string is treated the same as no grade, so the request carries no filter.
        if (gradeType.isNullOrEmpty().not()) {
            params["heartGradeEnum"] = gradeType
        }

        val refreshLayout = viewBinding.refreshLayout
        // Must match loadMore's page size. A full page is the only signal that more records may
        // exist.
        val pageSize = 30

        val hasLoadSuccess = Ref.BooleanRef()

        runTask(
            {
                params["pageSize"] = pageSize
                val records = getRequest(
                    "/measure/ecg/list",
                    params,
                    true,
                    true,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(
                    ResultBodyArrayParser<HeartEcgRecordWrapper.HeartEcgRecord>(
                        typeOf<HeartEcgRecordWrapper.HeartEcgRecord>().javaType
                    )
                ).await()
                // Set right after the request returns and before the views change, so
                // listRefreshFinish can tell a finished load from a failed one.
                hasLoadSuccess.element = true
                // Replaces the whole list, so pages appended earlier are dropped on every refresh.
                adapter.setNewInstance(records)
                if (records.isNullOrEmpty()) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                } else {

                    loadService.showSuccess()
                }
                // For example, 30 records enable load-more and leave no-more-data off. 12 records
                // disable load-more and mark the end.
                RefreshLayoutUtils.setLoadMoreEnabledSafely(refreshLayout, records.size == pageSize)
                RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, records.size != pageSize)
            },
            listRefreshError(loadService),
            listRefreshStart(adapter, loadService),
            listRefreshFinish(refreshLayout, hasLoadSuccess)
        )
        // Runs alongside the list request rather than after it, so the tip refreshes even when the
        // list request fails.
        loadVipInfo()
    }

    /**
     * 加载更多
     */
    fun loadMore() {

        val params = HashMap<String, Any?>()
        params["measureItemType"] = "heart_ecg"
        params["uid"] = UserSession.selectedFamilyId

        if (gradeType.isNullOrEmpty().not()) {
            params["heartGradeEnum"] = gradeType
        }

        val refreshLayout = viewBinding.refreshLayout
        val pageSize = 30

        // The number of records already shown acts as the offset for the next page. After one full
        // page this is 30.
        val offset = adapter.data.size

        // With an empty list there is no first page to continue from, so nothing is requested.
        if (offset <= 0) {
            return
        }
        runTask(
            {
                params["pageSize"] = pageSize
                params["fieldIndex"] = offset.toLong()
                val records = getRequest(
                    "/measure/ecg/list",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(
                    ResultBodyArrayParser<HeartEcgRecordWrapper.HeartEcgRecord>(
                        typeOf<HeartEcgRecordWrapper.HeartEcgRecord>().javaType
                    )
                ).await()
                // An empty page marks the end without changing the list.
                if (records.isNullOrEmpty()) {
                    RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, true)
                } else {
                    // Only a full page of 30 keeps load-more going. A partial page is appended but
                    // also marks the end.
                    if (records.size == pageSize) {
                        RefreshLayoutUtils.setLoadMoreEnabledSafely(refreshLayout, true)
                    } else {
                        RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, true)
                    }
                    adapter.addData(records)
                }
            },
            null,
            loadMoreCompletion(refreshLayout)
        )
    }

    /**
     * Delivered on the main thread, so loadVipInfo may update the tip view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMembershipStatusChanged(event: RefreshMembershipStatus) {
        AppLogger.log(
            this@HeartEcgDataRecordListActivity.javaClass.simpleName,
            "onMembershipStatusChanged : $event"
        )
        loadVipInfo()
    }


    override fun onResume() {
        super.onResume()
        // Every return to this screen reloads the first page and the VIP info.
        refresh()
    }

    override fun initBinding(): ActivityHeartEcgRecordListBinding {
        return ActivityHeartEcgRecordListBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Stores the grade under "arg1", the key that gradeType reads.
         */
        fun start(context: Context, ecgGradeType: String) {
            val intent = Intent(context, HeartEcgDataRecordListActivity::class.java)
            intent.putExtra("arg1", ecgGradeType)
            context.startActivity(intent)
        }
    }

}
