/*
 * Shows one PPG measurement result. The launcher puts a group id, three heart-rate figures, a
 * timestamp and a pid into the Intent, and the activity reads them back lazily. It fills three
 * heart-rate stat cards from those extras, then fetches the detail and uses it to set the grade
 * title, background and description. The chart uses one of two adapters: raw ppg1 samples cut into
 * fixed slices, or period heart-rate records grouped into pages by sample count. The lateinit
 * adapters and loadService are assigned in initViews and used by loadDetail, so initViews has to
 * run first.
 */
package com.zenvolix.xintai.module.data.heart

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityXtPpgDetailBinding
import com.zenvolix.xintai.entity.EnumPPGRaging
import com.zenvolix.xintai.entity.PPGDetail
import com.zenvolix.xintai.entity.PeriodResultPpg
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.adapter.PPGChartSliceAdapter
import com.zenvolix.xintai.module.adapter.PPGHrChartSliceAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenlenix.loadinglayout.LoadSir
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import app.session2.UserSession
import app.util4.AppLogger
import util.formatMillis
import util.getThemeColor
import util.gone
import util.visible

// ppg测量结果
class HeartPpgDetailXtActivity : CommonVBActivity<ActivityXtPpgDetailBinding>() {

    companion object {
        /**
         * The keys arg1 to arg6 must match the getters below; renaming a key on one side only
         * makes the activity read its default instead.
         */
        fun start(context: Context, groupId: String?, avgHr: Double, minHr: Double, maxHr: Double, times: Long, pid: Long) {
            Intent(
                context,
                HeartPpgDetailXtActivity::class.java
            ).apply {
                putExtra("arg1", groupId)
                putExtra("arg2", avgHr)
                putExtra("arg3", minHr)
                putExtra("arg4", maxHr)
                putExtra("arg5", times)
                putExtra("arg6", pid)
            }.run {
                context.startActivity(this)
            }
        }
    }

    /**
     * A missing group id becomes an empty string, and missing numbers read as zero.
     */
    private val groupId by lazy { intent.getStringExtra("arg1") ?: "" }

    /**
     * A zero here is shown as N/A by bindHeartRateStat, so a missing extra and a real zero look
     * the same.
     */
    private val avgHr by lazy { intent.getDoubleExtra("arg2", 0.0) }

    private val minHr by lazy { intent.getDoubleExtra("arg3", 0.0) }

    private val maxHr by lazy { intent.getDoubleExtra("arg4", 0.0) }

    /**
     * With the default of 0 the date text is never set, because loadDetail only formats positive
     * times.
     */
    private val times by lazy { intent.getLongExtra("arg5", 0) }

    private val pid by lazy { intent.getLongExtra("arg6", 0) }

    override fun initBinding() = ActivityXtPpgDetailBinding.inflate(layoutInflater)

