/*
 * Lets the user enter a glycated hemoglobin reading on a ruler, choose when it was measured, and
 * post it to the server. One Calendar holds the chosen moment: the date and time pickers write
 * into it, the labels display it, and the commit request formats it as the record time. Each ruler
 * change copies the value into the text field and updates a tip whose text and color show whether
 * the value is below, within or above the normal range. After a successful upload the screen
 * returns RESULT_OK and closes.
 */
package com.zenvolix.xintai.module.data.bs

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.ActivityInputGlycatedHemoglobinBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import java.util.Calendar
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import toast.formatMillis
import toast.getThemeColor
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class InputGHbDataActivity : CommonVBActivity<ActivityInputGlycatedHemoglobinBinding>() {

    /**
     * Starts at the current moment and is replaced by each picker result, so it is the time that
     * gets submitted.
     */
    private val calendar: Calendar = Calendar.getInstance()

    // Normal glycated hemoglobin range: values outside it are flagged as too low / too high
    private val range = floatArrayOf(4f, 6f)

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.dateLayout.setOnClickListener {
            val startDate: Calendar = Calendar.getInstance()
            // Earliest selectable date is midnight on 1 January 2020; Calendar months are
            // zero-based, so 0 means January.
            startDate.set(2020, 0, 1, 0, 0, 0)
            DatePickerDialogFragment.show(
                supportFragmentManager,
                calendar,
                startDate
            ) {
                calendar.timeInMillis = it.time
                binding.date.text = calendar.timeInMillis.formatMillis("yyyy/MM/dd")
            }
        }
        binding.timeLayout.setOnClickListener {
            TimePickerDialogFragment.show(supportFragmentManager, calendar) {
                calendar.timeInMillis = it.time
                binding.time.text = calendar.timeInMillis.formatMillis("HH:mm")
            }
        }
        binding.gHbRulerView.setOnValueChangedListener { value ->
            binding.gHbValue.setText(value.toString())
            // The comparisons are strict: with the range 4 to 6, 3.9 is too low, 6.5 is too high,
            // and both 4.0 and 6.0 count as normal.
            val (tip, colorPaletteAttr) = when {
                value < range.first() -> R.string.too_low to R.attr.label_4
                value > range.last() -> R.string.too_high to R.attr.label_3
                else -> R.string.normal to R.attr.label_normal
            }
            if (binding.gHbValueTip.text == tip.getStringRes()) {
                // 让文字是相同的不要变。
                return@setOnValueChangedListener
            }
            binding.gHbValueTip.setText(tip)
            binding.gHbValueTip.setTextColor(
                this@InputGHbDataActivity.getThemeColor(
                    colorPaletteAttr
                )
            )
        }
        binding.commit.setOnClickListener {
            // If no family member is selected, nothing is sent and no message is shown.
            val selectedFamilyId = UserSession.getSelectedFamilyId2() ?: return@setOnClickListener
            // The upload dialog opens before the post and closes in onFinally whether or not it
            // succeeds; the toast, result and finish run only after the awaited response is
            // parsed.
            this.runTask(block = {
                postRequest(
                    "/hemog/add",
                    hashMapOf(
                        "ghb" to binding.gHbRulerView.currentValue,
                        "measureMode" to 2,
                        "recordTime" to calendar.timeInMillis.formatMillis("yyyy/MM/dd HH:mm"),
                        "uid" to selectedFamilyId
                    ),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                Toaster.showText(R.string.commit_succeeded)
                setResult(RESULT_OK)
                finish()
            }, null, onStart = {
                showProgressDialog(R.string.uploading)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(R.string.input_glycated_hemoglobin)
        // Fills both labels with the starting moment, in the same formats the picker callbacks
        // use.
        binding.date.text = calendar.timeInMillis.formatMillis("yyyy/MM/dd")
        binding.time.text = calendar.timeInMillis.formatMillis("HH:mm")
    }

    override fun initListeners() {
        binding.gHbRulerView.setRange(2f, 15f, 5f, 0.1f, 10)
    }

    override fun initBinding() = ActivityInputGlycatedHemoglobinBinding.inflate(layoutInflater)
}
