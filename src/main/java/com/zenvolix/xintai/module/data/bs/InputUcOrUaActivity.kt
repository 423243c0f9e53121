/*
 * Records one ua or uc reading from a ruler value plus a chosen date and time, then posts it to
 * the server. Launcher.start passes type and sex as extras, and the lazy properties read them
 * back. initViews sets up the ruler, unit and range tip for the type. initData attaches the
 * listeners. The shared calendar holds the chosen moment: the pickers write it and the commit
 * sends it, while ruler moves are checked against a normal range picked by type and sex.
 */
package com.zenvolix.xintai.module.data.bs

import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputUaOrUcBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import util.formatMillis
import util.getThemeColor
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class InputUcOrUaActivity : CommonVBActivity<ActivityInputUaOrUcBinding>() {

    /**
     * The extra keys "arg1" and "arg2" must match the ones read by the lazy type and sex
     * properties.
     */
    companion object Launcher {
        fun start(context: Context, type: String, sex: Int?) {
            val intent = Intent(context, InputUcOrUaActivity::class.java)
            intent.putExtra("arg1", type)
            intent.putExtra("arg2", sex)
            context.startActivity(intent)
        }
    }

    /**
     * Starts at the moment the activity is created; each picker replaces its whole millisecond
     * value, and the commit sends that value as recordTime.
     */
    private val calendar = Calendar.getInstance()

    /**
     * A missing extra falls back to "ua".
     */
    private val type by lazy { intent?.getStringExtra("arg1") ?: "ua" }

    /**
     * A sex of 0 selects the female ranges and tips, and 1 selects the male ones; defaults to 1
     * when absent.
     */
    private val sex by lazy { intent?.getIntExtra("arg2", 1) ?: 1 }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        binding.dateLayout.setOnClickListener {
            val start = Calendar.getInstance()
            // Calendar months are zero-based, so this sets the first day of the first month of
            // that year, at midnight, as the earliest selectable date.
            start.set(2020, 0, 1, 0, 0, 0)
            with(DatePickerDialogFragment) {
                DatePickerDialogFragment.show(
                    fragmentManager = supportFragmentManager,
                    defaultDate = calendar,
                    minDate = start,
                    onSelectedBlock = {
                        calendar.timeInMillis = it.time
                        binding.date.text = formatMillis(calendar.timeInMillis, "yyyy/MM/dd")
                    }
                )
            }
        }

        binding.timeLayout.setOnClickListener {
            with(TimePickerDialogFragment) {
                TimePickerDialogFragment.show(supportFragmentManager, calendar) {
                    calendar.timeInMillis = it.time
                    binding.time.text = formatMillis(calendar.timeInMillis, "HH:mm")
                }
            }
        }

        // Chosen once when the listener is attached; any other combination falls back to the ua
        // male range.
        val curRange = when {
            type == "ua" && sex == 0 -> uaFemaleRange()
            type == "ua" && sex == 1 -> uaMaleRange()
            type == "uc" && sex == 0 -> ucFemaleRange()
            type == "uc" && sex == 1 -> ucMaleRange()
            else -> uaMaleRange()
        }
        binding.valueRulerView.setOnValueChangedListener {
            binding.currentValue.text = it.toString()

            // Example with the ua male range 180..420: a value of 150 gives too_low with label_4,
            // while 420 counts as normal because both comparisons are strict.
            val labelInfo = when {
                it < curRange.first() -> R.string.too_low to R.attr.label_4
                it > curRange.last() -> R.string.too_high to R.attr.label_3
                else -> R.string.normal to R.attr.label_normal
            }
            // When the shown label already matches, the text and colour are not set again on every
            // ruler tick inside the same band.
            if (binding.valueRangeLabel.text.toString() == getStringRes(labelInfo.first)) return@setOnValueChangedListener
            binding.valueRangeLabel.setText(labelInfo.first)
            binding.valueRangeLabel.setTextColor(getThemeColor(labelInfo.second))
        }

        binding.commit.setOnClickListener {
            runTask(
                block = {
                    val params = hashMapOf<String, Any>()
                    val uid = UserSession.getSelectedFamilyId2() ?: return@runTask
                    params["uid"] = uid
                    params["ghb"] = binding.valueRulerView.currentValue
                    params["recordTime"] = calendar.timeInMillis
                    postRequest(
                        if (type == "ua") "/bloodLithicAcid/add" else "/bloodKetone/add",
                        params,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    showToastWithIconRes(R.string.commit_success, R.drawable.ic_done)
                    finish()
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

    /**
     * Index 0 is the lower normal bound and the last index is the upper one, as read by the ruler
     * listener; the uc bounds are the same for both sexes.
     */
    private fun ucFemaleRange() = floatArrayOf(0.03f, 0.50f)

    private fun uaFemaleRange() = floatArrayOf(120f, 360f)

    private fun ucMaleRange() = floatArrayOf(0.03f, 0.50f)

    private fun uaMaleRange() = floatArrayOf(180f, 420f)

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        // Only the exact value "ua" gets the ua setup; every other type gets the uc setup.
        if (type == "ua") {
            setupUaInput()
        } else {
            setupUcInput()
        }

        // Shows the calendar's current date and time before either picker is used.
        binding.date.text = formatMillis(calendar.timeInMillis, "yyyy/MM/dd")
        binding.time.text = formatMillis(calendar.timeInMillis, "HH:mm")
    }

    private fun setupUaInput() {
        setAppBarTitle(R.string.input_ua)
        binding.rulerTitle.setText(R.string.ua_value)
        binding.molUnit.setText(R.string.umol)
        if (sex == 1) {
            binding.rangeTip.setText(R.string.male_normal_ua_range)
        } else {
            binding.rangeTip.setText(R.string.female_normal_ua_range)
        }
        // The ruler spans 50 to 500 and starts at 200, which lies inside both ua normal ranges.
        binding.valueRulerView.setRange(
            /* min = */ 50f,
            /* max = */ 500f,
            /* initialValue = */ 200f,
            /* step = */ 0.1f,
            10
        )
        // Shows the ruler's starting value in the text right away.
        binding.currentValue.text = binding.valueRulerView.currentValue.toString()
    }

    private fun setupUcInput() {
        setAppBarTitle(R.string.input_uc)
        binding.rulerTitle.setText(R.string.uc_value)
        binding.molUnit.setText(R.string.mmolL)
        if (sex == 1) {
            binding.rangeTip.setText(R.string.male_normal_uc_range)
        } else {
            binding.rangeTip.setText(R.string.female_normal_uc_range)
        }
        // The ruler spans 0.01 to 1.5 in steps of 0.001 and starts at 0.25, inside the 0.03–0.50
        // normal band.
        binding.valueRulerView.setRange(
            /* min = */ 0.01f,
            /* max = */ 1.5f,
            /* initialValue = */ 0.25f,
            /* step = */ 0.001f,
            10
        )
        binding.currentValue.text = binding.valueRulerView.currentValue.toString()
    }

    override fun initBinding(): ActivityInputUaOrUcBinding {
        return ActivityInputUaOrUcBinding.inflate(layoutInflater)
    }

}
