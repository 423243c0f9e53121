/*
 * Lets the user create or edit a memo reminder. It turns the memo text, an hour/minute wheel pair
 * and a repeat mode into a cron string, saves that to the server, and can delete the memo.
 * initViews parses the incoming cron argument back into the wheels, the repeat label, the date and
 * the weekday checkboxes. bindEvent wires the repeat list dialog, the date picker, save and
 * delete. The text shown in repeatStyle is the shared state: it decides which layouts are visible,
 * whether the time is validated and which cron builder runs. Save and delete both set RESULT_OK
 * and pop only after their requests have been awaited, with a progress dialog shown around the
 * task.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import androidx.core.view.forEachIndexed
import androidx.fragment.app.DialogFragment
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import util.formatCalendar
import util.formatDate
import util.getThemeColor
import util.getYear
import util.gone
import util.setDayOfMonth
import util.setMonth
import util.setYear
import util.toJson
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesMemoDetailBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.InputCharacterFilter
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.contrarywind.view.WheelView
import rxhttp.wrapper.param.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FSeriesMemoDetailFragment : CommonVBFragment<FragmentFSeriesMemoDetailBinding>() {
    private val memoId by lazy { arguments?.getString("arg1") }
    private val contentArg by lazy { arguments?.getString("arg2") ?: "" }

    //秒 分 时 日 月 星期 年
    private val cron by lazy { arguments?.getString("arg3") ?: "" }
    /**
     * Captured once when the fragment is created; it is the default date, the picker's initial
     * date and its minimum date.
     */
    private val today = Calendar.getInstance()

    /**
     * Only "once" reminders are checked; every other repeat mode counts as valid. The hour and
     * minute are not zero-padded, so 9 and 5 give "9:5", which the "HH:mm" pattern still parses
     * because ":" separates the fields.
     */
    private fun isRemindTimeValid(): Boolean {
        if (viewBinding.repeatStyle.text != getStringRes(R.string.once)) {
            return true
        }
        val now = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(
            viewBinding.date.text.toString() + " " + viewBinding.hourPicker.currentItem + ":" + viewBinding.minutePicker.currentItem
        )
        if (dateFormat == null) {
            return false
        }
        val cal = Calendar.getInstance()
        cal.time = dateFormat

        // Strictly later than now is required, and the parsed seconds are zero, so a time within
        // the current minute is already rejected.
        return cal.after(now)
    }

    override fun bindEvent() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.repeatSetting.setOnClickListener {
            val labelListRes = mutableListOf(
                R.string.once, R.string.everyday, R.string.custom
            )

            // Index 0 (once) shows the date row, index 2 (custom) shows the weekday checkboxes,
            // and index 1 (everyday) hides both. The chosen label text is what saveMemo later
            // matches on.
            val dialog = ListDialogFragment(
                labelListRes, { which ->
                    viewBinding.dateLayout.visibility = if (which == 0) View.VISIBLE else View.GONE
                    viewBinding.cusRemindLayout.visibility =
                        if (which == 2) View.VISIBLE else View.GONE

                    viewBinding.repeatStyle.text = getStringRes(labelListRes[which])
                }, {
                    getStringRes(it)
                }
            )
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.show(parentFragmentManager, this::class.java.simpleName)
        }

        viewBinding.dateLayout.setOnClickListener {
            // Upper bound for the date picker is 31 December of next year, so the selectable range
            // runs from today to the end of next year.
            val maxDate = Calendar.getInstance()
            maxDate.setYear(maxDate.getYear() + 1)
            maxDate.setMonth(11)
            maxDate.setDayOfMonth(31)

            DatePickerDialogFragment.show(
                parentFragmentManager, today, today, maxDate,
                onSelectedBlock = {
                    viewBinding.date.text = formatDate(it, "yyyy-MM-dd")
                })
        }

        viewBinding.saveSetting.setOnClickListener {
            // Nothing happens when no user is logged in.
            UserSession.instance.user?.let { saveMemo(it.uid) }
        }

        viewBindingAppBar?.rightButton?.setOnClickListener {
            showAlertOnFragment(R.string.confirm_delete_memo, confirm = {
                deleteMemo()
            })
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun saveMemo(uid: String) {
        if (viewBinding.memoContent.text.isNullOrEmpty()) {
            Toaster.showMessage(R.string.content_should_not_be_empty)
            return
        }

        if (!isRemindTimeValid()) {
            Toaster.showMessage(R.string.memo_remind_time_invalid)
            return
        }

        // The cron builder is chosen by comparing the displayed label with the resource strings,
        // and any other text falls through to custom. Only buildCustomCron can return null, which
        // happens when no weekday is checked.
        val cron = when (viewBinding.repeatStyle.text) {
            getStringRes(R.string.once) -> buildOnceCron()
            getStringRes(R.string.everyday) -> buildDailyCron()
            else -> {
                buildCustomCron()
            }
        } ?: run {
            Toaster.showMessage(R.string.please_set_cus_choice)
            return
        }

        runTask({
            val params = HashMap<String, Any>()
            params["content"] = viewBinding.memoContent.text.toString()
            params["imei"] = DeviceSettingsCache.instance.deviceImeiEleventh
            params["cron"] = cron
            params["uid"] = uid

            // Without an id the memo is created at the base path. With an id it is updated, and
            // then the switch call with state 1 runs after the update has been awaited.
            if (memoId.isNullOrEmpty()) {
                postRequest(
                    "/memoria/book/", params, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            } else {
                postRequest(
                    "/memoria/book/$memoId", params, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

                getRequest(
                    "/memoria/book/switch/$memoId", hashMapOf(
                        "state" to 1
                    ), true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }

            // Reached only after every awaited request has returned.
            Toaster.showMessage(R.string.save_successful)
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun deleteMemo() {
        runTask({
            // The id is wrapped in a list so the body serializes to a JSON array. The request is
            // sent with the "decrypt" header set to 0 and the decoder disabled.
            val body = mutableListOf(memoId)
            val request = RxHttp.deleteJsonArray("/memoria/book/list").apply {
                addAll(body.toJson())
                addHeader("decrypt", "0")
                setDecoderEnabled(false)
            }
            request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * Builds seven fields: seconds, minute, hour, day, month, "?", year. For example, hour 8 and
     * minute 30 give "0 30 8 D M ? Y". Day and month keep the leading zeros from the "yyyy-MM-dd"
     * text.
     */
    private fun buildOnceCron(): String {
        val dateSplit = viewBinding.date.text.split("-")
        return "0 ${viewBinding.minutePicker.currentItem} ${viewBinding.hourPicker.currentItem} " +
                "${dateSplit[2]} ${dateSplit[1]} ? ${dateSplit[0]}"
    }

    /**
     * Six fields with "?" last. initViews recognises the daily form by that trailing "?".
     */
    private fun buildDailyCron(): String {
        return "0 ${viewBinding.minutePicker.currentItem} ${viewBinding.hourPicker.currentItem} * * ?"
    }

    /**
     * The checkbox at index i maps to weekday number i+1. Checking boxes 0, 2 and 4 builds
     * "1,3,5,", the trailing comma is dropped, and the result is "0 m h ? * 1,3,5".
     */
    private fun buildCustomCron(): String? {
        val sb = StringBuilder()
        viewBinding.checkBoxLayout.forEachIndexed { index, view ->
            if ((view as CheckBox).isChecked) {
                sb.append("${index + 1},")
            }
        }

        if (sb.isEmpty()) {
            return null
        }

        // all seven days checked
        if (sb.length == 14) {
            return buildDailyCron()
        }

        sb.deleteCharAt(sb.lastIndex)
        return "0 ${viewBinding.minutePicker.currentItem} ${viewBinding.hourPicker.currentItem} ? * $sb"
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.memo_setting)

        viewBinding.memoContent.setText(contentArg)
        viewBinding.memoContent.filters = arrayOf(InputCharacterFilter())
        viewBinding.date.text = formatCalendar(today, "yyyy-MM-dd")

        // An empty cron splits into a single empty part. Its indexes are only read further down
        // when memoId or cron is non-empty.
        val cronParts: List<String> = cron.split(" ")

        //hour picker
        viewBinding.hourPicker.apply {
            configureWheelView(this)
            this.alwaysGetGesture()
            adapter = ArrayWheelAdapter((0..23).toMutableList())

            // A new memo defaults to 12:30. An existing memo reads the hour from field 2 and the
            // minute from field 1. The adapters start at 0, so the item index equals the value.
            currentItem = if (memoId.isNullOrEmpty()) {
                12
            } else cronParts[2].toInt()
        }

        //minute picker
        viewBinding.minutePicker.apply {
            configureWheelView(this)
            this.alwaysGetGesture()
            adapter = ArrayWheelAdapter((0..59).toMutableList())

            currentItem = if (memoId.isNullOrEmpty()) {
                30
            } else cronParts[1].toInt()
        }

        // An empty cron leaves the label and layout visibility as the layout file sets them.
        // Otherwise the form is classified by position: a trailing "?" means daily (six fields),
        // "?" in field 3 means custom weekdays, and anything else is a seven-field once reminder.
        if (cron.isEmpty()) {

        } else if (cronParts.last() == "?") {
            viewBinding.repeatStyle.setText(R.string.everyday)
            gone(viewBinding.dateLayout)
            gone(viewBinding.cusRemindLayout)
        } else if (cronParts[3] == "?") {
            viewBinding.repeatStyle.setText(R.string.custom)
            gone(viewBinding.dateLayout)
            visible(viewBinding.cusRemindLayout)

            // The last field holds the comma-separated weekday numbers. Each is matched to the
            // checkbox at index number-1.
            val checkedDateArr = cron.split(" ").last().split(",")
            viewBinding.checkBoxLayout.forEachIndexed { index, v ->
                if (checkedDateArr.contains((index + 1).toString())) {
                    (v as CheckBox).isChecked = true
                }
            }
        } else {
            viewBinding.repeatStyle.setText(R.string.once)
            visible(viewBinding.dateLayout)
            gone(viewBinding.cusRemindLayout)

            val date = if (cron.isEmpty()) {
                formatCalendar(today, "yyyy-MM-dd")
            } else {
                // Reverses buildOnceCron: fields 6, 4 and 3 give year, month and day.
                val dateArr = cron.split(" ")
                "${dateArr[6]}-${dateArr[4]}-${dateArr[3]}"
            }

            viewBinding.date.text = date
        }

        // Only existing memos show the delete icon.
        if (!memoId.isNullOrEmpty()) {
            setAppBarImage(R.drawable.ic_delete)
        }
    }

    /**
     * Cyclic wheels wrap around, so 23 is followed by 0 and 59 by 0. Five items are visible, and
     * the centre item is coloured with the theme's primary color.
     */
    private fun configureWheelView(wv: WheelView) {
        wv.setTextSize(20f)
        wv.setTextColorCenter(
            getThemeColor(supportActivity, R.attr.colorPrimary)
        )
        wv.setItemsVisibleCount(5)
        wv.setAlphaGradient(true)
        wv.setCyclic(true)
        wv.requestLayout()
    }

    override fun initBinding(): FragmentFSeriesMemoDetailBinding {
        return FragmentFSeriesMemoDetailBinding.inflate(layoutInflater)
    }

}
