/*
 * Lets the user choose a date, a time and a reading on a ruler, then uploads that reading as a
 * manual measurement for the selected family member and hands the record time back to the caller.
 * One Calendar holds the chosen moment: both pickers write into it and refresh their labels, while
 * the ruler copies its value into a text field. On commit, the time is checked against now and the
 * POST is awaited inside runTask, which is also given callbacks that show and dismiss a progress
 * dialog. On success the activity sets RESULT_OK and finishes.
 */
package com.zenvolix.xintai.module.data.brilevio

import android.app.Activity
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToastRes
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import util.formatMillis

class InputBrilevioActivity : CommonVBActivity<ActivityInputBrilevioBinding>() {

    /**
     * Shared by both pickers and the upload; it starts at the current moment, so a form left
     * untouched records now.
     */
    private val calendar = Calendar.getInstance()

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.brilevio)

        binding.dateValue.text = formatMillis(calendar.timeInMillis, "yyyy/MM/dd")
        binding.timeValue.text = formatMillis(calendar.timeInMillis, "HH:mm")
        // The ruler spans 80 to 100 and starts at 95; the text field is filled from its current
        // value so both agree before any drag.
        binding.rulerView.setRange(80f, 100f, 95f, 1f, 10)
        binding.brilevio.setText(binding.rulerView.currentValue.toString())

    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        binding.dateLayout.setOnClickListener {
            // Lower bound for the date picker is 1 January 2020 at midnight, since Calendar months
            // count from 0.
            val min = Calendar.getInstance()
                .apply { set(2020, 0, 1, 0, 0, 0) }
            DatePickerDialogFragment.show(supportFragmentManager, calendar, min) {
                calendar.timeInMillis = it.time
                binding.dateValue.text = formatMillis(calendar.timeInMillis, "yyyy/MM/dd")
            }
        }
        binding.timeLayout.setOnClickListener {
            TimePickerDialogFragment.show(supportFragmentManager, calendar) {
                // Date and time share this calendar, so only the time label is redrawn here.
                calendar.timeInMillis = it.time
                binding.timeValue.text = formatMillis(calendar.timeInMillis, "HH:mm")
            }
        }
        binding.rulerView.setOnValueChangedListener {
            // Keeps the text field in step with each ruler change; the upload still reads the
            // ruler, not this field.
            binding.brilevio.setText(it.toString())
        }
        binding.commit.setOnClickListener {
            val uid = UserSession.selectedFamilyId2
            // With no selected family the tap does nothing at all.
            if (uid != null) {
                runTask({
                    // A future record time stops before any request is built, so picking
                    // tomorrow's date only shows the error toast.
                    if (calendar.timeInMillis > System.currentTimeMillis()) {
                        showErrorToastRes(R.string.tip_record_time_must_before_now)
                        return@runTask
                    }
                    // Manually entered record, uploaded with measure mode 2
                    val request = postRequest("/measure/upload",
                        hashMapOf<String, Any>("value1" to binding.rulerView.currentValue,
                            "measureItemType" to "spo2",
                            "measureMode" to 2,
                            "recordTime" to calendar.timeInMillis,
                            "uid" to uid,
                            "deviceModelDuid" to "93a6bb5898d6d562b1e35a8aeca45545"),
                        true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    // Because this awaits, the result, toast and finish below run only if the
                    // upload completes without throwing.
                    request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    // The caller reads the record time back under the "arg1" extra.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("arg1", calendar.timeInMillis)
                    })
                    Toaster.show(R.string.commit_succeeded)
                    finish()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }
    }

    override fun initBinding() = ActivityInputBrilevioBinding.inflate(layoutInflater)
}
