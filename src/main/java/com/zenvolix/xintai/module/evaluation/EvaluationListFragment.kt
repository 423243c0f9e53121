/*
 * Shows a paged list of questionnaires for the signed-in user and the selected family member,
 * opens a tapped item in a web page, and offers a history screen from the app bar. initViews
 * builds the adapter and registers a LoadSir wrapper over the refresh layout. initData then wires
 * the back, history, retry, pull-to-refresh and load-more actions. refresh replaces the list with
 * the first page of 30, and loadMore appends the page that follows the last shown item. The first
 * refresh runs from initListeners, and each later onResume refreshes again once isLoaded is set.
 */
package com.zenvolix.xintai.module.evaluation

import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentEvaluationListBinding
import com.zenvolix.xintai.entity.Questionnaire
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenvolix.xintai.tools.listRefreshStart
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.loadMoreFinishCallback
import com.zenvolix.xintai.tools.listRefreshError
import com.zenvolix.xintai.tools.listRefreshFinish
import com.zenlenix.loadinglayout.LoadSir
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession

class EvaluationListFragment : CommonVBFragment<FragmentEvaluationListBinding>() {

    private lateinit var adapter: EvaluationAdapter
    private lateinit var loadService: LoadService<Any>
    /**
     * Stays false until initListeners has started the first refresh, so onResume does not issue a
     * refresh before that point.
     */
    private var isLoaded = false

    override fun initBinding() = FragmentEvaluationListBinding.inflate(layoutInflater)

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.health_evaluation)
        setAppBarImage(R.drawable.ic_history)
        adapter = EvaluationAdapter()
        viewBinding.evaluationList.apply {
            addDividerWithPadding()
            adapter = this@EvaluationListFragment.adapter
        }
        // Registering wraps the refresh layout so loadService can swap it for the empty and
        // success states chosen in refresh.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewCollapseAppBarBinding?.rightButton?.setOnClickListener {
            start(EvaluationHistoryFragment())
        }

        // The retry action from the loadService state views runs the same refresh as
        // pull-to-refresh.
        LoadingCallbacks.setupLoadingCallbacks(loadService) { refresh() }
        viewBinding.refreshLayout.apply {
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { loadMore() }
        }
        // The item's pid is passed to ShowWebActivity to pick the page to show.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as Questionnaire
            ShowWebActivity.start(supportActivity, item.pid)
        }
    }

    override fun initListeners() {
        refresh()
        isLoaded = true
    }

    override fun onResume() {
        super.onResume()
        if (isLoaded) refresh()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadMore() {
        // Paging is keyed by the last shown item's pid, sent as fieldIndex, not by a page number.
        // With an empty list or no signed-in user, nothing is requested.
        val pid = adapter.data.lastOrNull()?.pid ?: return
        val user = UserSession.user ?: return
        val params = hashMapOf<String, Any?>(
            "mainUserId" to user.uid,
            "familyUserId" to UserSession.selectedFamilyId2,
        )
        val refreshLayout = viewBinding.refreshLayout
        runTask({
            params["pageSize"] = 30
            params["fieldIndex"] = pid
            // The cache mode asks the network first and reads the cache only if the network
            // request fails.
            val next = getRequest("/questionnaire/app/page", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyArrayParser<Questionnaire>(typeOf<Questionnaire>().javaType)).await()
            if (next.isNullOrEmpty()) {
                refreshLayout.setNoMoreData(true)
            } else {
                // A full page means more items may follow
                if (next.size == 30) {
                    // For example, 30 returned items keep load-more on, while 12 mark the list as
                    // having no more data.
                    refreshLayout.setEnableLoadMore(true)
                } else {
                    refreshLayout.setNoMoreData(true)
                }
                adapter.addData(next)
            }
        }, null, loadMoreFinishCallback(refreshLayout))
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun refresh() {
        val user = UserSession.user ?: return
        val params = hashMapOf<String, Any?>(
            "mainUserId" to user.uid,
            "familyUserId" to UserSession.selectedFamilyId2,
        )
        val refreshLayout = viewBinding.refreshLayout

        // Set once the page arrives; read by the finish callback
        val hasLoadSuccess = Ref.BooleanRef()
        runTask({
            params["pageSize"] = 30
            val list = getRequest("/questionnaire/app/page", params, true, true, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyArrayParser<Questionnaire>(typeOf<Questionnaire>().javaType)).await()
            // This is reached only when await returns without throwing, so a failed request leaves
            // the flag false.
            hasLoadSuccess.element = true
            // setNewInstance replaces the whole list, so stale rows from an earlier load or
            // loadMore are dropped.
            adapter.setNewInstance(list)
            if (list.isNullOrEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            // Load-more is enabled only when a full page of 30 arrived; a shorter or empty page
            // turns it off.
            refreshLayout.setEnableLoadMore(list.size == 30)
        },
            listRefreshError(loadService),
            listRefreshStart(adapter, loadService),
            listRefreshFinish(refreshLayout, hasLoadSuccess)
        )
    }
}
