/*
 * Lists the monthly health reports of the selected family member inside a parent
 * HealthReportFragment. requestData fetches the list from the monthly report endpoint with
 * network-first, cache-on-failure mode, hands it to HealthReportAdapter, switches the LoadService
 * between content and a no-content view, and ends any refresh. The dataLoaded flag lets onResume
 * reload only after a first successful fetch, and the tip text follows the parent's vipInfo.
 * Tapping an item opens either the unlocked report or a web detail page, chosen by isUnlock.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.report

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentReportListBinding
import com.zenvolix.xintai.entity.HealthMonthlyReport
import com.zenvolix.xintai.entity.HealthReportTotal
import com.zenvolix.xintai.loadsir.HealthReportDataNoContentCallback
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.parseDateMillis
import com.zenlenix.loadinglayout.LoadSir
import app.session2.UserSession
import app.util4.formatMillis
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HealthMonthlyReportFragment : CommonVBFragment<FragmentReportListBinding>() {

    /**
     * Set in initViews and read by requestData, so initViews must run before any request or this
     * lateinit access throws.
     */
    private lateinit var loadService: LoadService<Any>
    private lateinit var healthReportAdapter: HealthReportAdapter

    /**
     * Becomes true only inside the success branch of requestData and is never reset here.
     */
    private var dataLoaded = false

    override fun initBinding(): FragmentReportListBinding {
        return FragmentReportListBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // Both gestures are off, so the refresh listener below fires only if refresh is enabled
        // elsewhere; finishRefresh is still called on both outcomes.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)

        healthReportAdapter = HealthReportAdapter()
        viewBinding.reportRecyclerView.adapter = healthReportAdapter

        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        loadService.setCallBack(HealthReportDataNoContentCallback::class.java) { _, _ ->

        }

        viewBinding.refreshLayout.setOnRefreshListener {
            requestData()
        }
    }

    override fun initListeners() {
        requestData()
        updateVipTip()
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume, when initListeners has already requested, and after that reloads
        // with force set to true.
        if (dataLoaded) {
            refreshData(true)
        }
    }

    private fun updateVipTip() {
        val parentFragment = parentFragment as? HealthReportFragment
        // The safe cast gives null when the parent is another type or vipInfo is null, and either
        // case falls back to the read-method tip.
        parentFragment?.vipInfo?.let {
            viewBinding.reportServeTip.text = getVipTip(it.vipState)
        } ?: let {
            viewBinding.reportServeTip.text = getStringRes(R.string.tip_method_read_report)
        }
    }

    fun onVipChanged() {
        updateVipTip()
    }

    /**
     * complete is passed on as the force flag of requestData.
     */
    fun refreshData(complete: Boolean) {
        requestData(complete)
        updateVipTip()
    }

    override fun initData() {
        healthReportAdapter.setOnItemClickListener { _, _, position ->
            val reportMonthly = healthReportAdapter.getItem(position)
            // Only isUnlock equal to 1 opens the report directly; any other value builds the web
            // detail URL with date, family uid, payer uid, report duid and type=1.
            if (reportMonthly.isUnlock == 1) {
                ShowWebActivity.openHealthReport(requireActivity(), reportMonthly.date, UserSession.selectedFamilyId!!)
            } else {
                ShowWebActivity.open(
                    requireContext(),
                    Api.Url.H5_REPORT_DETAIL + "?date=${reportMonthly.date}&uid=${UserSession.selectedFamilyId}&paymentUid=${UserSession.user!!.uid}&reportDuid=${reportMonthly.duid}&type=1",
                    titleBarStyle = 2
                )
            }
        }
    }

    private fun requestData(force: Boolean = false) {
        runTask({
            val user = UserSession.user
            val familyUserId = UserSession.selectedFamilyId
            // Returns without touching the list, load state or refresh indicator when no user or
            // family member is selected.
            if (user == null || familyUserId == null) return@runTask
            // force is inverted before it reaches getRequest, so a forced call passes false in
            // that position.
            val total = getRequest(
                "/health/report/month/list",
                hashMapOf(
                    "familyUserId" to familyUserId,
                    "mainUserId" to user.uid
                ),
                true,
                !force,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<HealthReportTotal>(typeOf<HealthReportTotal>().javaType)).await()

            // Replaces the whole list; an empty monthListVos leaves itemCount at 0 and shows the
            // no-content view.
            healthReportAdapter.setNewInstance(total.monthListVos.toMutableList())
            dataLoaded = true
            if (healthReportAdapter.itemCount > 0) {
                loadService.showSuccess()
            } else {
                loadService.showCallback(HealthReportDataNoContentCallback::class.java)
            }
            viewBinding.refreshLayout.finishRefresh()
        }, null, {}, {
            viewBinding.refreshLayout.finishRefresh()
        })
    }

    private fun getVipTip(vipState: Int): String {
        // vipState 0 or 2 shows the read-method tip, 1 the unlock tip, and any other value clears
        // the text.
        return when (vipState) {
            0, 2 -> getStringRes(R.string.tip_method_read_report)
            1 -> getStringRes(R.string.tip_unlock_report_monthly)
            else -> ""
        }
    }

    /**
     * Binds each HealthMonthlyReport to a row of title, date range and lock badge.
     */
    private class HealthReportAdapter :
        BaseQuickAdapter<HealthMonthlyReport, BaseViewHolder>(R.layout.item_rv_health_report) {

        override fun convert(holder: BaseViewHolder, item: HealthMonthlyReport) {
            holder.setText(R.id.healthReportItemTitle, item.date.formatMonthTitle())
            holder.setText(R.id.healthReportItemDesc, item.date.formatReportTime())

            // Unlocked and interpreted shows the expert badge, unlocked alone the unlocked badge,
            // and anything else pending payment with the background cleared.
            when (item.isUnlock) {
                1 -> {
                    when (item.isInterpre) {
                        1 -> {
                            holder.setText(R.id.lockFlag, getStringRes(R.string.experts_read_flag))
                            holder.setTextColor(R.id.lockFlag, getColorCompat(R.color.colorPrimary))
                            holder.setBackgroundResource(R.id.lockFlag, R.drawable.ripple_health_report_lock_one)
                        }
                        else -> {
                            holder.setText(R.id.lockFlag, getStringRes(R.string.unlocked))
                            holder.setTextColor(R.id.lockFlag, getColorCompat(R.color.label_weight_4))
                            holder.setBackgroundResource(R.id.lockFlag, R.drawable.ripple_health_report_lock_two)
                        }
                    }
                }
                else -> {
                    holder.setText(R.id.lockFlag, getStringRes(R.string.pending_payment))
                    holder.setTextColor(R.id.lockFlag, getColorCompat(R.color.color_EC8080))
                    holder.setBackgroundResource(R.id.lockFlag, 0)
                }
            }
        }
    }

    companion object {

        // Enlarges the text up to and including the month marker
        fun String.formatMonthTitle(): CharSequence {
            // Expects a yyyy-MM value: the characters from index 5 on are the month, so a month
            // part of 07 becomes 7.
            val month = substring(5).toInt()
            val format = String.format(getStringRes(R.string.health_month_report), month)
            val spannableString = SpannableString(format)
            // Enlarges up to the month character or else the first space; if neither exists
            // indexOf is -1, end becomes 0 and no text is enlarged. With the marker at index 3,
            // end is 4 and characters 0 to 3 get 20dp.
            val indexOf = format.indexOf('月').let { if (it == -1) format.indexOf(' ') else it }
            val end = (indexOf + 1).coerceAtMost(format.length)
            spannableString.setSpan(AbsoluteSizeSpan(20, true), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        fun String.formatReportTime(): String {
            return Calendar.getInstance().apply {
                // Parsing yyyy-MM lands on the first day, and setting DATE to the actual maximum
                // moves to the last day, 30 for April, so the result reads label: <value>-01 ~
                // 04-30.
                timeInMillis = parseDateMillis(this@formatReportTime, "yyyy-MM")
                set(Calendar.DATE, getActualMaximum(Calendar.DATE))
            }.let { calendar ->
                "${getStringRes(R.string.report_time)}: $this-01 ~ ${calendar.timeInMillis.formatMillis("MM-dd")}"
            }
        }
    }
}
