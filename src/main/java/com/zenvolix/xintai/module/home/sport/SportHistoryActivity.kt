/*
 * Shows one year of sport records for the family member selected in UserSession, fetched in pages
 * of 30 from a single endpoint. initViews sets up the load service, the year label and the
 * adapter, initData does the first refreshList, and initListeners wires back, retry, the year
 * picker, pull-to-refresh, load-more and item taps. refreshList replaces the whole list and picks
 * the empty or success view, while loadMore appends the page after the last item's pid. Both read
 * the shared currentYear Calendar, which the picker changes before refreshing, and both stop early
 * when no family id is selected.
 */
package com.zenvolix.xintai.module.home.sport

import android.annotation.SuppressLint
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.ActivitySportHistoryBinding
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.SportRecordRectAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RefreshLayoutUtils
import com.zenvolix.xintai.tools.addDivider
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.loadMoreErrorCallback
import com.zenvolix.xintai.tools.listRefreshStart
import com.zenvolix.xintai.tools.listRefreshFinish
import com.zenvolix.xintai.tools.listRefreshError
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import app.session2.UserSession
import app.util4.formatCalendar
import app.util4.getYear
import app.util4.setYear
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@SuppressLint("SetTextI18n")
class SportHistoryActivity : CommonVBActivity<ActivitySportHistoryBinding>() {

    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: SportRecordRectAdapter
    /**
     * Mutable Calendar that starts at the current time; the picker changes only its year, and its
     * full date is sent as the "date" parameter.
     */
    private val currentYear = Calendar.getInstance()
    /**
     * Captured once at construction, so the picker always offers this year and the two before it,
     * whatever year is selected now.
     */
    private val initialYear = currentYear.getYear()

    override fun initBinding(): ActivitySportHistoryBinding {
        return ActivitySportHistoryBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.sport_history)

        // Registering the refresh layout lets loadService swap it for empty, error or loading
        // views.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)

        viewBinding.yearFilter.text = currentYear.getYear().toString() + getStringRes(R.string.yy_date_format)

        adapter = SportRecordRectAdapter()
        viewBinding.monthGroupRecyclerView.addDivider()
        viewBinding.monthGroupRecyclerView.adapter = adapter
    }

    override fun initData() {
        refreshList()
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        setupLoadingCallbacks(loadService) {
            refreshList()
        }

        viewBinding.yearFilter.setOnClickListener {
            // If initialYear is Y the choices are Y, Y-1, Y-2 in that order, and the picked index
            // maps back into this same list.
            val localYears = listOf(initialYear, initialYear - 1, initialYear - 2).toMutableList()
            ListDialogFragment(
                localYears,
                { index ->
                    currentYear.setYear(localYears[index])
                    // The label is rebuilt the same way as in initViews, as the year number
                    // followed by the resource suffix.
                    viewBinding.yearFilter.text = currentYear.getYear().toString() + getStringRes(R.string.yy_date_format)
                    refreshList()
                },
                { it.toString() }
            ).run {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                show(supportFragmentManager, this@SportHistoryActivity.javaClass.simpleName)
            }
        }

        viewBinding.refreshLayout.setOnRefreshListener {
            refreshList()
        }

        viewBinding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        adapter.setOnItemClickListener { _, _, position: Int ->
            // 点击跳转到详情页面
            val item = adapter.getItem(position)
            val duid = item.duid
            // Items without a duid cannot open a detail page, so their taps are ignored.
            if (duid != null) {
                SportDetailActivity.start(this, duid)
            }
        }
    }

    /**
     * 刷新运动记录列表
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun refreshList() {
        // With no selected family id nothing is requested and the list stays as it is.
        val selectedFamilyId = UserSession.selectedFamilyId2 ?: return
        val ownerMap = HashMap<String, Any>().apply {
            put("uid", selectedFamilyId)
            put("measureItemType", "yz_sport_single")
            // The month and day come from the Calendar's current value as well, not only the year.
            put("date", currentYear.formatCalendar("yyyy-MM-dd"))
        }

        val refreshLayout = viewBinding.refreshLayout

        // Set only after the request returns, so listRefreshFinish can tell success from
        // failure; it stays false when await throws.
        val hasLoadSuccess = Ref.BooleanRef()
        // runTask gets the request block, then the error, start and finish helpers; only the
        // finish helper sees hasLoadSuccess.
        runTask(
            {
                ownerMap["pageSize"] = 30
                val data = getRequest(
                    "/sport/data/sport/single/list/year",
                    ownerMap,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<SingleSportRecordData>(typeOf<SingleSportRecordData>().javaType))
                    .await()
                hasLoadSuccess.element = true
                // setNewInstance replaces everything, so pages added by loadMore are dropped on
                // each refresh.
                adapter.setNewInstance(data)
                if (data.isNullOrEmpty()) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
                // Exactly 30 rows is treated as a full page that may have more: 30 rows enables
                // load-more and clears no-more, and 12 rows disables load-more and sets no-more.
                RefreshLayoutUtils.setLoadMoreEnabledSafely(refreshLayout, data.size == 30)
                RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, data.size != 30)
            },
            listRefreshError(
                loadService
            ),
            listRefreshStart(
                adapter,
                loadService
            ),
            listRefreshFinish(refreshLayout, hasLoadSuccess)
        )
    }

    /**
     * 加载更多运动记录
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun loadMore() {
        val selectedFamilyId = UserSession.selectedFamilyId2 ?: return
        val ownerMap = HashMap<String, Any>().apply {
            put("uid", selectedFamilyId)
            put("measureItemType", "yz_sport_single")
            put("date", currentYear.formatCalendar("yyyy-MM-dd"))
        }

        // The pid of the last loaded row is the cursor for the next page.
        val lastPid = adapter.data.lastOrNull()?.pid

        val refreshLayout = viewBinding.refreshLayout
        // An empty list falls back to 0 as the cursor.
        val fieldIndex = lastPid ?: 0L
        // Unlike refreshList, only the block, null and a load-more error callback are passed, and
        // loadService is not touched.
        runTask(
            {
                ownerMap["pageSize"] = 30
                ownerMap["fieldIndex"] = fieldIndex
                val data = getRequest(
                    "/sport/data/sport/single/list/year",
                    ownerMap,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<SingleSportRecordData>(typeOf<SingleSportRecordData>().javaType))
                    .await()
                // An empty page changes no data and only marks the end of the list.
                if (data.isNullOrEmpty()) {
                    RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, true)
                } else {
                    // With 30 rows loaded, a second full page gives 60 rows and keeps load-more
                    // on, while 7 rows gives 37 rows and marks the end.
                    if (data.size == 30) {
                        RefreshLayoutUtils.setLoadMoreEnabledSafely(refreshLayout, true)
                    } else {
                        RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, true)
                    }
                    adapter.addData(data)
                }
            },
            null,
            loadMoreErrorCallback(
                refreshLayout
            )
        )
    }
}
