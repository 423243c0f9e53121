/*
 * Records one blood glucose reading: the user sets a record time, a value on a ruler and a
 * measurement period, then the reading is posted to the server for the selected family member.
 * Moving the ruler and choosing a period both call refreshStatus, which checks the value against
 * that period's normal bounds and updates the tip label. The adapter is lateinit and only assigned
 * in initViews, so initData's listeners and refreshStatus depend on it being set first. The
 * calendar field holds the chosen time, and the companion's selectedPeriodIndex holds the chosen
 * period.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.bs

import androidx.core.view.isInvisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputBloodSugarBinding
import com.zenvolix.xintai.module.adapter.PeriodAdapter
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToastRes
import app.session2.UserSession
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.toAwait
import com.zenvolix.xintai.network.ResultBodyParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import app.util4.Toaster
import toast.formatMillis
import toast.getThemeColor
import java.util.Calendar

class InputBloodSugarActivity:CommonVBActivity<ActivityInputBloodSugarBinding>() {

    /**
     * Starts at the current time. Both pickers overwrite it, and it supplies recordTime in the
     * upload.
     */
    private val calendar = Calendar.getInstance()

    companion object {
        // Lives in the companion object, so it is shared by every instance and keeps its value
        // after the activity finishes. It indexes into periods.
        var selectedPeriodIndex = 0

        // periodCode is sent as timePeriod. normalMinValue and normalMaxValue are the bounds that
        // refreshStatus applies.
        data class PeriodRes(val periodCode:Int, val iconResId:Int, val iconDescResId: Int, val normalRangeResId:Int,
                             val normalMinValue:Float,val normalMaxValue:Float)
    }

    private fun refreshStatus(value:Float) {
        val minNormalValue = adapter.getItem(Companion.selectedPeriodIndex).normalMinValue
        val maxNormalValue = adapter.getItem(Companion.selectedPeriodIndex).normalMaxValue
        // Both bounds count as normal. For example, 7.0 is normal for postprandial (4.4..7.8) but
        // too high for fasting (4.4..6.1).
        val status = when {
            value < minNormalValue -> Pair(R.string.too_low, R.attr.label_4)
            value > maxNormalValue -> Pair(R.string.too_high, R.attr.label_3)
            else -> Pair(R.string.normal, R.attr.label_normal )
        }
        // Stops early when the label already shows this status, so ruler ticks that don't change
        // the status leave the text and colour alone.
        if(viewBinding.bloodSugarValueTip.text == status.first.getStringRes()) return
        viewBinding.bloodSugarValueTip.setText(status.first)
        viewBinding.bloodSugarValueTip.setTextColor(getThemeColor(status.second))
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.dateLayout.setOnClickListener {
            val minCalendar = Calendar.getInstance()
            // Sets the earliest selectable day. Calendar months are zero-based.
            minCalendar.set(2020, 0, 1, 0, 0 ,0)
            DatePickerDialogFragment.show(
                supportFragmentManager, calendar, minCalendar
            ) {
                calendar.timeInMillis = it.time
                viewBinding.date.setText(calendar.timeInMillis.formatMillis("yyyy/MM/dd"))
            }
        }
        viewBinding.timeLayout.setOnClickListener {
            TimePickerDialogFragment.show(supportFragmentManager, calendar) {
                calendar.timeInMillis = it.time
                viewBinding.time.setText(calendar.timeInMillis.formatMillis("HH:mm"))
            }
        }

        viewBinding.bloodSugarRulerView.setOnValueChangedListener {
            viewBinding.bloodSugar.setText(it.toString())
            refreshStatus(it)
        }
        // Runs on a period tap. It stores the index and redraws every row. It shows the
        // postprandial description only for code 2, then re-checks the ruler's current value
        // against the new bounds.
        adapter.onPeriodClickListener = {
            Companion.selectedPeriodIndex = it
            adapter.notifyDataSetChanged()
            val periodRes = adapter.getItem(it)
            viewBinding.bloodSugarRangeTip.setText(periodRes.normalRangeResId)
            viewBinding.postprandialPeriodDesc.isInvisible = periodRes.periodCode != 2
            refreshStatus(viewBinding.bloodSugarRulerView.getCurrentValue())
        }
        viewBinding.commit.setOnClickListener {
            // Nothing happens when no family member is selected.
            UserSession.getSelectedFamilyId2()?.let {
                runTask({
                    // The time is checked inside the task, so an early return still passes through
                    // onStart and the final dismiss callback.
                    if(calendar.timeInMillis > System.currentTimeMillis()){
                        showErrorToastRes(R.string.tip_record_time_must_before_now)
                        return@runTask
                    }
                    // ghb takes the ruler value. recordTime is the chosen time, and uploadTime is
                    // taken at the moment of submission.
                    val params = hashMapOf<String, Any>(
                        "uid" to it, "ghb" to viewBinding.bloodSugarRulerView.getCurrentValue(), "measureMode" to 2, "timePeriod" to adapter.getItem(selectedPeriodIndex).periodCode,
                        "recordTime" to calendar.timeInMillis, "uploadTime" to Calendar.getInstance().timeInMillis
                    )
                    // The success toast, RESULT_OK and finish run only after this await returns.
                    postRequest("/bs/upload", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    Toaster.showText(R.string.commit_succeeded)
                    setResult(RESULT_OK)
                    finish()
                }, null, onStart = {
                    showProgressDialog(R.string.uploading)
                }){dismissProgressDialog()}
            }

        }
    }

    /**
     * List order sets the index, so with selectedPeriodIndex starting at 0 the default period is
     * random. The codes don't follow list order.
     */
    private val periods = mutableListOf(
        PeriodRes(
            0x04, R.drawable.ic_bs_period_random, R.string.random, R.string.random_bs_normal_range,
            4.4F, 10.0F
        ),
        PeriodRes(
            0x01, R.drawable.ic_bs_period_fasting, R.string.fasting,
            R.string.fasting_bs_normal_range, 4.4F, 6.1F
        ),
        PeriodRes(
            0x03, R.drawable.ic_bs_period_before_meal, R.string.before_meal,
            R.string.before_meal_bs_normal_range, 4.4F, 10.0F
        ),
        PeriodRes(
            0x02, R.drawable.ic_bs_period_postprandial, R.string.postprandial,
            R.string.postprandial_bs_normal_range, 4.4F, 7.8F
        ),
    )
    /**
     * Assigned in initViews. Any earlier access throws.
     */
    private lateinit var adapter:PeriodAdapter
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar

        viewBinding.date.setText(calendar.timeInMillis.formatMillis("yyyy/MM/dd"))
        viewBinding.time.setText(calendar.timeInMillis.formatMillis("HH:mm"))
        adapter = PeriodAdapter(periods)
        viewBinding.periodRecyclerView.adapter = adapter
    }

    override fun initBinding(): ActivityInputBloodSugarBinding {
        return ActivityInputBloodSugarBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        // range 2.0..15.0, starting at 5.0, step 0.1
        viewBinding.bloodSugarRulerView.initRuler(2.0F, 15.0F, 5.0F, 0.1F, 10)
    }
}
