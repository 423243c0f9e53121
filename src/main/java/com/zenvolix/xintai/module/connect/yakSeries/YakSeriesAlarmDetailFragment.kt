/*
 * Adds or edits one alarm on a connected Bluetooth device through YakSeriesBleService, with hour
 * and minute wheels and day check boxes. initViews builds a default yakAlarm at 12:30 on every
 * day, and initData's listeners then write wheel picks straight into it. In edit mode
 * initListeners reads the device's alarms and swaps in the one with the same id, then shows its
 * time and days. Save copies the day boxes into yakAlarm, sends an add or an update, and returns
 * result -1. The lateinit yakAlarm is shared by every step, so initViews must assign it before any
 * listener touches it.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.widget.CheckBox
import androidx.core.view.children
import com.welvaria.za.R
import com.lannozo.yak.sdk.bean.YakAlarmBean
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlarm2DetailBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.contrarywind.view.WheelView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import toast.getThemeColor
import toast.gone
import toast.visible
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class YakSeriesAlarmDetailFragment : CommonVBFragment<FragmentAlarm2DetailBinding>() {

    // 0 添加闹钟，1 修改闹钟
    private val mode by lazy { arguments?.getInt("arg1") ?: 0 }

    /**
     * Assigned in initViews and possibly replaced in initListeners by the device copy that has the
     * same id.
     */
    private lateinit var yakAlarm: YakAlarmBean

    /**
     * Used as the default alarm's id, and plus one as its second constructor argument.
     */
    private val baseId by lazy { arguments?.getInt("arg2") ?: 0 }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }

        // The adapters list values starting at 0, so a wheel index is the value itself: index 7 on
        // the hour wheel sets hour 7.
        viewBinding.hourPicker.setOnItemSelectedListener { yakAlarm.hour = it }
        viewBinding.minutePicker.setOnItemSelectedListener { yakAlarm.minute = it }

        viewBinding.everyday.setOnCheckedChangeListener { _, isChecked -> onEverydayChecked(isChecked) }
        viewBinding.checkBoxLayout.children.forEach { (it as CheckBox).setOnCheckedChangeListener { _, isChecked -> onDayChecked(isChecked) } }

        viewBinding.saveSetting.setOnClickListener {
            // The day boxes are only copied into yakAlarm here, so they must be written before the
            // alarm is sent.
            writeDaysTo(yakAlarm)
            yakAlarm.isOpen = true
            // A mode other than 0 or 1 sends nothing but still returns the result below.
            if (mode == 0) {
                YakSeriesBleService.getBluetoothService()?.addYakAlarmData(yakAlarm)
            }
            if (mode == 1) {
                YakSeriesBleService.getBluetoothService()?.updateYakAlarmData(yakAlarm)
            }
            setFragmentResult(-1, null)
            supportActivity.onBackPressedSupport()
        }

        viewBinding.delete.setOnClickListener {
            // The alarm is deleted only if the confirmation is accepted.
            showAlertOnFragment(R.string.sure_to_del_this_alarm, {
                YakSeriesBleService.getBluetoothService()?.deleteYakAlarmData(yakAlarm)
                setFragmentResult(-1, null)
                supportActivity.onBackPressedSupport()
            })
        }
    }

    override fun initListeners() {
        // 0 添加闹钟，1 修改闹钟
        if (mode == 0) return
        visible(viewBinding.delete)
        runTask(
            {
                // Suspends until the read callback delivers the list; with no service it resumes
                // at once with an empty list, so the task cannot hang.
                val data = suspendCoroutine<List<YakAlarmBean>> { c ->
                    YakSeriesBleService.getBluetoothService()?.readYakAlarmData {
                        c.resume(it)
                    } ?: c.resume(arrayListOf())
                }
                // With no alarm matching the id, the default from initViews is kept.
                val res = data.firstOrNull { it.id == yakAlarm.id }
                yakAlarm = res ?: yakAlarm
                refreshDayChecks()
                viewBinding.hourPicker.setCurrentItem(yakAlarm.hour)
                viewBinding.minutePicker.setCurrentItem(yakAlarm.minute)
            },
            null,
            { showProgressDialog(R.string.loading) },
            { dismissProgressDialog() }
        )
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alarm_settings)
        gone(viewBinding.once)
        gone(viewBinding.delete)
        // Defaults to 12:30 with all seven day flags true.
        yakAlarm = YakAlarmBean(baseId, baseId + 1,
            false, 0, 12, 30,
            true, true, true, true, true, true, true
        )
        setupWheel(viewBinding.hourPicker, ArrayWheelAdapter((0..23).toMutableList()))
        setupWheel(viewBinding.minutePicker, ArrayWheelAdapter((0..59).toMutableList()))
        // New alarms start as every day, and existing ones take their days from the device in
        // refreshDayChecks.
        viewBinding.everyday.isChecked = mode == 0
    }

    private fun refreshDayChecks() {
        viewBinding.mon.isChecked = yakAlarm.isOpenMonday
        viewBinding.tue.isChecked = yakAlarm.isOpenTuesday
        viewBinding.wed.isChecked = yakAlarm.isOpenWednesday
        viewBinding.thu.isChecked = yakAlarm.isOpenThursday
        viewBinding.fri.isChecked = yakAlarm.isOpenFriday
        viewBinding.sat.isChecked = yakAlarm.isOpenSaturday
        viewBinding.sun.isChecked = yakAlarm.isOpenSunday
        // every single day selected: show it as "everyday" instead
        if (viewBinding.checkBoxLayout.children.all { (it as CheckBox).isChecked }) {
            viewBinding.everyday.isChecked = true
            viewBinding.checkBoxLayout.children.map { (it as CheckBox).isChecked = false }
        }
    }

    /**
     * Cyclic wheels wrap around, so scrolling past 23 comes back to 0.
     */
    private fun setupWheel(wheel: WheelView, adapter: ArrayWheelAdapter<Int>) {
        wheel.setTextSize(20f)
        wheel.setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
        wheel.setItemsVisibleCount(5)
        wheel.setAlphaGradient(true)
        wheel.setCyclic(true)
        wheel.adapter = adapter
        wheel.requestLayout()
    }

    /**
     * A day is on if its own box or "everyday" is checked; with nothing checked, all seven flags
     * become false.
     */
    private fun writeDaysTo(alarm: YakAlarmBean) {
        alarm.isOpenMonday = viewBinding.mon.isChecked || viewBinding.everyday.isChecked
        alarm.isOpenTuesday = viewBinding.tue.isChecked || viewBinding.everyday.isChecked
        alarm.isOpenWednesday = viewBinding.wed.isChecked || viewBinding.everyday.isChecked
        alarm.isOpenThursday = viewBinding.thu.isChecked || viewBinding.everyday.isChecked
        alarm.isOpenFriday = viewBinding.fri.isChecked || viewBinding.everyday.isChecked
        alarm.isOpenSaturday = viewBinding.sat.isChecked || viewBinding.everyday.isChecked
        alarm.isOpenSunday = viewBinding.sun.isChecked || viewBinding.everyday.isChecked
    }

    /**
     * "everyday" and single days exclude each other: checking it clears every day box, and
     * unchecking it changes nothing.
     */
    private fun onEverydayChecked(isChecked: Boolean) {
        if (!isChecked) return
        viewBinding.checkBoxLayout.children.forEach {
            (it as CheckBox).isChecked = false
        }
    }

    private fun onDayChecked(isChecked: Boolean) {
        // Only checking a day clears "everyday", so all boxes can end up unchecked.
        if (!isChecked) return
        viewBinding.everyday.isChecked = false
    }

    override fun initBinding(): FragmentAlarm2DetailBinding = FragmentAlarm2DetailBinding.inflate(layoutInflater)

    companion object
}
