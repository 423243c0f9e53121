/*
 * Lets the user set heart-rate alert limits and an automatic measurement interval for an AT-series
 * device, either for the signed-in user or, when a uid argument is passed, for that other user.
 * initViews seeds the two rulers from the arguments and the interval row from cached device
 * settings, and initData wires the listeners. Saving sends the interval to the device first and
 * only then posts both limits to the server, so a device call that throws stops the block before
 * the request. On success it returns RESULT_OK, shows a toast and calls pop.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesHeartRateBinding
import com.zenvolix.xintai.entity.AtSeriesDeviceSettings
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import app.device.DeviceCommandSender
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster
import util.visible
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Arguments are read lazily: arg1 and arg2 seed the high and low rulers, falling back to 80 and 60
 * only when there is no arguments bundle at all, since getInt gives 0 for a missing key; a
 * non-empty arg3 switches the settings cache, the device-command flag and the uid sent to the
 * server.
 */
class AtSeriesUploadHrSettingFragment :
    CommonVBFragment<FragmentFSeriesHeartRateBinding>() {
    // 最大值
    private val maxHeartRate by lazy { arguments?.getInt("arg1") ?: 80 }

    // 最小值
    private val minHeartRate by lazy { arguments?.getInt("arg2") ?: 60 }

    //uid参数（没有为null）
    private val uid by lazy {
        arguments?.getString("arg3")
    }

    private val createUserUid by lazy {
        arguments?.getString("arg4")
    }

    @SuppressLint("SetTextI18n")
    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.run {
            leftButton.setOnClickListener {
                supportActivity.onBackPressed()
            }
        }
        // Toggling only shows or hides the interval row; nothing reaches the device until save.
        viewBinding.measureLayout.functionToggle.setOnClickListener {
            setRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
        }

        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // Picker bounds are in minutes, from 5 up to 480 (8 hours); the label text is parsed
            // as the start value, which works because only integer strings are ever written to it.
            val singleMinutes = 5
            val maxMinutes = 8 * 60
            val selectValue =
                viewBinding.measureLayout.intervalTime.text.toString().toFloat()
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                singleMinutes * 1f,
                maxMinutes * 1f,
                selectValue,
                1f,
                10,
                true
            ) {
                // The picked float is truncated, so 37.8 is shown as 37.
                viewBinding.measureLayout.intervalTime.text = it.toInt().toString()
            }
        }

        // The labels follow the rulers, but saving reads currentValue from the rulers themselves,
        // not these labels.
        viewBinding.highValueRulerView.setOnValueChangedListener {
            viewBinding.highAlertValue.text = it.toInt().toString()
        }
        viewBinding.lowValueRulerView.setOnValueChangedListener {
            viewBinding.lowAlertValue.text = it.toInt().toString()
        }
        viewBinding.highValueRulerView.alwaysGetGesture()
        viewBinding.lowValueRulerView.alwaysGetGesture()

        // Reset only moves the rulers to 130 and 45; nothing is stored until saveSetting is
        // tapped.
        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.value = 130f
            viewBinding.lowValueRulerView.value = 45f
        }
        viewBinding.saveSetting.setOnClickListener {
            // Without a signed-in user the tap does nothing.
            val user = UserSession.user ?: return@setOnClickListener
            var includeCoachUid = false
            //uid不为空时为true
            if (!uid.isNullOrEmpty()) {
                includeCoachUid = true
            }
            // Read on the click thread before the task starts; the value is in minutes.
            val measureIntervalMin = viewBinding.measureLayout.intervalTime.text.toString().toInt()
            // Toggle off sends 0 seconds, otherwise minutes times 60, e.g. 15 becomes 900.
            // createUserUid is always the signed-in user, while uid is the target user when one
            // was passed and the same signed-in uid otherwise; heart limits are the truncated
            // ruler positions.
            runTask(this, block = {
                val measureIntervalSec = if (viewBinding.measureLayout.functionToggle.isChecked) {
                    measureIntervalMin * 60
                } else {
                    0
                }
                DeviceCommandSender.sendHrInterval(measureIntervalSec, includeCoachUid)
                val request = postRequest(
                    "/user/config/update",
                    hashMapOf(
                        "createUserUid" to user.uid,
                        "uid" to if (includeCoachUid) uid else user.uid,
                        "heartMax" to viewBinding.highValueRulerView.currentValue.toInt(),
                        "heartMin" to viewBinding.lowValueRulerView.currentValue.toInt()
                    ),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                request.toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, onError = null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

        // Asks the device for an immediate measurement; the toast appears as soon as the command
        // call returns, without waiting for any reading.
        viewBinding.measureNow.setOnClickListener {
            var includeCoachUid = false
            //uid不为空时为true
            if (!uid.isNullOrEmpty()) {
                includeCoachUid = true
            }
            runTask(this, block = {
                DeviceCommandSender.sendStsType1Command(includeCoachUid)
                Toaster.showText(R.string.com_response_tip_measure)
            }, onError = null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitle(getString(R.string.heart_rate_menu))
        //拿到心率测量时间（若为null就进行默认设置）
        var settings: AtSeriesDeviceSettings?
        val curHDTime = if (uid.isNullOrEmpty()) {
            // With no uid the signed-in user's own cached settings are used.
            settings = DeviceSettingsCache.at
            settings?.hrtstart
        } else {
            // With a uid the separate atCopy cache supplies the other user's settings.
            settings = DeviceSettingsCache.atCopy
            settings?.hrtstart
        }
        // hrtstart is in seconds: 900 shows "15", while a null value or anything under 300 shows
        // the 5-minute minimum.
        viewBinding.measureLayout.intervalTime.text =
            if (!NumberFormatUtils.isNull(curHDTime) && curHDTime!! >= 5 * 60) (curHDTime / 60).toString() else "5"
        // The toggle is on whenever a value exists, even one under 300 seconds.
        viewBinding.measureLayout.functionToggle.isChecked = !NumberFormatUtils.isNull(curHDTime)
        // Setting isChecked in code does not go through the click listener, so row visibility is
        // synced by hand.
        setRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)

        // Both rulers share the same 30–180 range with a step of 1.
        viewBinding.highValueRulerView.initRange(
            30.0f,
            180.0f,
            maxHeartRate,
            sizeByAlwaysShowValue = 10,
            scaleUnitValue = 1f
        )
        viewBinding.lowValueRulerView.initRange(
            30.0f,
            180.0f,
            minHeartRate,
            sizeByAlwaysShowValue = 10,
            scaleUnitValue = 1f,
        )
        viewBinding.highAlertValue.text = "$maxHeartRate"
        viewBinding.lowAlertValue.text = "$minHeartRate"

        viewBinding.measureNow.visible()
    }

    /**
     * The interval row is hidden and disabled together, so it cannot open the picker while the
     * toggle is off.
     */
    fun setRemindIntervalEnabled(enable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.visibility =
            if (enable) View.VISIBLE else View.GONE
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    /**
     * Builds the layout whose views every other method reads through viewBinding.
     */
    override fun initBinding(): FragmentFSeriesHeartRateBinding {
        return FragmentFSeriesHeartRateBinding.inflate(
            layoutInflater
        )
    }

}
