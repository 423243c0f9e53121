/*
 * Shows the selected family member's survey reports in a list wrapped by a LoadSir layout, which
 * switches between loading, empty, error and list pages, and shows a tip line about the
 * report-interpretation allowance above it. initViews builds the adapter and state pages,
 * initListeners starts the first load, and loadData fetches every record in one page, replaces the
 * adapter contents and recomputes the tip from the new item count. Tapping a row opens either an
 * H5 detail page or an interpret-result screen. Each successful load sets needsRefresh, so every
 * later onResume reloads with forceRefresh true.
 */
package com.zenvolix.xintai.module.report

import android.widget.TextView
import androidx.core.os.bundleOf
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentReportListBinding
import com.zenvolix.xintai.entity.SurveyReportSummary
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.loadsir.SurveyReportNoContentCallback
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.report.adapter.SurveyReportAdapter
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.errorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

/**
 * The upload shortcut and the vipInfo-based tip both need a HealthReportFragment parent; with any
 * other parent the shortcut does nothing and the tip falls back to the default service text.
 */
class SurveyReportFragment : CommonVBFragment<FragmentReportListBinding>() {

    /**
     * Its item count decides the tip text and whether a load ends on the list, the empty page or
     * the error page.
     */
    private lateinit var surveyReportAdapter: SurveyReportAdapter

    private lateinit var loadService: LoadService<Any>

    /**
     * Set by setNeedsRefresh and by each successful loadData; read only in onResume.
     */
    private var needsRefresh = false

    override fun initViews() {
        // Pull-to-refresh and load-more are both switched off here, and loadData asks for up to
        // 1000 records in one page.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        this.surveyReportAdapter = SurveyReportAdapter()
        viewBinding.reportRecyclerView.adapter = surveyReportAdapter
        // Registering on refreshLayout makes the state pages cover the list area.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        // The error page's retry loads the list again.
        loadService.setupLoadingCallbacks { loadData() }
        // The empty-list page offers a shortcut to upload a report
        loadService.setCallBack(SurveyReportNoContentCallback::class.java) { _, view ->
            val viewUploadReport =
                view.findViewById<TextView>(com.welvaria.za.R.id.uploadReport)
            // If the parent is not a HealthReportFragment, the as? cast yields null and the click
            // is ignored.
            viewUploadReport.setOnClickListener {
                (parentFragment as? HealthReportFragment)?.openUploadReport()
            }
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData()
        }
    }

    override fun initListeners() {
        loadData()
        // At this point the tip uses the item count from before the load, which is 0 the first
        // time; loadData calls updateTip again once records arrive.
        updateTip()
    }

    override fun initData() {
        surveyReportAdapter.setOnItemClickListener() { _, _, position ->
            val item = surveyReportAdapter.getItem(position)
            // When isInterpret is 2, the H5 URL carries the selected family id, the user's uid and
            // the report duid, with date left empty and type fixed at 2.
            if (item.isInterpret == 2) {
                ShowWebActivity.open(
                    requireContext(),
                    Api.Url.H5_REPORT_DETAIL + "?date=&uid=${UserSession.instance.selectedFamilyId2}&paymentUid=${UserSession.instance.user?.uid}&reportDuid=${item.duid}&type=2",
                    titleBarStyle = 2,
                )
            } else {
                // A row with a null duid does nothing on click.
                item.duid?.let { duid ->
                    val parent = parentFragment
                    // Inside a CommonFragment parent, the result screen is pushed onto that
                    // parent; otherwise it opens as its own activity.
                    if (parent is CommonFragment) {
                        parent.start(
                            ReportInterpretResultFragment()
                                .apply {
                                    // The result fragment receives the duid under the key arg1.
                                    arguments = bundleOf("arg1" to duid)
                                }
                        )
                    } else {
                        HealthReportActivity.startWithDuid(requireContext(), duid)
                    }
                }
            }
        }
    }

    override fun initBinding(): FragmentReportListBinding {
        return FragmentReportListBinding.inflate(layoutInflater)
    }

