package com.zenvolix.xintai.module.home.health

import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHealthPlanBinding
import com.zenvolix.xintai.entity.HealthPlan
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.HealthPlanAdapter
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RefreshLayoutUtils
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class HealthPlanActivity : CommonVBActivity<ActivityHealthPlanBinding>() {


    companion object Launcher {
        /**
         * Passes uId under "arg1" as a String; argValue parses it back to an Int, so starting with
         * "2" makes the first refresh switch to the second tab.
         */
        fun start(context: Context, uId: String) {
            val intent = Intent(context, HealthPlanActivity::class.java).apply {
                this.putExtra("arg1", uId)
            }
            context.startActivity(intent)
        }
    }


    /**
     * Parses the "arg1" String extra as an Int. If it is missing or not numeric, this falls back
     * to getIntExtra with default 0. For example, "2" gives 2, and "abc" or no extra gives 0.
     */
    private val argValue by lazy { intent.getStringExtra("arg1")?.toIntOrNull() ?: intent.getIntExtra("arg1", 0) }

    /**
     * Set once the auto-switch to tab 1 has run, so later refreshes from onResume keep whatever
     * tab the user has chosen.
     */
    private var tabSwitchDone = false

    /**
     * Per-tab caches that are reassigned to adapter.data after every load of that tab. A tab
     * switch reuses a non-empty cache and only requests when the cache is empty.
     */
    private var plansTab0 = mutableListOf<HealthPlan>()
    private var plansTab1 = mutableListOf<HealthPlan>()

    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: HealthPlanAdapter

    override fun initViews() {

        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.health_plan)

        adapter = HealthPlanAdapter().apply {
            viewBinding.healthPlanList.adapter = this
        }
        // Wraps refreshLayout so empty and loading views can replace it. showSuccess right away
        // keeps the list visible while the first request runs.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        adapter.setNewInstance(plansTab0)
        loadService.showSuccess()
    }

    override fun initData() {

        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }

        viewBinding.healthPlanTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Positions other than 0 and 1 are ignored. When a request is needed,
            // refreshForSelectedTab reads the tab position itself, so it loads the newly selected
            // tab.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        if (plansTab0.isEmpty()) {
                            refreshForSelectedTab()
                        } else {
                            adapter.setNewInstance(plansTab0)
                        }
                    }

                    1 -> {
                        if (plansTab1.isEmpty()) {
                            refreshForSelectedTab()
                        } else {
                            adapter.setNewInstance(plansTab1)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }


        })


        // Retrying from a callback view reloads whichever tab is currently selected.
        loadService.setupLoadingCallbacks { refreshForSelectedTab() }


        viewBinding.refreshLayout.setOnRefreshListener {
          refreshForSelectedTab()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener { loadMoreForSelectedTab() }

        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position) as HealthPlan
            ShowWebActivity.start(this, data)
        }
    }

    private fun loadMoreForSelectedTab() {
        // The tab position doubles as the "type" request parameter, so tab 0 sends type 0 and tab
        // 1 sends type 1.
        when (val position = viewBinding.healthPlanTabLayout.selectedTabPosition) {
            0 -> loadMorePage(position)
            1 -> loadMorePage(position)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadMorePage(type: Int) {
        val para = HashMap<String, Any>().apply {
            put("type", type)
        }
        // Paging is by cursor: the pid of the last shown item is sent as fieldIndex. With an empty
        // adapter or a null pid, no request is made.
        val last = adapter.data.lastOrNull()
        last?.pid?.let {
            runTask(
                block = {
                    para.put("pageSize", 30)
                    para.put("fieldIndex", last.pid)
                    val list = getRequest(
                        "/scheme/selectPage", para, true, false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyArrayParser<HealthPlan>(typeOf<HealthPlan>().javaType)).await()
                    if (list.isNotEmpty()) {
                        // A full page of 30 means more may follow; fewer means the end has been
                        // reached. For example, 12 items sets no-more-data.
                        if (list.size == 30) {
                            RefreshLayoutUtils.setLoadMoreEnabledSafely(viewBinding.refreshLayout, true)
                        } else {
                            RefreshLayoutUtils.setNoMoreDataSafely(viewBinding.refreshLayout, true)
                        }
                        adapter.addData(list)
                    } else {
                        RefreshLayoutUtils.setNoMoreDataSafely(viewBinding.refreshLayout, true)
                    }
                },
                onError = null,
                onFinally = {
                    viewBinding.refreshLayout.finishLoadMore()
                    when (type) {
                        // Stores the adapter's current list, including appended items, into the
                        // cache for the tab that was loaded.
                        0 -> plansTab0 = adapter.data
                        1 -> plansTab1 = adapter.data
                    }
                }
            )
        }
    }

    private fun refreshForSelectedTab() {
        // Opened with arg1 == 2: switch to the second tab once
        if (argValue == 2 && !tabSwitchDone) {
            // Selecting tab 1 before selectedTabPosition is read below makes this refresh load
            // type 1.
            viewBinding.healthPlanTabLayout.getTabAt(1)?.select()
            tabSwitchDone = true
        }

        when (val position = viewBinding.healthPlanTabLayout.selectedTabPosition) {
            0 -> refreshPage(position)
            1 -> refreshPage(position)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun refreshPage(type: Int) {
        val para = HashMap<String, Any>().apply {
            put("type", type)
        }
        // Becomes true only after the request returns, and is passed to finishRefresh to report
        // whether the refresh succeeded.
        var hasLoadSuccess = false

        runTask(
            block = {
                para.put("pageSize", 30)
                val list = getRequest(
                    "/scheme/selectPage", para, true, true,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<HealthPlan>(typeOf<HealthPlan>().javaType)).await()
                hasLoadSuccess = true
                adapter.setNewInstance(list)
                if (list.isEmpty()) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
                RefreshLayoutUtils.setLoadMoreEnabledSafely(viewBinding.refreshLayout, list.size == 30)
                RefreshLayoutUtils.setNoMoreDataSafely(viewBinding.refreshLayout, list.size != 30)
            },
            onError = { loadService.showCallback(ListEmptyCallback::class.java) },
            onFinally = {
                viewBinding.refreshLayout.finishRefresh(hasLoadSuccess)
                when (type) {
                    0 -> plansTab0 = adapter.data
                    1 -> plansTab1 = adapter.data
                }
                if (adapter.data.isNotEmpty()) loadService.showSuccess()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the screen returns to the foreground, including right after creation.
        // That first run is where the one-time switch to tab 1 takes effect.
        refreshForSelectedTab()
    }


    override fun initBinding() = ActivityHealthPlanBinding.inflate(layoutInflater)
}
