/*
 * Collects gender and birth date as one sign-up step, saves both through the host
 * SetPersonalInfoActivity, and moves on to SetPersonalInfo2Fragment. initViews embeds a date
 * picker whose select callback does the save, and initListeners presets that picker from the
 * session user's birthday. The next button only asks the picker to report its date once
 * selectGender has set gender to 0 or 1. timePickerView is assigned only in setupTimePicker, so
 * initViews must run before initListeners or any click that reaches it.
 */
package com.zenvolix.xintai.module.launch

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentPersonalInfo1Binding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.interceptParentEvent
import com.zenvolix.xintai.tools.parseDateMillis
import com.contrarywind.view.WheelView
import app.session2.UserSession
import java.util.Calendar
import java.util.Date
import app.util4.Toaster
import toast.dpToPx
import toast.formatDate

class SetPersonalInfo1Fragment :
    CommonVBFragment<FragmentPersonalInfo1Binding>() {


    /**
     * The cast is deferred until first use, which happens in the save callback. It throws if the
     * fragment is hosted by any other activity.
     */
    private val activityDelegate = lazy {
        supportActivity as SetPersonalInfoActivity
    }

    private val personalInfoActivity by activityDelegate
    private lateinit var timePickerView: TimePickerView

    // 1 = male, 0 = female, 2 = not chosen yet
    private var gender = 2
    override fun initBinding(): FragmentPersonalInfo1Binding {
        return FragmentPersonalInfo1Binding.inflate(layoutInflater)
    }

    override fun initData() {
        // The app bar's left button logs the user out instead of going back.
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener(RestartAppClickListener())
        binding.oneStepLeft.setOnClickListener {
            if (gender == 0 || gender == 1) {
                // Triggers the picker's select callback from setupTimePicker with the date
                // currently on the wheels. That callback then saves and navigates.
                timePickerView.returnData()
            } else {
                Toaster.showText(R.string.please_choose_your_gender)
            }
        }
        binding.maleLayout.setOnClickListener {
            selectGender(true)
        }
        binding.femaleLayout.setOnClickListener {
            selectGender(false)
        }
    }

    private class RestartAppClickListener:View.OnClickListener{
        override fun onClick(v: View?) {
            (CommonApp.instance as App).logout()
        }

    }

    override fun initListeners() {
        UserSession.getUser()?.let { u ->
            val calendar = Calendar.getInstance()
            u.birthday?.let {
                val millis = parseDateMillis(it, "yyyy-MM-dd")
                calendar.timeInMillis = millis
            } ?: let {
                // Calendar.set(year, month, day) with a zero-based month, so users without a
                // stored birthday start at 1 February 1980.
                calendar[1980, 1] = 1
            }
            // The stored birthday is parsed with the same yyyy-MM-dd pattern used when saving it.
            timePickerView.setDate(calendar)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        viewCollapseAppBarBinding?.collapsingToolbar?.expandedTitleMarginStart =
            supportActivity.dpToPx(30)
        viewCollapseAppBarBinding?.toolbar?.setTitle(getString(R.string.complete_information))
        setupTimePicker {
            lifecycleScope.runTask {
                // sex is 0 or 1 here, because the next button refuses to reach returnData while
                // gender is 2. Navigation happens only when saveNickName reports success.
                if (personalInfoActivity.saveNickName(
                        hashMapOf(
                            "sex" to gender,
                            "birthday" to it.formatDate("yyyy-MM-dd")
                        )
                    )
                ) {
                    start(SetPersonalInfo2Fragment())
                }
            }
        }
    }

    private fun selectGender(isMan: Boolean) {
        if (isMan) {
            gender = 1
            binding.maleImage.setBackgroundResource(R.drawable.theme_active_r20_w2)
            binding.maleImage.alpha = 1f
            binding.femaleImage.setBackgroundResource(R.drawable.no_focus_disable_r20_w2)
            binding.femaleImage.alpha = 0.5f
        } else {
            gender = 0
            binding.femaleImage.setBackgroundResource(R.drawable.theme_active_r20_w2)
            binding.femaleImage.alpha = 1f
            binding.maleImage.setBackgroundResource(R.drawable.no_focus_disable_r20_w2)
            binding.maleImage.alpha = 0.5f
        }
        // If the content can still scroll down, the app bar is collapsed and the view scrolls so
        // the next button's bottom edge comes into view.
        if (binding.nestedScrollView.canScrollVertically(1)) {
            viewCollapseAppBarBinding?.appBarLayout?.setExpanded(false)
            binding.nestedScrollView.smoothScrollTo(0, binding.oneStepLeft.bottom)
        }

    }

    private fun setupTimePicker(onSelectedDate: (Date) -> Unit) {
        val s = Calendar.getInstance()
        val s2 = Calendar.getInstance()
        // The lower bound is 1 January 1900 and the upper bound is now, so future birth dates
        // cannot be picked.
        s2[1900, 0] = 1
        // isDialog(false) with setDecorView places the picker inline in datePickerLayout instead
        // of a dialog. Only the year, month and day wheels are shown, with empty unit labels and
        // transparent backgrounds.
        timePickerView = TimePickerBuilder(
            context
        ) { date, v -> onDateSelected(onSelectedDate, date, v) }
            .setLayoutRes(R.layout.view_picker_view_2) { view -> styleTimePickerChildren(view) }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setContentTextSize(20)
            .setSubCalSize(15)
            .setTitleSize(15)
            .isDialog(false)
            .setDate(s)
            .isCyclic(false)
            .setRangDate(s2, s)
            .isCenterLabel(false)
            .setDecorView(binding.datePickerLayout)
            .setBgColor(getColorCompat(R.color.transparent))
            .setOutSideColor(getColorCompat(R.color.transparent))
            .setDividerType(WheelView.DividerType.FILL)
            .build()
        timePickerView.setKeyBackCancelable(false)
        timePickerView.show(false)
        timePickerView.dialogContainerLayout.setOnClickListener { v ->
            onPickerClick(v)
        }
    }

    private fun onDateSelected(onSelectedDate: (Date) -> Unit, d: Date, v: View?) {
        onSelectedDate(d)
    }

    /**
     * Applies interceptParentEvent to every direct child of the timepicker layout in the custom
     * picker layout.
     */
    private fun styleTimePickerChildren(view: View) {
        val picker = view.findViewById<LinearLayout>(R.id.timepicker)
        val ll = picker.getChildCount()
        for (i in 0 until ll) {
            picker.getChildAt(i).interceptParentEvent()
        }
    }

    // Consumes clicks on the picker container without further action.
    private fun onPickerClick(v: View) {

    }

}
