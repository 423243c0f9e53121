/*
 * Lets the user choose a record date, a time and a weight on a ruler, then uploads one weight
 * measurement for the selected family member. initViews sets up the app bar, shows the starting
 * date and time, and sets the ruler's range. initData wires the pickers, the ruler and the submit
 * button. One Calendar holds the chosen moment: both pickers write into it, and submit reads it.
 */
package com.zenvolix.xintai.module.data.weight

import app.session2.UserSession
import app.util4.Toaster
import util.formatMillis
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputWeightBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToastRes
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class InputWeightActivity : CommonVBActivity<ActivityInputWeightBinding>() {

    /**
     * Starts at the time the activity is created, so the default record time is "now" until a
     * picker changes it.
     */
    private val calendar: Calendar = Calendar.getInstance()

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        binding.dateLayout.setOnClickListener {
            val minDate = Calendar.getInstance()
            // The indexed set fills year, month, day, hour, minute and second; month 0 is January,
            // so the earliest date that can be picked is 2020-01-01 00:00:00.
            minDate[2020, 0, 1, 0, 0] = 0
            DatePickerDialogFragment.show(
                supportFragmentManager,
                calendar,
                minDate
            ) { date ->
                calendar.timeInMillis = date.time
                // Each picker replaces the calendar's whole millisecond value with the picked
                // Date, not just its own fields.
                binding.dateValue.text = formatMillis(calendar.timeInMillis, "yyyy/MM/dd")
            }
        }

        binding.timeLayout.setOnClickListener {
            TimePickerDialogFragment.show(supportFragmentManager, calendar) { date ->
                calendar.timeInMillis = date.time
                binding.timeValue.text = formatMillis(calendar.timeInMillis, "HH:mm")
            }
        }

        binding.rulerView.setOnValueChangedListener { f: Float ->
            binding.weight.text = f.toString()
        }

        binding.commit.setOnClickListener {
            val familyId = UserSession.selectedFamilyId2
            // When no family member is selected, tapping submit does nothing.
            if (familyId != null) {
                runTask(this, {
                    // The time is checked against the device clock when submit runs, so a future
                    // date or time shows an error and nothing is posted.
                    if (calendar.timeInMillis > System.currentTimeMillis()) {
                        showErrorToastRes(R.string.tip_record_time_must_before_now)
                        return@runTask
                    }
                    postRequest("/measure/upload", hashMapOf(
                        "value1" to binding.rulerView.currentValue,
                        "measureItemType" to "weight",
                        "measureMode" to 2,
                        "recordTime" to calendar.timeInMillis,
                        "uid" to familyId,
                        "deviceModelDuid" to "93a6bb5898d6d562b1e35a8aeca45545"
                    ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    Toaster.showText(R.string.commit_succeeded)
                    finish()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.weight)

        binding.dateValue.text = formatMillis(calendar.timeInMillis, "yyyy/MM/dd")
        binding.timeValue.text = formatMillis(calendar.timeInMillis, "HH:mm")

        binding.rulerView.setRange(30f, 150f, 60f, 0.1f, 10)
        // The ruler listener only fires on a change, so the label is filled here from the ruler's
        // starting value.
        binding.weight.text = binding.rulerView.currentValue.toString()
    }

    override fun initBinding(): ActivityInputWeightBinding {
        return ActivityInputWeightBinding.inflate(layoutInflater)
    }

}
