/*
 * Shows the selected family member's glycated hemoglobin history as a pull-to-refresh list.
 * initViews sets up the adapter and wraps the refresh layout in a load service whose empty view
 * hides its action button. initData wires the back button and makes each pull run initListeners
 * again. initListeners fetches records, sorts them newest first, fills the adapter and switches
 * between the empty and success states.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.bs

import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityListBelowViewAppBarBinding
import com.zenvolix.xintai.entity.GHbHisItem
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.GHbHistoryAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlin.comparisons.compareValues
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import toast.gone

class GHbDataHistoryActivity: CommonVBActivity<ActivityListBelowViewAppBarBinding>() {


    private lateinit var adapter: GHbHistoryAdapter

    private lateinit var loadService: LoadService<Any>

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            // Refreshing reuses the fetch, which depends on adapter and loadService already being
            // set in initViews.
            initListeners()
        }
    }

    // Newest records first
    private class TimeComparator: Comparator<GHbHisItem> {
        override fun compare(o1: GHbHisItem, o2: GHbHisItem): Int {
            // Arguments are swapped so larger timestamps sort first, e.g. 2000 ahead of 1000.
            return compareValues(o2.recordTimeInMillis, o1.recordTimeInMillis)
        }
    }

    override fun initListeners() {
        // With no selected family, the method returns before any request, so the refresh indicator
        // is not finished here.
        val familyId = UserSession.getSelectFamilyId() ?: return

        runTask(this, {
            // The last argument reads the cache only when the network request fails; javaType
            // passes the element type to the parser and is why the file opts in.
            val res = getRequest(
                "/hemog/selectHistory",
                hashMapOf("uid" to familyId),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<GHbHisItem>(typeOf<GHbHisItem>().javaType)).await()
            // Lists of zero or one item skip sorting.
            if (res.size > 1) res.sortWith(TimeComparator())
            adapter.setNewInstance(res)
            if (res.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
            viewBinding.refreshLayout.finishRefresh()
        })

    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setAppBarTitle(R.string.glycated_hemoglobin_history)
        adapter = GHbHistoryAdapter()
        viewBinding.valueHistoryRecyclerView.adapter = adapter
        viewBinding.valueHistoryRecyclerView.addDividerWithPadding()

        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).gone()
        }
    }

    override fun initBinding() = ActivityListBelowViewAppBarBinding.inflate(layoutInflater)
}