    fun refreshTip() {
        updateTip()
    }

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            refresh(true)
        }
    }

    fun refresh(forceRefresh: Boolean) {
        loadData(forceRefresh)
        updateTip()
    }

    private fun updateTip() {
        // This is null when the parent is not a HealthReportFragment or its vipInfo is unset, and
        // then the default service tip is shown.
        val vipInfo = (parentFragment as? HealthReportFragment)?.vipInfo
        if (vipInfo != null) {
            if (isAdded) {
                showTipText(
                    surveyReportAdapter.getItemCount(),
                    vipInfo.vipType,
                    vipInfo.repostInterpretNumber
                )
            }
        } else {
            viewBinding.reportServeTip.setText(getStringRes(com.welvaria.za.R.string.tip_vip_report_analyze_service))
        }
    }

    /**
     * For example, with vipType 3 and uploadReportNumber null or 0, the tip is the zero-times text
     * with itemCount. With vipType 3, itemCount 2 and uploadReportNumber 5, it is the upload-times
     * text formatted with 2 and 5. Any other vipType with a positive number gives the no-member
     * text, and every remaining case gives the default service text.
     */
    fun showTipText(itemCount: Int, vipType: Int?, uploadReportNumber: Int?) {
        var uploadTimesText = ""
        if (vipType == 3) {
            uploadTimesText = if (uploadReportNumber == null || uploadReportNumber <= 0) {
                String.format(
                    getStringRes(com.welvaria.za.R.string.tip_vip_upload_times_zero),
                    itemCount
                )
            } else {
                String.format(
                    getStringRes(com.welvaria.za.R.string.tip_vip_upload_times),
                    itemCount,
                    uploadReportNumber
                )
            }
        } else if (uploadReportNumber != null && uploadReportNumber > 0) {
            uploadTimesText = getStringRes(com.welvaria.za.R.string.tip_upload_times_no_member)
        } else if (vipType != 3) {
            uploadTimesText = getStringRes(com.welvaria.za.R.string.tip_vip_report_analyze_service)
        }
        viewBinding.reportServeTip.setText(uploadTimesText)
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun loadData(forceRefresh: Boolean = false) {
        runTask({
            // With no selected family id, no request is sent: the list or the empty page is shown
            // and the block returns early.
            val familyUserId = UserSession.instance.getSelectedFamilyId2() ?: run {
                if (surveyReportAdapter.getItemCount() > 0) {
                    loadService.showSuccess()
                } else {
                    loadService.showCallback(SurveyReportNoContentCallback::class.java)
                }
                return@runTask
            }
            val params = HashMap<String, Any>()
            // One request with page 1 and size 1000 returns at most 1000 records, so no paging
            // follows.
            params["pageNum"] = 1
            params["pageSize"] = 1000
            params["uid"] = familyUserId
            // forceRefresh is passed negated as the fourth argument. The cache mode falls back to
            // cached data when the network request fails.
            val request = getRequest(
                "/check/report/page",
                params,
                true,
                !forceRefresh,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            val reports = request.toParser(
                ResultBodyDataParser<SurveyReportSummary>(typeOf<SurveyReportSummary>().javaType)
            ).await()
            // The fetched records replace the current list rather than being appended to it.
            surveyReportAdapter.setNewInstance(reports.records.toMutableList())
            // From now on, every onResume triggers refresh(true).
            needsRefresh = true
            updateTip()
            if (surveyReportAdapter.getItemCount() > 0) {
                loadService.showSuccess()
            } else {
                loadService.showCallback(SurveyReportNoContentCallback::class.java)
            }
            viewBinding.refreshLayout.finishRefresh()
        }, {
            // A failed request ends the loading page: the rows already listed stay, else the error page shows.
            Toaster.show(it.errorMsg)
            if (surveyReportAdapter.getItemCount() > 0) {
                loadService.showSuccess()
            } else {
                loadService.showCallback(ListErrorCallback::class.java)
            }
        }, {
            // Shows the list loading page in place of the list.
            loadService.showCallback(ListLoadingCallback::class.java)
        }, {
            viewBinding.refreshLayout.finishRefresh()
        })
    }

}
