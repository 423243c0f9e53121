/*
 * Shows, edits and saves the alarm list of a blood-pressure device. initialize loads the current
 * alarms from the device configuration's remind2 JSON into TwAlarmAdapter, which then holds the
 * working copy of the list. The add, edit, delete and toggle handlers wired in bindEvent all
 * change that adapter. Pressing save runs submitAlarms, which turns every alarm in the adapter
 * into one JSON request and sends it through BPSeriesNetWorkService. Weekdays travel as a
 * seven-character string of '0' and '1' with Sunday at index 0, and a non-empty familyUserId
 * switches the dialogs and the save call to family mode.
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
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesAlarmDialogFragment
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

class BPSeriesAlarmFragment: CommonFragment() {

    companion object {
        /**
         * Binds each TwAlarm to a row and passes switch changes to onItemCheckedBlock, leaving the
         * change itself to whoever sets that callback.
         */
        class TwAlarmAdapter(context: Context) : ListAdapter<TwAlarm>(context, null) {

            /**
             * Receives the row's position and its new checked state; it stays null until bindEvent
             * assigns it, so earlier toggles go nowhere.
             */
            var onItemCheckedBlock: ((Int, Boolean)->Unit)? = null

            override fun setViewLayout(type: Int): Int {
                return R.layout.item_rv_alarm_clock
            }

            override fun fillContent(holder: Holder, position: Int, entity: TwAlarm) {
                // Pads both parts to two digits, so hour 7 and minute 5 show as "07:05".
                holder.containerView.findViewById<TextView>(R.id.time).text = "%02d:%02d".format(entity.hour, entity.minute)
                holder.containerView.findViewById<SwitchMaterial>(R.id.toggle).isChecked = entity.isEnable
                val repeat = StringBuilder()
                // When all characters are '1', as in "1111111", the row shows the single everyday
                // label instead of seven day names. Otherwise "0111110" lists Monday to Friday;
                // the loop below needs at least seven characters.
                if (entity.weeks.all { it == '1' }){
                    repeat.append(forString(R.string.everyday))
                } else {
                    // Index i maps to a day with 0 as Sunday and 6 as Saturday, the same order
                    // that submitAlarms writes.
                    for (i in 0..6){
                        if (entity.weeks[i] == '1'){
                            when(i){
                                0 -> {
                                    repeat.append(forString(R.string.sunday))
                                    repeat.append(" ")
                                }
                                1 -> {
                                    repeat.append(forString(R.string.monday))
                                    repeat.append(" ")
                                }
                                2 -> {
                                    repeat.append(forString(R.string.tuesday))
                                    repeat.append(" ")
                                }
                                3 -> {
                                    repeat.append(forString(R.string.wednesday))
                                    repeat.append(" ")
                                }
                                4 -> {
                                    repeat.append(forString(R.string.thursday))
                                    repeat.append(" ")
                                }
                                5 -> {
                                    repeat.append(forString(R.string.friday))
                                    repeat.append(" ")
                                }
                                6 -> {
                                    repeat.append(forString(R.string.saturday))
                                    repeat.append(" ")
                                }
                            }
                        }
                    }
                }
                // trim drops the space after the last day name; an alarm with no day set shows
                // empty text.
                holder.containerView.findViewById<TextView>(R.id.repeat).text = repeat.toString().trim()
                // Reads absoluteAdapterPosition when the switch changes, not the bound position,
                // so the callback gets the row's current index even after rows above it are
                // removed.
                holder.containerView.findViewById<SwitchMaterial>(R.id.toggle).setOnCheckedChangeListener { _, isChecked ->
                    this.onItemCheckedBlock?.invoke(holder.absoluteAdapterPosition, isChecked)
                }
            }
        }
    }

    /**
     * Created in initialize; bindEvent and every handler read it, so they rely on initialize
     * having run first.
     */
    private lateinit var twAlarmAdapter: TwAlarmAdapter
    /**
     * submitAlarms sends the adapter's whole list, not this one; here it only tells the save guard
     * that an add or edit happened since the last successful save.
     */
    private val alarmsToSave = mutableListOf<TwAlarm>()  // 存储需要保存的闹钟
    /**
     * Set on delete so that a save which leaves the list empty is still let through.
     */
    private var alarmsDeleted = false
    /**
     * Read once from the "arg1" argument; null or empty means the user's own device, and any other
     * value turns on family mode for the dialogs and for saving.
     */
    private val familyUserId by lazy {
        arguments?.getString("arg1")
    }
    override fun initialize() {
        setAppBarTitle(R.string.alarm_settings)
        setAppBarOptionButton(R.drawable.ic_add)
        twAlarmAdapter = TwAlarmAdapter(supportActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = twAlarmAdapter
        }
        runTask({
            // 获取闹钟设置
            BPSeriesNetWorkService.getAlertAndDeviceConfig()?.let { pair->
                val mSettings = pair.first
                val settingsDev = pair.second
                // 解析设备配置中的 remind2
                val remindJson = settingsDev.remind2 ?: "{}"
                val remindObject = JSONObject(remindJson)
                // Alarms are appended to whatever the adapter already holds rather than replacing
                // its data.
                val alarmsArray = remindObject.optJSONArray("alarms")

                // 如果 alarms 数组存在，解析每个闹钟数据
                alarmsArray?.let { array ->
                    for (i in 0 until array.length()) {
                        // Each element becomes a TwAlarm with its array index as id and type 0. A
                        // missing switchValue counts as enabled, missing day flags as off, a
                        // missing hour or minute as 0 and a missing title as empty; getJSONObject
                        // throws if an element is not an object.
                        val alarmObj = array.getJSONObject(i)

                        // 将 alarm 数据映射到 TwAlarm
                        val alarm = TwAlarm(
                            id = i,
                            isEnable = alarmObj.optBoolean("switchValue", true),  // 默认启用闹钟
                            type = 0,
                            weeks = "${if (alarmObj.optBoolean("sunday")) "1" else "0"}${if (alarmObj.optBoolean("monday")) "1" else "0"}${if (alarmObj.optBoolean("tuesday")) "1" else "0"}${if (alarmObj.optBoolean("wednesday")) "1" else "0"}${if (alarmObj.optBoolean("thursday")) "1" else "0"}${if (alarmObj.optBoolean("friday")) "1" else "0"}${if (alarmObj.optBoolean("saturday")) "1" else "0"}",
                            hour = alarmObj.optInt("hour"),
                            minute = alarmObj.optInt("minute"),
                            content = alarmObj.optString("title")
                        )

                        // 添加数据到 Adapter
                        twAlarmAdapter.addData(alarm)
                    }
                }
            } ?: run {
                // 处理错误情况
                showErrorToast("获取闹钟设置失败：返回值为 null")
            }
        }, {
            // 处理错误情况
            showErrorToast("获取闹钟设置失败：${it.message}")
        })
    }

    override fun bindEvent() {
        requireView().findViewById<ImageView>(R.id.appBarLeftButton).setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        requireView().findViewById<ImageView>(R.id.appBarRightButton).setOnClickListener {
            // itemCount counts loaded and new alarms alike, so once five are in the list the add
            // dialog no longer opens.
            if (twAlarmAdapter.itemCount < 5) {
                TwSeriesAlarmDialogFragment().apply {
                    this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    this.setFamily(!familyUserId.isNullOrEmpty())
                    // The new alarm goes straight to the end of the list and into alarmsToSave;
                    // nothing reaches the device until save is pressed.
                    this.onSave = {
                        alarmsToSave.add(it)
                        twAlarmAdapter.addData(it)
                    }
                }.show(parentFragmentManager, null)
            } else {
                showErrorToast("最多添加5个闹钟")
            }
        }
        view?.findViewById<TextView>(com.welvaria.za.R.id.saveSetting)?.setOnClickListener {
            // Saving is refused only when nothing was queued or deleted and the list is empty.
            if (alarmsToSave.isEmpty() && !alarmsDeleted && twAlarmAdapter.itemCount <= 0) {
                showErrorToast("没有要保存的闹钟")
                return@setOnClickListener
            }
            submitAlarms()
        }
        twAlarmAdapter.setOnItemClickBlock {_, position, _ ->
            BPSeriesAlarmDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                // The position captured at click time is what onDelete and onSave later use to
                // remove or replace that same slot.
                setAlarm(twAlarmAdapter.getItem(position))
                setFamily(!familyUserId.isNullOrEmpty())
                onDelete = {
                    twAlarmAdapter.removeData(position)
                    alarmsDeleted = true
                }
                onSave = {
                    alarmsToSave.add(it)
                    twAlarmAdapter.setData(position, it)
                }
            }.show(parentFragmentManager, null)
        }
        // Wrapped in runTask only to show and hide the progress dialog around the change.
        twAlarmAdapter.onItemCheckedBlock = { position, isChecked ->
            runTask({
                // The toggle only changes the item in memory. It reaches the device on the next
                // save, which sends "repeat" true for every alarm and the toggle as "switchValue".
                twAlarmAdapter.getItem(position).isEnable = isChecked
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * Builds ten fixed slots: each existing alarm's toStr, then ",,,,," for each empty slot, with
     * a random five-digit number added to the last slot after a semicolon. With two alarms, slots
     * 2 to 9 are ",,,,," and slot 9 becomes, for example, ",,,,,;48213". Alarms past the tenth are
     * left out.
     */
    private fun buildAlarmCmd(): List<String> {
        val result = mutableListOf<String>()
        for (i in 0..9) {
            if (i < twAlarmAdapter.itemCount) {
                result.add(twAlarmAdapter.getItem(i).toStr())
            } else {
                result.add(",,,,,")
            }
        }
        val randomNum: Int = (10000..99999).random()
        result[9] += ";$randomNum"
        return result
    }
    private fun submitAlarms() {
        // A null collection gives an empty list, so the request then carries an empty alarms
        // array.
        val alarmsToSubmit = twAlarmAdapter.collection ?: arrayListOf()

        // 使用 JSONArray 来构建 alarms 数组
        val alarmsArray = JSONArray()

        // Every alarm is sent with repeat set to true; weeks must hold seven characters or the
        // index reads below throw.
        for (alarm in alarmsToSubmit) {
            // 创建每个闹钟的 JSONObject
            val alarmObject = JSONObject()

            // 设置每个字段的值
            alarmObject.put("repeat", true)
            alarmObject.put("hour", alarm.hour)
            alarmObject.put("minute", alarm.minute)
            alarmObject.put("title", alarm.content)
            alarmObject.put("switchValue", alarm.isEnable)
            // Index 0 is Sunday, matching how initialize built the string from the day flags.
            alarmObject.put("sunday", alarm.weeks[0] == '1')
            alarmObject.put("monday", alarm.weeks[1] == '1')
            alarmObject.put("tuesday", alarm.weeks[2] == '1')
            alarmObject.put("wednesday", alarm.weeks[3] == '1')
            alarmObject.put("thursday", alarm.weeks[4] == '1')
            alarmObject.put("friday", alarm.weeks[5] == '1')
            alarmObject.put("saturday", alarm.weeks[6] == '1')

            // 将每个闹钟对象添加到 alarms 数组中
            alarmsArray.put(alarmObject)
        }

        // 构建最终的请求对象
        val rootObject = JSONObject()
        // Android's org.json removes a key whose value is null, so with no stored device info the
        // imei and device_id fields are left out of the request.
        rootObject.put("imei", DeviceConfigMMKV.deviceInfo?.imei)
        rootObject.put("factory", "BP100-ZA")

        // 构建 dataJson 对象
        val dataJsonObject = JSONObject()
        dataJsonObject.put("device_id", DeviceConfigMMKV.deviceInfo?.imei)

        // 创建 AlarmClockVO 对象
        val alarmClockVOObject = JSONObject()
        alarmClockVOObject.put("device_id", DeviceConfigMMKV.deviceInfo?.imei)
        alarmClockVOObject.put("alarms", alarmsArray)

        // 将 AlarmClockVO 放入 dataJson 中
        dataJsonObject.put("alarmClockVO", alarmClockVOObject)

        // 将 dataJson 放入最终请求中
        rootObject.put("dataJson", dataJsonObject)

        // 记录要提交的数据
        Log.d("AlarmData", "Submitting alarm data: $rootObject")

        // 调用网络服务提交数据
        runTask({
            // 调用 BPSeriesNetWorkService 的 setAlarms 方法
            BPSeriesNetWorkService.setAlarms(!familyUserId.isNullOrEmpty(), listOf(rootObject.toString()))
            // 保存成功的提示
            showErrorToast("保存成功")

            // The list already holds the alarms that were saved.
            alarmsToSave.clear()
            // Resetting both means that a later save with an empty list is refused until another
            // add, edit or delete happens.
            alarmsDeleted = false
        }, {
            // 记录错误并处理
            Log.e("AlarmData", "Error submitting alarms: ${it.message}")
            // On failure both flags keep their values, so pressing save again resends the same
            // list.
            showErrorToast("保存失败：${it.message}")
        }, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * 刷新 RecyclerView 数据
     */
    private fun refreshAlarmList() {
        // Family mode reads familyTwSettings, otherwise bpSettings. In both, the alarm field is a
        // JSON array whose elements are read as strings, and a missing field gives an empty list.
        val strList: List<String> = if (familyUserId.isNullOrEmpty())
            DeviceConfigMMKV.bpSettings?.alarm ?.let { alarmList ->
                JsonParser.parseString(alarmList).asJsonArray.map {
                    JsonKit.getInstance().fromJson(it, String::class.java)
                }
            } ?: arrayListOf()
        else
            DeviceConfigMMKV.familyTwSettings?.alarm ?.let { alarmList ->
                JsonParser.parseString(alarmList).asJsonArray.map {
                    JsonKit.getInstance().fromJson(it, String::class.java)
                }
            } ?: arrayListOf()

        // Strings that do not fit the format toAlarm expects become null and are dropped; setData
        // then replaces the whole adapter list.
        val updatedAlarms = strList.mapNotNull { alarmStr ->
            alarmStr.toAlarm()
        }

        // 更新 RecyclerView 的数据
        twAlarmAdapter.setData(updatedAlarms.toMutableList())
    }
    /**
     * Parses "id,enable,type,repeatMode,weeks+hour+minute,content". For example,
     * "3,1,0,1,0111110+7+30,x" gives id 3, enabled, Monday to Friday at 07:30.
     */
    private fun String.toAlarm(): TwAlarm? {
        val s = this.split(",")
        // An empty slot ",,,,," splits into six empty strings and passes this check; the next
        // check rejects it because its fifth field holds no "+".
        if (s.size != 6) {
            return null
        }
        val s2 = s[4].split("+")
        if (s2.size != 3) {
            return null
        }
        // Only the field counts are checked; a non-numeric id, type, repeatMode, hour or minute
        // makes toInt throw NumberFormatException.
        return TwAlarm(
            id = s[0].toInt(),
            isEnable = s[1] == "1",
            type = s[2].toInt(),
            repeatMode = s[3].toInt(),
            weeks = s2[0],
            hour = s2[1].toInt(),
            minute = s2[2].toInt(),
            content = decodeUnicode(s[5])
        )
    }
    override fun setViewLayout(): Int {
        return R.layout.fragment_bp_series_alarm
    }

}
