/*
 * Shows a filterable, paged list of sport library entries fetched from
 * "/health/sports/selectPage", and opens an entry's web page when it is tapped. The intensity and
 * duration filters are kept in fields that both refresh and loadMore read, so every page request
 * carries the current filters. refresh replaces the adapter's data and sets the load-more state
 * from the page size. loadMore appends the next page, using the last loaded item's pid as the
 * cursor. initViews must create loadService and the adapter before initListeners or initData uses
 * them.
 */
package com.zenvolix.xintai.module.home.health

import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHealthLibraryBinding
import com.zenvolix.xintai.entity.SportLibraryItem
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.SportLibraryAdapter
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RefreshLayoutUtils
import com.zenvolix.xintai.tools.loadMoreFinish
import com.zenvolix.xintai.tools.listRefreshFinish
import com.zenvolix.xintai.tools.listRefreshError
import com.zenvolix.xintai.tools.listRefreshStart
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

/**
 * 运动库
 *
 */
class SportLibraryActivity : CommonVBActivity<ActivityHealthLibraryBinding>() {

    /**
     * Wraps the refresh layout so that empty, error and success states can be swapped over the
     * list; it is lateinit and assigned in initViews.
     */
    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: SportLibraryAdapter

    // 筛选参数
    private var sportIntensity: String? = null // 强度

    // 筛选参数
    private var durationLevel = -1 // 时间，-1 无筛选

    override fun initBinding(): ActivityHealthLibraryBinding {
        return ActivityHealthLibraryBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.sport_library)

        viewBindingAppBar?.rightButton?.isVisible = true
        viewBindingAppBar?.rightButton?.setImageResource(R.drawable.ic_filter)

        // Registering the refresh layout, not the whole screen, keeps the app bar and filter
        // button usable while a state view is shown.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        adapter = SportLibraryAdapter()
        viewBinding.libraryList.adapter = adapter
    }

    override fun initListeners() {
        // The first load starts here, which depends on initViews having already set up loadService
        // and the adapter.
        refresh()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun refresh() {
        val params = HashMap<String, Any>()

        // A durationLevel of -1 adds no duration keys; for example, level 2 adds durationStart 20
        // and durationEnd 30.
        if (durationLevel >= 0) {
            putDurationRange(durationLevel, params)
        }

        if (!sportIntensity.isNullOrEmpty()) {
            params["sportIntensity"] = sportIntensity!!
        }

        val refreshLayout = viewBinding.refreshLayout
        // 由请求任务写入，结束回调读取
        val hasLoadSuccess = Ref.BooleanRef()

        runTask(
            this,
            {
                // 30 is also the size the code compares against to decide whether another page may
                // exist.
                params["pageSize"] = 30

                val libraryList = getRequest(
                    "/health/sports/selectPage",
                    params,
                    true,
                    true,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toParser(ResultBodyArrayParser<SportLibraryItem>(typeOf<SportLibraryItem>().javaType))
                    .await()

                // Set only once the request has returned, so listRefreshFinish can tell a finished
                // load from a failed one; if the await throws it stays false.
                hasLoadSuccess.element = true
                // setNewInstance replaces the list, so an earlier filter's results do not mix with
                // the new ones.
                adapter.setNewInstance(libraryList)

                // An empty result shows the empty callback instead of a blank list.
                if (libraryList.isEmpty()) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }

                // A full page of 30 keeps load-more on; a page of 12 turns it off and marks that
                // there is no more data.
                RefreshLayoutUtils.setLoadMoreEnabledSafely(refreshLayout, libraryList.size == 30)
                RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, libraryList.size != 30)
            },
            listRefreshError(loadService),
            listRefreshStart(adapter, loadService),
            listRefreshFinish(refreshLayout, hasLoadSuccess)
        )
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        viewBindingAppBar?.rightButton?.setOnClickListener {
            showFilterDialog()
        }

        setupLoadingCallbacks(loadService) {
            refresh()
        }

        viewBinding.refreshLayout.setOnRefreshListener {
            refresh()
        }

        viewBinding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        // A tapped row opens a web page for that row's duid.
        adapter.setOnItemClickListener { _, _, position ->
            val sportItem = adapter.getItem(position)
            ShowWebActivity.start(this, sportItem.duid)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadMore() {
        // With no loaded items there is no pid to page from, so the method returns without making
        // a request.
        val sportLibraryItem = adapter.data.lastOrNull() ?: return
        val lastPid = sportLibraryItem.pid
        // The filters are rebuilt from the current fields so that the next page uses the same
        // query as the last refresh.
        val params = HashMap<String, Any>()

        // 时间段参数
        if (durationLevel >= 0) {
            putDurationRange(durationLevel, params)
        }

        // 运动强度参数
        if (!sportIntensity.isNullOrEmpty()) {
            params["sportIntensity"] = sportIntensity!!
        }

        val refreshLayout = viewBinding.refreshLayout

        runTask(
            this,
            {
                params["pageSize"] = 30
                // The last item's pid is sent as fieldIndex and acts as the paging cursor.
                params["fieldIndex"] = lastPid

                val libraryList = getRequest(
                    "/health/sports/selectPage",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toParser(ResultBodyArrayParser<SportLibraryItem>(typeOf<SportLibraryItem>().javaType))
                    .await()

                // An empty page ends paging. A non-empty page is appended, and only a full page of
                // 30 leaves load-more open.
                if (libraryList.isNullOrEmpty()) {
                    RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, true)
                } else {
                    if (libraryList.size == 30) {
                        RefreshLayoutUtils.setLoadMoreEnabledSafely(refreshLayout, true)
                    } else {
                        RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, true)
                    }
                    adapter.addData(libraryList)
                }
            },
            null,
            loadMoreFinish(refreshLayout)
        )
    }

    /**
     * duration : [startDuration, endDuration]
     * durationLev : 0 [1, 10] 1 [10, 20] 2 [20, 30] 3 [30, 40] 4 [40, +)
     */
    private fun putDurationRange(durationLev: Int, params: HashMap<String, Any>) {
        // Levels outside 0 to 4 add nothing. Level 4 sets only durationStart 40, so its range has
        // no upper bound.
        when (durationLev) {
            0 -> {
                params["durationStart"] = 1
                params["durationEnd"] = 10
            }

            1 -> {
                params["durationStart"] = 10
                params["durationEnd"] = 20
            }

            2 -> {
                params["durationStart"] = 20
                params["durationEnd"] = 30
            }

            3 -> {
                params["durationStart"] = 30
                params["durationEnd"] = 40
            }

            4 -> {
                params["durationStart"] = 40
            }
        }
    }

    /**
     * The dialog opens with the current filters. Its callback stores the chosen values, mapping a
     * null level to -1, and reloads from the first page.
     */
    private fun showFilterDialog() {
        FilterSportDialogFragment.newInstance(
            sportIntensity,
            durationLevel
        ) { durationLevel, sportIntensity ->
            this.durationLevel = durationLevel ?: -1
            this.sportIntensity = sportIntensity

            // 重新加载列表
            refresh()
        }.show(supportFragmentManager, null)
    }

    companion object {
        /**
         * The id passed in travels to the started activity as the "arg1" extra.
         */
        fun start(context: Context, uId: String) {
            val intent = Intent(context, SportLibraryActivity::class.java)
            intent.putExtra("arg1", uId)
            context.startActivity(intent)
        }
    }
}