    override fun initViews() {
        setStatusBarDarkText(false)
        viewBindingAppBar = viewBinding.appBar
        // The app bar is made transparent, with its back icon and title tinted text_1_rev so they
        // read against the grade background.
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        viewBindingAppBar?.leftButton?.setColorFilter(getColorCompat(R.color.text_1_rev))
        viewBindingAppBar?.title?.setTextColor(getColorCompat(R.color.text_1_rev))

        setAppBarTitle(R.string.ppg_result)

        // Registering on the nested scroll view lets the loading and success states replace that
        // view's content.
        loadService = LoadSir.getDefault().register(viewBinding.nestedScrollView)

        bindHeartRateStat(viewBinding.avgHeartRate, R.string.avg_hr, avgHr)
        bindHeartRateStat(viewBinding.minHeartRate, R.string.min_hr, minHr)
        bindHeartRateStat(viewBinding.maxHeartRate, R.string.max_hr, maxHr)

        // Both adapters are created up front because loadDetail picks one only after the response
        // arrives.
        sliceAdapter = PPGChartSliceAdapter()
        hrSliceAdapter = PPGHrChartSliceAdapter()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun initListeners() {
        loadDetail()
    }

    private lateinit var sliceAdapter: PPGChartSliceAdapter
    private lateinit var hrSliceAdapter: PPGHrChartSliceAdapter

    private lateinit var loadService: LoadService<Any>

    /**
     * A null detail falls back to the no-data description and the UNCERTAINTY grade.
     */
    private fun renderDetail(ppgDetail: PPGDetail?) {
        val resultDesc = ppgDetail?.resultDesc ?: getStringRes(R.string.no_ppg_data_to_analyze)
        viewBinding.ppgContent.text = resultDesc

        // The grade is matched on gradeCode, and an unknown or null code also ends up as
        // UNCERTAINTY.
        val ppgRaging = EnumPPGRaging.values().firstOrNull { ppgDetail?.gradeCode == it.gradeCode } ?: EnumPPGRaging.UNCERTAINTY

        viewBinding.ppgBackground.setBackgroundResource(ppgRaging.bgResId)

        viewBinding.ppgTitle.text = ppgRaging.gradeName
    }

    private fun bindHeartRateStat(view: TextView, titleResId: Int, value: Double) {
        // Zero counts as missing, and other values are truncated, so 72.8 shows as 72.
        val data = if (value == 0.0) "N/A" else value.toInt().toString()

        // Builds the text "title, newline, value, unit": the title is coloured with text_4 and the
        // value is enlarged 1.42 times.
        val sp = SpannableStringBuilder()
        val titleSpan = ForegroundColorSpan(getThemeColor(this, R.attr.text_4))
        var start = sp.length
        sp.append(getStringRes(titleResId))
        sp.append('\n')
        sp.setSpan(titleSpan, start, sp.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val valueSpan = RelativeSizeSpan(1.42f)
        start = sp.length
        sp.append(data)
        sp.setSpan(valueSpan, start, sp.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The unit is appended after the value span ends, so it keeps the normal size and is left
        // out when the value is N/A.
        if (data != "N/A") {
            sp.append(getStringRes(R.string.beats_per_min))
        }

        // SpannedString takes an immutable copy of the builder before it is handed to the view.
        view.text = SpannedString(sp)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadDetail() {
        runTask({
            val map = hashMapOf<String, Any?>().also {
                it["groupId"] = groupId
                it["pid"] = pid
                it["uid"] = UserSession.selectedFamilyId2
            }
            // The uid sent is the selected family member from UserSession, and the body is parsed
            // into PPGDetail through its reflected Java type.
            val ppgDetail: PPGDetail? = getRequest("/ppg/ppg/datail", map)
                .toAwait(ResultBodyDataParser<PPGDetail>(typeOf<PPGDetail>().javaType))
                .tryAwait()

            // 渲染UI界面
            renderDetail(ppgDetail)

            if (times > 0) {
                viewBinding.dateTime.text = formatMillis(times, "yyyy-MM-dd HH:mm")
            }

            // With neither a period list nor ppg1 samples, only the no-chart tip is shown and the
            // chart setup is skipped.
            if (ppgDetail?.periodPpgList == null && ppgDetail?.ppg1 == null) {
                visible(viewBinding.noChartTip)
                return@runTask
            }

            val dataList = ppgDetail.periodPpgList
            // A null period list here means ppg1 is present, so the raw waveform is charted and
            // the heart-rate icon is hidden.
            if (dataList == null) {
                gone(viewBinding.heartRateIcon)

                viewBinding.ppgSliceChartRecyclerView.adapter = sliceAdapter
                viewBinding.ppgSliceChartRecyclerView.addDividerWithPadding()
                // This adapter gets gradeCode as its chartIndex, while the heart-rate adapter
                // below gets the frequency.
                sliceAdapter.chartIndex = ppgDetail.gradeCode

                sliceAdapter.scrollView = viewBinding.nestedScrollView

                // Each slice holds 375 samples and the last may be shorter, so 1000 samples give
                // slices of 375, 375 and 250.
                val netList = ppgDetail.getPpg1Array().chunked(375)
                sliceAdapter.setNewInstance(netList.toMutableList())
            } else {
                visible(viewBinding.ppgHrLineChartLabelLayout)
                viewBinding.ppgSliceChartRecyclerView.adapter = hrSliceAdapter
                viewBinding.ppgSliceChartRecyclerView.addDividerWithPadding()
                // The frequency also sets the page size below, since sliceSize is frequency times
                // 15.
                hrSliceAdapter.chartIndex = ppgDetail.frequency
                AppLogger.log(javaClass.simpleName, "frequency=${ppgDetail.frequency}")

                hrSliceAdapter.scrollView = viewBinding.nestedScrollView

                // ppg x 轴展示的数量 (一般为15分钟的采样量)
                val sliceSize = ppgDetail.frequency * 15

                //整理数据，每15分钟为一组
                val pageData = arrayListOf<List<PeriodResultPpg>>()
                // 上一个组的最后一个元素的位置
                var lastIndex = 0
                // Pages close on sample count, not item count: items from lastIndex up to but not
                // including index form a page once their periodValue sizes add up to at least
                // sliceSize. With frequency 4, sliceSize is 60, so items of 25 samples each close
                // a page every third item. At the last index the pending range is added whatever
                // its size, together with the last item. An empty dataList gives no pages.
                dataList.forEachIndexed { index, item ->
                    val subList = dataList.subList(lastIndex, index)
                    // A single-item list reaches this branch at once and becomes one page.
                    if (index == (dataList.size - 1)) {
                        pageData += dataList.subList(lastIndex, index + 1)
                    } else {
                        val sampled = subList.sumOf { it.periodValue?.size ?: 0 }
                        if (sampled >= sliceSize) {
                            // The item at index is not in subList, so moving lastIndex here makes
                            // it the first item of the next page.
                            lastIndex = index
                            pageData += subList
                        }
                    }
                }
                // Each page passed to the adapter is a subList view over dataList.
                hrSliceAdapter.setNewInstance(pageData.toMutableList())
            }

        }, null,{
            // This callback switches the scroll view to the list loading state.
            loadService.showCallback(ListLoadingCallback::class.java)
        }, {
            // This callback restores the scroll view's real content.
            loadService.showSuccess()
        })
    }
}
