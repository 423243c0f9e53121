/*
 * Lets the user record one body temperature by hand and upload it. A ruler view sets the value,
 * and date and time pickers set the record time. recordCalendar holds that time: each picker
 * callback overwrites it, updateDateTimeViews renders it, and submitRecord reads it for the
 * request and for the result handed back. After a successful upload the activity returns RESULT_OK
 * with the record time, closes and shows a confirmation toast.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.temperature

import android.content.Intent
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputTemperatureBinding
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.showErrorToastRes
import java.util.Calendar
import java.util.HashMap
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.formatMillis
import util.getThemeColor

class InputTemperatureActivity : CommonVBActivity<ActivityInputTemperatureBinding>() {

    /**
     * Starts at the moment the screen is created and is replaced as a whole by each picker result,
     * so it holds both the date and the time of day.
     */
    private val recordCalendar = Calendar.getInstance()

    /**
     * Both labels come from the same millisecond value, so a change in either picker refreshes the
     * date and the time together.
     */
    private fun updateDateTimeViews() {
        binding.dateValue.text = formatMillis(recordCalendar.timeInMillis, "yyyy/MM/dd")
        binding.timeValue.text = formatMillis(recordCalendar.timeInMillis, "HH:mm")
    }

    override fun initListeners() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.dateLayout.setOnClickListener {
            // Earliest date that can be picked
            val minDate = Calendar.getInstance().apply {
                set(2020, 0, 1, 0, 0, 0)
            }
            // The picker opens on the current record time, and the fixed minDate limits how early
            // a date can be picked.
            DatePickerDialogFragment.show(supportFragmentManager, recordCalendar, minDate) {
                recordCalendar.timeInMillis = it.time
                updateDateTimeViews()
            }
        }
        binding.timeLayout.setOnClickListener {
            TimePickerDialogFragment.show(supportFragmentManager, recordCalendar) {
                recordCalendar.timeInMillis = it.time
                updateDateTimeViews()
            }
        }
        binding.rulerView.setOnValueChangedListener {
            binding.temperature.text = "$it"
            // Values outside the 35 to 37.2 band use the error colour for the number and its unit,
            // so 38.0 turns red and 36.5 keeps the theme colours.
            if (it > 37.2f || it < 35f) {
                binding.temperature.setTextColor(getColorCompat(R.color.label_error))
                binding.temperatureUnit.setTextColor(getColorCompat(R.color.label_error))
            } else {
                binding.temperature.setTextColor(this@InputTemperatureActivity.getThemeColor(R.attr.text_1))
                binding.temperatureUnit.setTextColor(this@InputTemperatureActivity.getThemeColor(R.attr.text_4))
            }
        }
        binding.commit.setOnClickListener {
            submitRecord()
        }
        binding.toBindDevice.setOnClickListener {
            DeviceScanQRCodeActivity.startScan(this)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setAppBarTitle(R.string.record_manually)

        updateDateTimeViews()
        binding.commit.isEnabled = true
        binding.rulerView.setupRange(34f, 45f, 36f, 0.1f, 10)
        // Fills the label from the ruler's current value right away, so the number shows before
        // the first change event.
        binding.temperature.text = "${binding.rulerView.currentValue}"
        // The shortcut to bind a device is shown only when the settings cache reports no product
        // type.
        val bindBand = DeviceSettingsCache.instance.getProductType() == null
        binding.toBindDevice.visibility = if (bindBand) View.VISIBLE else View.GONE
    }

    private fun submitRecord() {
        // If no family is selected, the submit click does nothing.
        val familyId = UserSession.instance.getSelectedFamilyId() ?: return
        runTask(this, {
            // This check runs inside the task, so a future record time is rejected after the
            // progress dialog appears but before any request is sent.
            if (recordCalendar.timeInMillis > System.currentTimeMillis()) {
                showErrorToastRes(R.string.tip_record_time_must_before_now)
                return@runTask
            }
            // The family id is sent as uid, and the record time is sent as epoch milliseconds.
            postRequest("/measure/upload", HashMap<String, Any>().apply {
                put("value1", binding.rulerView.currentValue)
                put("measureItemType", "tw")
                put("measureMode", 2)
                put("recordTime", recordCalendar.timeInMillis)
                put("uid", familyId)
                put("deviceModelDuid", "93a6bb5898d6d562b1e35a8aeca45545")
            }, true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            val data = Intent().apply {
                putExtra("arg1", recordCalendar.timeInMillis)
            }
            // The caller receives the submitted record time under the key arg1.
            setResult(RESULT_OK, data)
            finish()
            Toaster.showText(R.string.commit_succeeded)
        }, null, {
            // Runs when the task starts, and the callback below dismisses the dialog when it ends.
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): ActivityInputTemperatureBinding {
        return ActivityInputTemperatureBinding.inflate(layoutInflater)
    }
}
