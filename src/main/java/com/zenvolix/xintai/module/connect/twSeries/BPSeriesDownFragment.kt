/*
 * Shows a device's sedentary reminder periods in a list and sends the edited list back. The
 * periods are loaded from the network when the fragment starts. The user adds, edits or deletes
 * rows through BPSeriesDownDialogFragment, and each change is also recorded in alarmsToSave or
 * alarmsToDelete. Those two lists decide whether the save button sends anything; when it does, the
 * whole adapter list is sent. TwAlarm is reused for each period: hour holds the start hour, minute
 * holds the end hour, content holds the duration, and weeks holds seven '0'/'1' flags with Sunday
 * first.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenvolix.xintai.R
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.mmkv.DeviceConfigMMKV
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesDownDialogFragment
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.decodeUnicode
import com.zenvolix.xintai.tools.forString
import com.zenvolix.xintai.tools.showErrorToast
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.JsonParser
import com.zenlenix.jkit.JsonKit
import com.zenlenix.jkit.adapter.BaseRecyclerAdapter
import com.zenlenix.jkit.adapter.ListAdapter
import com.tencent.mm.opensdk.utils.Log
import org.json.JSONArray
import org.json.JSONObject

class BPSeriesDownFragment : CommonFragment() {

    companion object {
        /**
         * Binds one TwAlarm per row and reports switch changes through onItemCheckedBlock with the
         * row's adapter position.
         */
        class TwAlarmAdapter(context: Context): ListAdapter<TwAlarm>(context, null) {
            override fun setViewLayout(type: Int): Int {
                return R.layout.item_rv_down_clock
            }

            override fun fillContent(holder: BaseRecyclerAdapter.Holder, position: Int, entity: TwAlarm) {
                // Start and end hours are both formatted to two digits, e.g. hour=9, minute=17
                // gives "09时至17时".
                holder.containerView.findViewById<TextView>(R.id.time).text = "%02d时至%02d时".format(entity.hour, entity.minute)
                holder.containerView.findViewById<SwitchMaterial>(R.id.toggle).isChecked = entity.isEnable
                holder.containerView.findViewById<TextView>(R.id.time).textSize = 18F
                val sb = StringBuilder()
                // A weeks value of "1111111" shows the everyday label. Otherwise each '1' adds its
                // day name in Sunday-first order, e.g. "0111110" lists Monday to Friday. The
                // trailing space is trimmed below.
                if (entity.weeks.all { it == '1' }) {
                    sb.append(forString(R.string.everyday))
                } else {
                    for (i in 0..6) {
                        if (entity.weeks[i] == '1') {
                            when (i) {
                                0 -> sb.append(forString(R.string.sunday)).append(" ")
                                1 -> sb.append(forString(R.string.monday)).append(" ")
                                2 -> sb.append(forString(R.string.tuesday)).append(" ")
                                3 -> sb.append(forString(R.string.wednesday)).append(" ")
                                4 -> sb.append(forString(R.string.thursday)).append(" ")
                                5 -> sb.append(forString(R.string.friday)).append(" ")
                                6 -> sb.append(forString(R.string.saturday)).append(" ")
                            }
                        }
                    }
                }
                holder.containerView.findViewById<TextView>(R.id.repeat).text = sb.toString().trim()
                // The position is read when the switch fires rather than when it is bound, so it
                // follows inserts and removals made after binding.
                holder.containerView.findViewById<SwitchMaterial>(R.id.toggle).setOnCheckedChangeListener { v, newState ->
                    onItemCheckedBlock?.invoke(holder.absoluteAdapterPosition, newState)
                }
            }

            /**
             * Assigned by the fragment in bindEvent; while it is null, switch changes are not
             * reported anywhere.
             */
            var onItemCheckedBlock: ((Int, Boolean) -> Unit)? = null
        }
    }

    /**
     * When this argument is non-empty, the edit dialog and setSedentary both run in family mode.
     */
    private val familyUserId by lazy {
        arguments?.getString("arg1")
    }

    lateinit var twAlarmAdapter: TwAlarmAdapter

    /**
     * Changes made since the last successful submit; they only gate the save button and are both
     * cleared after a successful send.
     */
    val alarmsToSave = mutableListOf<TwAlarm>()
    val alarmsToDelete = mutableListOf<TwAlarm>()

    /**
     * Creates twAlarmAdapter, which bindEvent dereferences, so this must run before bindEvent.
     */
    override fun initialize() {
        setAppBarTitle(R.string.down_settings)
        setAppBarOptionButton(R.drawable.ic_add)
        twAlarmAdapter = TwAlarmAdapter(getSupportActivity())
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = twAlarmAdapter
        // A missing sedentary string falls back to "{}", which yields no rows. Missing booleans
        // read as false and missing numbers read as 0.
        runTask(this, block = {
            val (error, res) = BPSeriesNetWorkService.getAlertAndDeviceInfo()
            val jsonObj = JSONObject(res.sedentary ?: "{}")
            jsonObj.optJSONArray("sedentaries")?.let { jsonArray ->
                var i = 0
                while (i < jsonArray.length()) {
                    // Each entry gets its array index as id and starts enabled. E.g.
                    // {"monday":true,"start_hour":9,"end_hour":17,"duration":"60"} becomes weeks
                    // "0100000", hour 9, minute 17, content "60".
                    val item = TwAlarm(
                        id = i,
                        isEnable = true,
                        weeks = buildString {
                            append(if (jsonArray.getJSONObject(i).optBoolean("sunday")) "1" else "0")
                            append(if (jsonArray.getJSONObject(i).optBoolean("monday")) "1" else "0")
                            append(if (jsonArray.getJSONObject(i).optBoolean("tuesday")) "1" else "0")
                            append(if (jsonArray.getJSONObject(i).optBoolean("wednesday")) "1" else "0")
                            append(if (jsonArray.getJSONObject(i).optBoolean("thursday")) "1" else "0")
                            append(if (jsonArray.getJSONObject(i).optBoolean("friday")) "1" else "0")
                            append(if (jsonArray.getJSONObject(i).optBoolean("saturday")) "1" else "0")
                        },
                        hour = jsonArray.getJSONObject(i).optInt("start_hour"),
                        minute = jsonArray.getJSONObject(i).optInt("end_hour"),
                        content = jsonArray.getJSONObject(i).optString("duration")
                    )
                    twAlarmAdapter.addData(item)
                    i++
                }
            }
        }, onError = { error ->
            showErrorToast("获取久坐设置失败：${error.message}")
        })
    }

    override fun setViewLayout(): Int {
        return R.layout.fragment_bp_series_down
    }

    override fun bindEvent() {
        view!!.findViewById<ImageView>(R.id.appBarLeftButton).setOnClickListener {
            getSupportActivity().onBackPressedSupport()
        }
        view!!.findViewById<ImageView>(R.id.appBarRightButton).setOnClickListener {
            // The limit is checked against the current row count, which includes unsaved
            // additions.
            if (twAlarmAdapter.itemCount >= 5) {
                showErrorToast("最多添加3个久坐")
            } else {
                // Creating the dialog this way needs its no-argument constructor. A saved new
                // period goes into both the pending list and the adapter.
                BPSeriesDownDialogFragment::class.java.newInstance().run {
                    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    setFamily(!familyUserId.isNullOrEmpty())
                    onSave = {
                        alarmsToSave.add(it)
                        twAlarmAdapter.addData(it)
                    }
                    show(parentFragmentManager, null)
                }
            }
        }
        view?.findViewById<TextView>(com.welvaria.za.R.id.saveSetting)?.setOnClickListener {
            // With no pending changes, no request is made.
            if (alarmsToSave.isEmpty() && alarmsToDelete.isEmpty()) {
                showErrorToast("没有要保存的久坐")
            } else {
                submitSitDown()
            }
        }
        // position is captured when the row is clicked, and both callbacks reuse it, so they
        // expect the list not to change while the dialog is open.
        twAlarmAdapter.setOnItemClickBlock { _, position, _ ->
            BPSeriesDownDialogFragment::class.java.newInstance().run {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                setAlarm(twAlarmAdapter.getItem(position))
                setFamily(!familyUserId.isNullOrEmpty())
                // The item is recorded before it is removed, because removeData shifts the later
                // rows.
                onDelete = {
                    alarmsToDelete.add(twAlarmAdapter.getItem(position))
                    twAlarmAdapter.removeData(position)
                }
                onSave = {
                    twAlarmAdapter.setData(position, it)
                    alarmsToSave.add(it)
                }
                show(parentFragmentManager, null)
            }
        }
        // A switch change only updates isEnable on the in-memory item and adds nothing to the
        // pending lists. On its own it therefore leaves the save button reporting nothing to save.
        twAlarmAdapter.onItemCheckedBlock = { position, newCheckedStatus ->
            runTask(this, block = {
                twAlarmAdapter.getItem(position).isEnable = newCheckedStatus
            }, onError = null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * Builds the request from every row in the adapter, not only the pending ones. A null
     * collection sends an empty array.
     */
    private fun submitSitDown() {
        // 获取当前的久坐列表
        val alarms = twAlarmAdapter.collection ?: mutableListOf()

        // 构建请求体
        val sedentariesArray = JSONArray()
        alarms.forEach { alarm ->
            val sedentaryJson = JSONObject()
            // repeat and threshold are fixed values, and isEnable is not part of each entry.
            sedentaryJson.put("repeat", true)
            // weeks index 0 is Sunday, matching how initialize builds the string.
            sedentaryJson.put("monday", alarm.weeks[1] == '1')
            sedentaryJson.put("tuesday", alarm.weeks[2] == '1')
            sedentaryJson.put("wednesday", alarm.weeks[3] == '1')
            sedentaryJson.put("thursday", alarm.weeks[4] == '1')
            sedentaryJson.put("friday", alarm.weeks[5] == '1')
            sedentaryJson.put("saturday", alarm.weeks[6] == '1')
            sedentaryJson.put("sunday", alarm.weeks[0] == '1')
            // Mirrors the load mapping: hour goes out as start_hour and minute as end_hour.
            sedentaryJson.put("start_hour", alarm.hour)
            sedentaryJson.put("end_hour", alarm.minute)
            sedentaryJson.put("duration", alarm.content)
            sedentaryJson.put("threshold", 40) // 默认阈值
            sedentariesArray.put(sedentaryJson)
        }

        val json = JSONObject()
        // Under org.json, putting a null value leaves the key out, so a missing deviceInfo drops
        // imei and both device_id fields.
        json.put("imei", DeviceConfigMMKV.deviceInfo?.imei)
        json.put("factory", "AW")

        val dataJson = JSONObject()
        dataJson.put("device_id", DeviceConfigMMKV.deviceInfo?.imei)


        val sedentaryVO = JSONObject()
        sedentaryVO.put("device_id", DeviceConfigMMKV.deviceInfo?.imei)
        sedentaryVO.put("sedentaries", sedentariesArray)

        dataJson.put("sedentaryVO", sedentaryVO)

        json.put("dataJson", dataJson)

        Log.d("downData", "Submitting sedentary data: ${json}")
        // 发送请求
        runTask(
            this,
            block = {
                BPSeriesNetWorkService.setSedentary(!familyUserId.isNullOrEmpty(), listOf(json.toString()))
                showErrorToast("保存成功")
                alarmsToSave.clear()
                alarmsToDelete.clear()
            },
            onError = { error ->
                Log.e("downData", "Error submitting sedentaries: ${error.message}")
                showErrorToast("保存失败：${error.message}")
            },
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }

    /**
     * Reads the cached alarm JSON array of strings for the owner or family device and parses each
     * string with toAlarm. Entries that fail parsing are dropped, and the result replaces the
     * adapter contents.
     */
    private fun refreshAlarmList() {
        val jsonAlarms = if (familyUserId.isNullOrEmpty()) {
            DeviceConfigMMKV.bpSettings?.alarm
        } else {
            DeviceConfigMMKV.familyTwSettings?.alarm
        }
        jsonAlarms?.let {
            JsonParser.parseString(it).asJsonArray.map { element -> JsonKit.getInstance().fromJson(element, String::class.java) }
        }.orEmpty().mapNotNull { alarm ->
            alarm.toAlarm()
        }.apply {
            twAlarmAdapter.setData(this.toMutableList())
        }
    }

    /**
     * Parses "id,enabled,h,m,week+start+end,content,x". Null is returned only for wrong part
     * counts, and the numeric parts must parse. E.g. "3,1,8,0,0111110+9+17,abc,0" gives id 3,
     * enabled, weeks "0111110", hour 9, minute 17; the h and m parts are not used.
     */
    private fun String.toAlarm(): TwAlarm? {
        val list = this.split(",")
        if (list.size != 7) {
            return null
        }
        val (id, e, h, m, week) = list
        val weekParts = week.split("+")
        if (weekParts.size != 3) {
            return null
        }
        val (weekStr, start, end) = weekParts
        val child = list[5]
        list[6].toIntOrNull()
        return TwAlarm(id.toInt(), isEnable = e == "1", weeks = weekStr,
            // A sedentary entry keeps its start and end hours in hour and minute, as the list
            // shows them ("09时至17时") and saveAlarms sends them.
            hour = start.toInt(),
            minute = end.toInt(),
            content = child.decodeUnicode(),
        )
    }
}
