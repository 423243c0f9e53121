/*
 * Shows the selected family member's daily health reports as a paged list with pull-to-refresh and
 * load-more, and swaps to an empty layout when nothing has loaded. Each refresh or load-more
 * gesture goes to loadData. loadData fetches one page, updates the adapter and the refresh layout,
 * then chooses between the list and the no-content callback. pageNum and pages are the paging
 * state that loadData reads and writes. Tapping a row opens that report's detail page in a web
 * screen.
 */
package com.zenvolix.xintai.module.report

import android.content.Context
import android.view.View
import android.widget.TextView
import app.session2.UserSession
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentReportListBinding
import com.zenvolix.xintai.entity.DailyReportListPage
import com.zenvolix.xintai.loadsir.HealthReportDataNoContentCallback
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.health.adapter.DayReportAdapter
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.scwang.smart.refresh.layout.api.RefreshLayout
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HealthDailyReportFragment : CommonVBFragment<FragmentReportListBinding>(){


    /**
     * Registered over refreshLayout in initViews, so it must exist before loadData runs; it
     * switches between the list and the no-content callback.
     */
    private  lateinit var loadService:LoadService<Any>
    private  lateinit var dayReportAdapter: DayReportAdapter
    /**
     * The last page already shown; starts at 1 and moves forward only after a load-more response
     * arrives.
     */
    private  var  pageNum:Int = 1
    private  var  pageSize:Int = 20
    /**
     * Total page count from the last response; it stays 1 until the first response arrives.
     */
    private  var  pages = 1

    override fun initBinding(): FragmentReportListBinding {
        return FragmentReportListBinding.inflate(layoutInflater)
    }

    override fun initViews() {

        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
        }

        dayReportAdapter = DayReportAdapter()
        binding.reportRecyclerView.adapter = dayReportAdapter
        loadService=LoadSir.getDefault().register(binding.refreshLayout)
        // Fills in the empty layout's two texts whenever the no-content callback is shown.
        loadService.setCallBack(HealthReportDataNoContentCallback::class.java){ context, view-> bindEmptyView(context,view)}
        binding.refreshLayout.setOnRefreshListener ( this::onRefresh )
        binding.refreshLayout.setOnLoadMoreListener ( this::onLoadMore )
    }


    private fun bindEmptyView(context: Context, view: View) {
        view.findViewById<TextView>(R.id.emptyText).setText(R.string.health_daily_report_no_data)
        view.findViewById<TextView>(R.id.emptyTip).setText(R.string.health_daily_report_no_data_tip)
    }


    override fun initData() {
        dayReportAdapter.setOnItemClickListener(this::onItemClick)
    }

    override fun initListeners() {
        loadData(true)
        hideEmptyView()
    }

    /**
     * isRefresh keeps its default, so this always reloads from page one; forceRefresh also resets
     * the paging state and is passed on to the request.
     */
    fun reload(forceRefresh:Boolean){
        if (forceRefresh){
            this.pageNum =1
            this.pages =1
        }
        loadData(forceRefresh =forceRefresh)

        hideEmptyView()
    }


    @OptIn(ExperimentalStdlibApi::class)
    fun loadData(isRefresh: Boolean=true, forceRefresh: Boolean = false) {
        runTask({
            // With no selected family id the task ends without a request, and the list is left as
            // it was.
            val uid = UserSession.selectedFamilyId2?: return@runTask

            val params : MutableMap<String,Any> = HashMap()
            if (isRefresh){
                pageNum = 1
            }else{
                // Every known page is already loaded, so the load-more gesture is closed without a
                // request.
                if (pageNum >= pages) {
                    binding.refreshLayout.finishLoadMore()
                    return@runTask
                }else{
                    // pageNum advances once the requested page has arrived. With pages = 3, two load-mores
                    // request pages 2 and 3.
                }
            }
            // Load-more asks for the page after the last one shown. pageNum only moves once that
            // page arrives, so a request that throws at await leaves it unchanged.
            params["pageNum"] = if (isRefresh) pageNum else pageNum + 1
            params["pageSize"] = pageSize
            params["uid"] =  uid

            // With REQUEST_NETWORK_FAILED_READ_CACHE the network is tried first, and the cached
            // copy is used only when that fails.
            val getRequest = getRequest("/user/health/queryReportDaily", params, true, !forceRefresh, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            val body = getRequest.toParser(ResultBodyDataParser<DailyReportListPage>(typeOf<DailyReportListPage>().javaType)).await()
            val list = body.records
            if (!isRefresh) {
                pageNum++
            }
            pages = body.pages
            if (isRefresh) {
                dayReportAdapter.setNewInstance(list.toMutableList())
                binding.refreshLayout.finishRefresh()
                // After a refresh pageNum is 1, so load-more stays on only when the server reports
                // more than one page: pages = 3 enables it, and pages = 1 turns it off.
                binding.refreshLayout.setEnableLoadMore(pageNum < pages)
            } else {
                if (list.isNotEmpty()) {
                    dayReportAdapter.addData(list)
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.setEnableLoadMore(pageNum < pages)
                } else {
                    binding.refreshLayout.finishLoadMore()
                    // An empty extra page marks the list as finished even when pages still claims
                    // more.
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
            // This checks the adapter's total count, not just this page, so an empty load-more
            // still shows the earlier rows.
            if (dayReportAdapter.itemCount>0){
                loadService.showSuccess()
            }else{
                loadService.showCallback(HealthReportDataNoContentCallback::class.java)
            }
        }, null, {

        }, {
           // Stops the indicator that matches this call's mode, refresh or load-more.
           if (isRefresh) {
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        })

    }



    /**
     * Clears and hides the service tip area; resetEmptyView does only this.
     */
    fun hideEmptyView(){
        binding.reportServeTip.text=""
        binding.reportServeTipLayout.visibility= View.GONE

    }
    fun resetEmptyView() {
        hideEmptyView()
    }


    private fun onRefresh(it: RefreshLayout) {
        loadData()
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadData(false)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dailyReport = dayReportAdapter.getItem(position)
        // The row's duid goes into the detail page URL as a query parameter, and the report title
        // string becomes the screen title.
        requireActivity().let { ShowWebActivity.open(it,"${Api.Url.H5_DAILY_REPORT_DETAIL}?duid=${dailyReport.duid}",getString(R.string.health_daily_report), 2) }

    }

}
