/*
 * Lets the user record a blood pressure reading by hand and upload it. A single Calendar holds the
 * chosen date and time: the date and time pickers change it, and the upload reads it as the record
 * time. Two ruler views supply the systolic and diastolic values, and their listeners keep the
 * number labels in step. Tapping commit posts the values to the measure upload endpoint, then
 * returns RESULT_OK and closes the screen.
 */
package com.zenvolix.xintai.module.data.bp

import android.app.Activity
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputBloodPressureBinding
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToastRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.formatMillis
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class InputBloodPressureActivity : CommonVBActivity<ActivityInputBloodPressureBinding>() {
    /**
     * Starts at the current moment and is changed only by the picker callbacks, so the time sent
     * with the record is whatever the user last picked.
     */
    private val calendar = Calendar.getInstance()

    private fun refreshDateTimeText() {
        viewBinding.dateValue.text = calendar.timeInMillis.formatMillis("yyyy/MM/dd")
        viewBinding.timeValue.text = calendar.timeInMillis.formatMillis("HH:mm")
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { onBackPressedSupport() }
        viewBinding.dateLayout.setOnClickListener {
            val minCalendar = Calendar.getInstance()
            // Calendar months start at zero, so this sets the earliest date the picker offers to 1
            // January 2020.
            minCalendar.set(2020, 0, 1, 0, 0, 0)
            DatePickerDialogFragment.show(supportFragmentManager, calendar, minCalendar) {
                calendar.timeInMillis = it.time
                refreshDateTimeText()
            }
        }
        viewBinding.timeLayout.setOnClickListener {
            TimePickerDialogFragment.show(supportFragmentManager, calendar) {
                calendar.timeInMillis = it.time
                refreshDateTimeText()
            }
        }
        viewBinding.systolicRulerView.onValueChangedListener = {
            viewBinding.systolic.text = "${it.toInt()}"
        }
        // Turns off page scrolling while a ruler is being dragged, so the vertical scroll view
        // does not take over the gesture, and turns it back on when the drag ends.
        viewBinding.systolicRulerView.onViewDragListener = {
            viewBinding.scrollView.scrollable = !it
        }
        viewBinding.diastolicRulerView.onValueChangedListener = {
            viewBinding.diastolic.text = "${it.toInt()}"
        }
        viewBinding.diastolicRulerView.onViewDragListener = {
            viewBinding.scrollView.scrollable = !it
        }
        // Submits only what the rulers and calendar hold at the moment of the tap.
        viewBinding.commit.setOnClickListener { uploadRecord() }
        viewBinding.toBindDevice.setOnClickListener {
            DeviceScanQRCodeActivity.startScan(this)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBarBinding
        setAppBarTitle(R.string.record_manually)
        refreshDateTimeText()
        viewBinding.commit.isEnabled = true
        // Systolic ruler, starting at 120 within 80 to 200 with a step of 1.
        viewBinding.systolicRulerView.setRange(
            80f,
            200f,
            120f,
            1f,
            10
        )
        viewBinding.diastolicRulerView.setRange(
            45f,
            180f,
            80f,
            1f,
            10
        )
        // Sets the labels from the rulers' starting values, so they show a number before any
        // change is reported.
        viewBinding.systolic.text = "${viewBinding.systolicRulerView.currentValue.toInt()}"
        viewBinding.diastolic.text = "${viewBinding.diastolicRulerView.currentValue.toInt()}"
        // The link to bind a device is shown only when no product type is cached.
        viewBinding.toBindDevice.visibility = if(DeviceSettingsCache.productType != null) View.GONE else View.VISIBLE
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun uploadRecord() {
        // With no selected family id, nothing is sent and no message is shown.
        val uid = UserSession.selectedFamilyId2 ?: return

        runTask({
            // A time after now is refused here with an error toast, before any request is made.
            if (calendar.timeInMillis > System.currentTimeMillis()) {
                showErrorToastRes(R.string.tip_record_time_must_before_now)
                return@runTask
            }
            val param = HashMap<String, Any>().apply {
                set("value1", viewBinding.systolicRulerView.currentValue.toInt())
                set("value2", viewBinding.diastolicRulerView.currentValue.toInt())
                set("measureItemType", "bp")
                set("measureMode", 2)
                set("recordTime", calendar.timeInMillis)
                set("uid", uid)
                set("deviceModelDuid", "93a6bb5898d6d562b1e35a8aeca45545")
            }
            // The result body is parsed as Any and not used. Only success or failure matters here.
            postRequest("/measure/upload", param, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // Setting RESULT_OK before finish lets the calling screen know a record was added.
            setResult(Activity.RESULT_OK)
            finish()
            Toaster.showText(R.string.commit_succeeded)
        }, null, {
            // These two lambdas show the progress dialog and then dismiss it around the task.
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): ActivityInputBloodPressureBinding {
        return ActivityInputBloodPressureBinding.inflate(layoutInflater)
    }
}
