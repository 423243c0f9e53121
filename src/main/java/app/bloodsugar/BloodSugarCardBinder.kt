/*
 * Two suspend extensions on the summary activity each await an optional deferred result and fill
 * one card of its layout. bindBloodSugarSummary fills the blood sugar card. It builds four reading
 * rows and a goal list, hands them to the activity's adapters, and switches the load service
 * between success and a no-data state. bindHb1acSummary fills the HbA1c card. It uses the three
 * label helpers at the end to style the risk text by status code. Both functions store the latest
 * record time in an activity field and hide views rather than leave old values when data is
 * absent.
 */
package app.bloodsugar

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ActivityBloodSugarDataSummaryXtBinding
import com.zenvolix.xintai.entity.BloodSugarSummary
import com.zenvolix.xintai.entity.GHbHisItem
import com.zenvolix.xintai.loadsir.NoDataAndEvaluationCallback
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity.Companion.BsData
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity.Companion.BsGoal
import com.zenvolix.xintai.tools.bindScatterData
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import kotlinx.coroutines.Deferred
import rxhttp.tryAwait
import app.session2.UserSession
import util.formatDecimal
import util.formatMillis
import util.gone
import util.visible

/**
 * 绑定血糖概览卡片（使用 ViewBinding）
 */
@SuppressLint("SetTextI18n")
suspend fun BloodSugarDataSummaryXtActivity.bindBloodSugarSummary(
    viewBinding: ActivityBloodSugarDataSummaryXtBinding,
    bloodSugarSummaryAsync: Deferred<BloodSugarSummary>?
) {
    // A null deferred and a failed await both give a null summary, which is handled below as
    // having no data.
    val summary = bloodSugarSummaryAsync?.tryAwait()
    val bsBloodSugarDataList = ArrayList<BsData>().apply {
        // A missing summary or missing reading becomes 0.0, an empty grade and time 0, so all four
        // rows are always present in this fixed order.
        add(BsData(summary?.frontBs?.ghb ?: 0.0, summary?.frontBs?.gradeCode ?: "", summary?.frontBs?.recordTime ?: 0L, R.string.before_meal, 3))
        add(BsData(summary?.afterBs?.ghb ?: 0.0, summary?.afterBs?.gradeCode ?: "", summary?.afterBs?.recordTime ?: 0L, R.string.postprandial, 2))
        add(BsData(summary?.fastBs?.ghb ?: 0.0, summary?.fastBs?.gradeCode ?: "", summary?.fastBs?.recordTime ?: 0L, R.string.fasting, 1))
        add(BsData(summary?.randomBs?.ghb ?: 0.0, summary?.randomBs?.gradeCode ?: "", summary?.randomBs?.recordTime ?: 0L, R.string.random, 4))
    }
    dataSummaryAdapter.setNewInstance(bsBloodSugarDataList)

    // 绑定视图 - 使用 ViewBinding
    val bsCard = viewBinding.bloodSugarSummaryCard
    // 四项数值之和大于 0 时才显示数据列表
    bsCard.bsDataList.isVisible = bsBloodSugarDataList.sumOf { it.ghb } > 0.0
    // This must follow the list's visibility, because both dividers copy it.
    bsCard.hDivider.isVisible = bsCard.bsDataList.isVisible
    bsCard.vDivider.isVisible = bsCard.bsDataList.isVisible

    val bsGoalList = ArrayList<BsGoal>()
    summary?.afterGoal?.let {
        bsGoalList.add(BsGoal(getStringRes(R.string.postprandial_bs_target), it))
    }
    summary?.fastGoal?.let {
        bsGoalList.add(BsGoal(getStringRes(R.string.fasting_goal), it))
    }

    // The goal panel appears only when both goals exist. With only one goal, for example afterGoal
    // set and fastGoal null, size is 1, so the panel is hidden and bsGoalAdapter keeps its
    // previous list.
    if (bsGoalList.size == 2) {
        bsCard.containerLayout.setBackgroundResource(R.drawable.shape_top_corner_round_rect)
        viewBinding.controlLayoutXt.root.visible()
        bsGoalAdapter.setNewInstance(bsGoalList)
    } else {
        bsCard.containerLayout.setBackgroundResource(R.drawable.shape_module_card_bg)
        viewBinding.controlLayoutXt.root.gone()
    }

    if (summary == null) {
        // The `!!` throws NullPointerException if no family id is selected.
        if (UserSession.isBsEvaluateUser(UserSession.selectedFamilyId2!!)) {
            loadService.showSuccess()
        } else {
            loadService.showCallback(NoDataAndEvaluationCallback::class.java)
        }
        // Time, chart, description and markers are cleared or hidden, so no earlier summary stays
        // on screen.
        bsCard.bsSubModuleTime.text = ""
        bsCard.bsChart.gone()
        bsCard.bsDescText.gone()
        bsCard.dotMarkerLayout.gone()
    } else {
        bloodSugarId = summary.lastTime
        bsCard.bsSubModuleTime.text = "${getStringRes(R.string.recently_update)} ${formatMillis(summary.lastTime, getStringRes(R.string.mm_dd_date_format))}"
        // An empty or null list hides the chart, but bindScatterData still runs with an empty
        // list.
        bsCard.bsChart.isVisible = !summary.last30BloodSugars.isNullOrEmpty()
        bindScatterData(this, summary.last30BloodSugars?.toMutableList() ?: arrayListOf(), bsCard.bsChart)
        bsCard.bsDescText.isVisible = !summary.result.isNullOrEmpty()
        bsCard.bsDescText.text = summary.result
        bsCard.dotMarkerLayout.visible()
        loadService.showSuccess()
    }
    // This divider is hidden whichever branch ran.
    bsCard.hDivider2.gone()
}

