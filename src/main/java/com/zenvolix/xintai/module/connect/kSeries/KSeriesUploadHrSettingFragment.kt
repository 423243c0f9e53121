/*
 * Lets the user set upper and lower heart-rate alert limits, either for the signed-in user or for
 * another user whose uid comes in the arguments, and posts them to the server. initViews fills the
 * screen from the arguments and the cached device settings, and initData wires the listeners. The
 * save handler sends only the two ruler values. On success it sets an OK fragment result and pops
 * back. The interval section is hidden in initViews, but its toggle and picker are still wired.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.annotation.SuppressLint
import android.app.Activity
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import app.util4.gone
import app.util4.isNullOrZero as isNullOrInvalid
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesHeartRateBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setupRuler
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class KSeriesUploadHrSettingFragment : CommonVBFragment<FragmentFSeriesHeartRateBinding>() {

    /**
     * Bundle.getInt returns 0 for a missing key, so the fallback of 70 applies only when there are
     * no arguments at all.
     */
    private val highValueDefault by lazy {
        arguments?.getInt("arg1") ?: 70
    }
    private val lowValueDefault by lazy {
        arguments?.getInt("arg2") ?: 70
    }
    /**
     * A non-empty value switches the screen to another user: initViews reads the settings copy
     * instead of the own settings, and saving sends this uid.
     */
    private val targetUid by lazy {
        arguments?.getString("arg3")
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.run {
            setOnClickListener {
                supportActivity.onBackPressed()
            }
        }

        // The toggle only dims and disables the interval row. Tapping the row opens a minute
        // picker that starts from the current label.
        viewBinding.measureLayout.let { settting ->
            settting.functionToggle.setOnClickListener {
                setRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
            }
            settting.remindIntervalLayout.setOnClickListener {
                // The picker spans 5 to 480 minutes. It parses the label with toFloat, which works
                // because initViews always writes digits there.
                RulerDialogFragment.show(
                    parentFragmentManager,
                    getStringRes(R.string.choose_interval_time),
                    getStringRes(R.string.minute),
                    5f,
                    480f,
                    viewBinding.measureLayout.intervalTime.text.toString().toFloat(),
                    1f,
                    10,
                    true
                ) {
                    viewBinding.measureLayout.intervalTime.text = it.toInt().toString()
                }
            }
        }

        viewBinding.highValueRulerView.setOnValueChangedListener {
            viewBinding.highAlertValue.text = it.toInt().toString()
        }
        viewBinding.lowValueRulerView.setOnValueChangedListener {
            viewBinding.lowAlertValue.text = it.toInt().toString()
        }

        setupRuler(viewBinding.highValueRulerView)
        setupRuler(viewBinding.lowValueRulerView)

        // Sets both rulers back to fixed values of 130 and 45.
        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.setValue(130f)
            viewBinding.lowValueRulerView.setValue(45f)
        }

        viewBinding.saveSetting.setOnClickListener {
            // Without a signed-in user the click does nothing.
            val user = UserSession.instance.user ?: return@setOnClickListener
            val isChatTarget = !targetUid.isNullOrEmpty()

            // The interval is parsed here but not sent with the request
            val remindIntervalValue = viewBinding.measureLayout.intervalTime.text.toString().toInt()

            // createUserUid is always the signed-in user, while uid is targetUid when one is set.
            // Ruler values are cut down by toInt, so 72.6 is sent as 72. The result is set before
            // pop, so the caller sees RESULT_OK. The toast and pop run only if await returns
            // without throwing.
            runTask(
                block = {
                    postRequest(
                        "/user/config/update",
                        hashMapOf(
                            "createUserUid" to user.uid,
                            "uid" to if (isChatTarget) targetUid else user.uid,
                            "heartMax" to viewBinding.highValueRulerView.getCurrentValue().toInt(),
                            "heartMin" to viewBinding.lowValueRulerView.getCurrentValue().toInt(),
                        ),
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    setFragmentResult(Activity.RESULT_OK, null)

                    Toaster.showText(R.string.save_successful)
                    pop()
                },
                null,
                onStart = {
                    showProgressDialog(R.string.operating)
                },
                onFinally = {
                    dismissProgressDialog()
                }
            )
        }
    }

    override fun initViews() {
        // initData reads this field to attach the back-button listener.
        viewBindingAppBar = viewBinding.appBarBinding

        setTitle(getString(R.string.heart_rate_menu))

        viewBinding.measureLayout.root.gone()

        // The start value comes from the settings copy when a target uid is given, and from the
        // own settings otherwise.
        val startHr = if (targetUid.isNullOrEmpty()) {
            DeviceSettingsCache.instance.kSettings?.hrtstart
        } else {
            DeviceSettingsCache.instance.kSettingsCopy?.hrtstart
        }

        // The stored start value is shown in minutes, at least 1
        viewBinding.measureLayout.intervalTime.text = if (startHr.isNullOrInvalid()) {
            "1"
        } else {
            // Integer division by 60 gives whole units, so 300 shows "5" and 119 shows "1". Values
            // below 60 also show "1", which keeps the label at least 1.
            if (startHr!! >= 60) {
                "${startHr / 60}"
            } else {
                "1"
            }
        }

        // The toggle is on only when a start value is set. setRemindIntervalEnabled then matches
        // the row's look and clickability to it.
        viewBinding.measureLayout.functionToggle.isChecked = !startHr.isNullOrInvalid()
        setRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)

        viewBinding.highValueRulerView.initRange(30f, 180f, highValueDefault, 1f, 10)
        viewBinding.lowValueRulerView.initRange(30f, 180f, lowValueDefault, 1f, 10)

        // The labels start at the argument defaults. After that, the ruler listeners set up in
        // initData keep them in step.
        viewBinding.highAlertValue.text = highValueDefault.toString()
        viewBinding.lowAlertValue.text = lowValueDefault.toString()

        viewBinding.measureNow.gone()
    }

    /**
     * Half opacity marks the row as off. With isEnabled false, the view also stops delivering
     * clicks to its listener.
     */
    fun setRemindIntervalEnabled(enable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    override fun initBinding(): FragmentFSeriesHeartRateBinding =
        FragmentFSeriesHeartRateBinding.inflate(layoutInflater)
}
