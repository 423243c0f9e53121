/*
 * Lets the user enter a blood-fat record by hand and upload it. initViews sets up the app bar, the
 * starting date and time labels and three ruler pickers, while initData wires the pickers, the
 * back button and the commit button. One Calendar holds the record time: it starts at the current
 * moment, the date and time dialogs overwrite it, and the commit step reads it. On commit, the
 * ruler values and that time are posted to /measure/upload, and the screen closes once the upload
 * returns.
 */
package com.zenvolix.xintai.module.data.bf

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputBloodFatsBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.showErrorToastRes
import app.session2.UserSession
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import toast.formatMillis

class InputBloodFatsActivity : CommonVBActivity<ActivityInputBloodFatsBinding>() {

    /**
     * The shared record time is created at the current moment, so a form left untouched records
     * now; both picker callbacks and the upload use it.
     */
    private val calendar: Calendar = Calendar.getInstance()

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.dateLayout.setOnClickListener {
            // The dialog opens at the calendar's value with 1 January 2020 passed as the lower
            // bound, and the callback copies the chosen millis into the calendar but refreshes
            // only the date label.
            DatePickerDialogFragment.show(
                supportFragmentManager,
                calendar,
                // earliest selectable date
                Calendar.getInstance().apply {
                    set(2020, 0, 1, 0, 0, 0)
                }, onSelectedBlock = { date ->
                    calendar.timeInMillis = date.time
                    binding.dateValue.text =
                        calendar.timeInMillis.formatMillis("yyyy/MM/dd")
                })
        }
        binding.timeLayout.setOnClickListener {
            // The time callback replaces the calendar millis in the same way and refreshes only
            // the time label.
            TimePickerDialogFragment.show(
                supportFragmentManager,
                calendar
            ) { date ->
                calendar.timeInMillis = date.time
                binding.timeValue.text =
                    calendar.timeInMillis.formatMillis("HH:mm")
            }
        }
        // Each ruler listener mirrors its new value into the matching text label.
        binding.totalRulerView.setOnValueChangedListener {
            binding.totalValue.text = it.toString()
        }
        binding.ldlRulerView.setOnValueChangedListener {
            binding.ldlValue.text = it.toString()
        }
        binding.hdlRulerView.setOnValueChangedListener {
            binding.hdlValue.text = it.toString()
        }
        binding.commit.setOnClickListener {
            // Without a selected family id the tap does nothing and shows no message.
            val uid = UserSession.selectedFamilyId2 ?: return@setOnClickListener
            runTask({
                // The check runs inside the task, so a future time shows an error toast and
                // returns before any request is sent.
                if (calendar.timeInMillis > System.currentTimeMillis()) {
                    showErrorToastRes(R.string.tip_record_time_must_before_now)
                    return@runTask
                }
                val params = hashMapOf<String, Any?>()
                params["measureItemType"] = "bf"
                params["measureMode"] = 2
                params["recordTime"] = calendar.timeInMillis
                params["uid"] = uid
                // Keys are positional: value1 is total, value2 is HDL and value3 is LDL, which
                // differs from the order the rulers are declared in.
                params["value1"] = binding.totalRulerView.currentValue
                params["value2"] = binding.hdlRulerView.currentValue
                params["value3"] = binding.ldlRulerView.currentValue
                params["deviceModelDuid"] = "93a6bb5898d6d562b1e35a8aeca45545"
                // The POST is awaited and its body parsed as Any, and the cache mode lets a failed
                // network request fall back to a cached response.
                postRequest(
                    "/measure/upload",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                // This is reached only after the await returns, so the success toast and closing
                // the screen follow a completed upload.
                Toaster.showText(R.string.commit_succeeded)
                finish()
            }, null, {
                showProgressDialog(R.string.operating)
            }) {
                dismissProgressDialog()
            }
        }
    }

    override fun initViews() {
        // initData reaches the back button through this field with safe calls, so its listener is
        // attached only if the field is set first.
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.record_manually)

        binding.dateValue.text = calendar.timeInMillis.formatMillis("yyyy/MM/dd")
        binding.timeValue.text = calendar.timeInMillis.formatMillis("HH:mm")

        binding.totalRulerView.setRange(0.5F, 7.5F, 5.1F, 0.1F, 10)
        binding.ldlRulerView.setRange(0.5F, 7.5F, 3F, 0.1F, 10)
        binding.hdlRulerView.setRange(0.5F, 7.5F, 1.5F, 0.1F, 10)

        // The labels are filled here from each ruler's current value, and after that the listeners
        // set in initData keep them in step.
        binding.totalValue.text = binding.totalRulerView.currentValue.toString()
        binding.ldlValue.text = binding.ldlRulerView.currentValue.toString()
        binding.hdlValue.text = binding.hdlRulerView.currentValue.toString()

        binding.totalRulerView.alwaysGetGesture()
        binding.ldlRulerView.alwaysGetGesture()
        binding.hdlRulerView.alwaysGetGesture()
    }

    override fun initBinding() = ActivityInputBloodFatsBinding.inflate(layoutInflater)
}