/**
 * 绑定糖化血红蛋白概览卡片
 */
@SuppressLint("SetTextI18n")
suspend fun BloodSugarDataSummaryXtActivity.bindHb1acSummary(
    viewBinding: ActivityBloodSugarDataSummaryXtBinding,
    ghbSummaryAsync: Deferred<GHbHisItem>?
) {
    val ghbSummary = ghbSummaryAsync?.tryAwait()
    val ghbCard = viewBinding.hb1acSummaryCard

    // The time and value texts are blanked as well as hidden views, so a later non-null call
    // starts clean.
    if (ghbSummary == null) {
        ghbCard.hb1AcSubModuleData1.gone()
        ghbCard.hb1AcSubModuleData2.gone()
        ghbCard.hb1AcSubModuleTime.text = ""
        ghbCard.hb1AcSubModuleData1.text = ""
        ghbCard.hb1AcSubModuleRiskContent.gone()
        ghbCard.hb1AcDescText.gone()
        ghbCard.hb1AcDivider.gone()
        ghbCard.hb1AcControlTarget.gone()
    } else {
        val hb2m = ghbSummary

        ghbCard.hb1AcSubModuleData1.visible()
        ghbCard.hb1AcSubModuleData2.visible()
        ghbId = hb2m.recordTimeInMillis
        ghbCard.hb1AcSubModuleTime.text = formatMillis(hb2m.recordTimeInMillis, getStringRes(R.string.mm_dd_date_format))
        // A value of 0.0 or below shows an empty value rather than "0".
        ghbCard.hb1AcSubModuleData1.text = if (hb2m.ghb > 0.0) formatDecimal(hb2m.ghb) else ""
        val risk = hb2m.status
        val tv = ghbCard.hb1AcSubModuleRiskContent
        tv.visible()
        // A status other than 0, 1 or 2 leaves the label visible with whatever text and style it
        // already had.
        when (risk) {
            0 -> tv.setTooLowLabel()
            1 -> tv.setNormalLabel()
            2 -> tv.setTooHighLabel()
        }

        ghbCard.hb1AcDescText.isVisible = !hb2m.feedBack.isNullOrEmpty()
        ghbCard.hb1AcDescText.text = hb2m.feedBack

        // 控制目标
        val targetGfg = hb2m.target ?: 0.0
        // A null target becomes 0.0, so the divider and target line show only for a positive
        // target.
        ghbCard.hb1AcDivider.isVisible = targetGfg > 0
        ghbCard.hb1AcControlTarget.isVisible = targetGfg > 0
        // The text is set even when hidden. A target of 7.0 reads "7.0%", and a null one would
        // read "0%".
        ghbCard.hb1AcControlTarget.text = "${getStringRes(R.string.control_goal)}：${hb2m.target ?: 0}%"
    }
}

/**
 * Each label helper sets text, color and background together, so a reused view carries no style
 * from an earlier status.
 */
private fun TextView.setNormalLabel() {
    setText(R.string.normal)
    setTextColor(getColorCompat(R.color.label_normal))
    setBackgroundResource(R.drawable.shape_normal_label)
}

fun TextView.setTooHighLabel() {
    setText(R.string.too_high)
    setTextColor(getColorCompat(R.color.label_error))
    setBackgroundResource(R.drawable.shape_error_label)
}

fun TextView.setTooLowLabel() {
    setText(R.string.too_low)
    setTextColor(getColorCompat(R.color.label_warning))
    setBackgroundResource(R.drawable.shape_warning_label)
}
