/*
 * Shows the user's questionnaire history in a refreshable list. initViews creates the adapter and
 * registers LoadSir over the refresh layout; initData then wires the listeners to them.
 * loadHistory posts the main and family user ids, replaces the adapter data, and switches between
 * the loading, empty, error and content views. Tapping a row opens a native result page for pid 1,
 * or a web result for allowed pids.
 */
package com.zenvolix.xintai.module.evaluation

import android.view.View
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentEvaluationHistoryListBinding
import com.zenvolix.xintai.entity.EvaluationHistoryResult
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.cvd.CVDResultActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.questionnaire.PidFilter
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class EvaluationHistoryFragment: CommonVBFragment<FragmentEvaluationHistoryListBinding>() {
    /**
     * This is lateinit and is set in initViews, so initData and loadHistory throw if they run
     * before it.
     */
    lateinit var adapter: EvaluationHistoryAdapter


    lateinit var loadService: LoadService<Any>

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.refreshLayout.setOnRefreshListener { onRefreshAction(it) }
        viewBinding.refreshLayout.setOnLoadMoreListener { onLoadMoreAction(it) }
        // Passes loadHistory as the action for the load-state views, so a retry reruns the whole
        // request.
        loadService.setupLoadingCallbacks { loadHistory() }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClickAction(adapter, view, position)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.history_evaluation)
        adapter = EvaluationHistoryAdapter()
        viewBinding.evaluationList.addDividerWithPadding()
        viewBinding.evaluationList.adapter = adapter

        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
    }

    override fun initListeners() {
        loadHistory()
    }

    override fun initBinding(): FragmentEvaluationHistoryListBinding {
        return FragmentEvaluationHistoryListBinding.inflate(layoutInflater)
    }


    @OptIn(ExperimentalStdlibApi::class)
    fun loadHistory() {
        val params = HashMap<String, Any>()
        params["familyUserId"] = UserSession.selectedFamilyId
        // Without a logged-in uid, the method returns before any request and leaves the view state
        // unchanged.
        params["mainUserId"] = UserSession.user?.uid?:return
        runTask({
            // REQUEST_NETWORK_FAILED_READ_CACHE tries the network first and falls back to the
            // cached response, so an offline reload can still show the last list.
            val request = postRequest("/questionnaire/result/history", params, true, true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            val list = request.toAwait(
                ResultBodyArrayParser<EvaluationHistoryResult>(typeOf<EvaluationHistoryResult>().javaType)
            ).await()
            // No page parameter is sent, so each call replaces all rows instead of appending to
            // them.
            adapter.setNewInstance(list)
            if (list.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            // a full page of 30 entries means more may follow
            viewBinding.refreshLayout.setEnableLoadMore(list.size == 30)
        }, { error->
            val msg = error.getErrorMsg()
            Toaster.showMessage(msg)
            // The error view covers the list even when rows were already shown.
            loadService.showCallback(ListErrorCallback::class.java)

        }, {
            // The loading view appears only while the adapter is empty, so a pull-to-refresh keeps
            // the existing rows visible.
            if (adapter.data.isEmpty()) {
                loadService.showCallback(ListLoadingCallback::class.java)
            }
        }, {
            // Ends the pull-to-refresh indicator; this block is separate from the success and
            // error blocks.
            viewBinding.refreshLayout.finishRefresh()
        })
    }



    fun loadMore() {

    }

    private fun onRefreshAction(it: RefreshLayout) {
        loadHistory()
    }

    private fun onLoadMoreAction(it: RefreshLayout) {
        loadMore()
    }

    private fun onItemClickAction(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = this.adapter.getItem(position)
        // For any pid other than 1, a tap does nothing unless PidFilter allows the pid.
        when (val pid = item.questionnairePid) {
            // questionnaire 1 has its own native result page
            1L -> CVDResultActivity.start(supportActivity)
            else -> {
                if (PidFilter.isAllowedPid(pid)) {
                    ShowWebActivity.openQuestionnaireResult(supportActivity, pid, item.questionnaireName)
                }
            }
        }
    }


}
