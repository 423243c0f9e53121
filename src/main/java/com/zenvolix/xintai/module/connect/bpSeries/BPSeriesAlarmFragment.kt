/*
 * Shows the device's alarms in a list, lets the user add, edit, delete and toggle them through
 * dialogs, and posts the whole list back as nested JSON. initViews must run first: it creates
 * twAlarmAdapter and starts loadAlarms, and the listeners set in initData use that adapter. Every
 * edit changes the adapter's rows in memory only, and saveAlarms serializes those rows. After a
 * successful save, loadAlarms clears the list and fills it again from the service.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBpSeriesAlarmBinding
import com.zenvolix.xintai.entity.BPSeriesDeviceSettings
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.module.adapter.TwAlarmAdapter
import com.zenvolix.xintai.module.connect.twSeries.TwSeriesAlarmDialogFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import com.tencent.mm.opensdk.utils.Log
import org.json.JSONArray
import org.json.JSONObject
import app.session2.DeviceSettingsCache

class BPSeriesAlarmFragment : CommonVBFragment<FragmentBpSeriesAlarmBinding>() {
    /**
     * Collects each alarm handed to the add and edit save callbacks; saveAlarms builds its payload
     * from twAlarmAdapter.data instead.
     */
    val alarms: MutableList<TwAlarm> = mutableListOf()
    lateinit var twAlarmAdapter: TwAlarmAdapter

    /**
     * Read from the fragment arguments on first access; whether it is non-empty sets isNew,
     * setEnabled and the isServer flag below.
     */
    val arg1 by lazy { arguments?.getString("arg1") }

    override fun initBinding(): FragmentBpSeriesAlarmBinding {
        return FragmentBpSeriesAlarmBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        titleRes = R.string.alarm_settings
        appBarImage = R.drawable.ic_add
        twAlarmAdapter = TwAlarmAdapter()
        binding.seriesList.adapter = twAlarmAdapter
        loadAlarms()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // The cap counts adapter rows, so with five alarms shown a tap only shows the toast
            // and opens no dialog.
            if (twAlarmAdapter.itemCount >= 5) {
                showErrorToast("最多添加5个闹钟")
                return@setOnClickListener
            }
            TwSeriesAlarmDialogFragment::class.java.newInstance().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                isNew = !arg1.isNullOrEmpty()
                onSave = {
                    alarms.add(it)
                    twAlarmAdapter.addData(it)
                }
            }.show(parentFragmentManager, null)

        }
        // The button is looked up through view; if view is null, no save listener is attached.
        view?.findViewById<TextView>(R.id.saveSetting)?.setOnClickListener {
            saveAlarms()
        }
        twAlarmAdapter.setOnItemClickListener { adapter, view, position ->
            BPSeriesAlarmDialogFragment::class.java.newInstance().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                setAlarm(twAlarmAdapter.getItem(position))
                setEnabled(!arg1.isNullOrEmpty())
                setDeleteCallback {
                    // Uses the position captured when the row was clicked, and changes only local
                    // rows, so the device keeps the alarm until saveAlarms runs.
                    twAlarmAdapter.data.removeAt(position)
                    twAlarmAdapter.notifyItemRemoved(position)
                }
                // Appends the edited alarm to alarms and replaces the adapter row at the clicked
                // position.
                setSaveCallback {
                    alarms.add(it)
                    twAlarmAdapter.setData(position, it)
                }
            }.show(parentFragmentManager, null)

        }
        // Changes only isEnable on the local item, behind a progress dialog; the device sees it on
        // the next save.
        twAlarmAdapter.onToggle = { position, enabled ->
            runTask(
                block = { twAlarmAdapter.getItem(position).isEnable = enabled },
                onError = null,
                onStart = { showProgressDialog(R.string.operating) },
                onFinally = { dismissProgressDialog() }
            )
        }
    }
    /**
     * Each week string must have at least seven characters, Sunday first: "0111110" sends monday
     * to friday as true and both weekend days as false. repeat is always sent as true.
     */
    fun saveAlarms() {
        val alarmList = twAlarmAdapter.data
        val array = JSONArray()
        for (i in alarmList) {
            val json = JSONObject()
            json.put("repeat", true)
            json.put("hour", i.hour)
            json.put("minute", i.minute)
            json.put("title", i.content)
            json.put("switchValue", i.isEnable)
            json.put("sunday", i.weeks[0] == '1')
            json.put("monday", i.weeks[1] == '1')
            json.put("tuesday", i.weeks[2] == '1')
            json.put("wednesday", i.weeks[3] == '1')
            json.put("thursday", i.weeks[4] == '1')
            json.put("friday", i.weeks[5] == '1')
            json.put("saturday", i.weeks[6] == '1')
            array.put(json)
        }

        // 1. Prepare the Root JSONObject
        val rootJson = JSONObject().apply {
            // Top-level "imei"
            put("imei", DeviceSettingsCache.getDevice()?.imei)
            put("factory", "BP100-ZA")

            // Nested "dataJson" object
            put(
                "dataJson", JSONObject().apply {
                    // imei is written at three levels; with no cached device, JSONObject.put with
                    // a null value leaves the key out.
                    put("device_id", DeviceSettingsCache.getDevice()?.imei)

                    // Nested "alarmClockVO" object inside "dataJson"
                    put(
                        "alarmClockVO", JSONObject().apply {
                            put("device_id", DeviceSettingsCache.getDevice()?.imei)
                            put("alarms", array)
                        }
                    )
                }
            )
        }

        // 2. Debugging: Log the JSON Payload
        Log.d("AlarmData", "Submitting alarm data: $rootJson")

        // 3. Submit the Alarm Data
        runTask(
            block = {
                val isServer = !arg1.isNullOrEmpty()
                BPSeriesNetWorkService.setAlarms(isServer, listOf(rootJson.toString()))
                showErrorToast("保存成功")
                loadAlarms()
            },
            onStart = { showProgressDialog(R.string.operating) },
            onError = { ex ->
                Log.e("AlarmData", "Error submitting alarms: ${ex.message}")
                showErrorToast("保存失败：${ex.message}")
            },
            onFinally = { dismissProgressDialog() }
        )
    }



    /**
     * Clears the rows before parsing, so a null result leaves an empty list plus the error toast.
     */
    fun loadAlarms() {
        runTask(
            block = {
                val result = BPSeriesNetWorkService.getAlertAndDeviceConfig()

                twAlarmAdapter.data.clear() // Clear existing data
                twAlarmAdapter.notifyDataSetChanged()

                if (result != null) {
                    val settings = result.second as BPSeriesDeviceSettings
                    // A null remind2 falls back to "{}", which has no alarms array, so no rows are
                    // added.
                    val json = JSONObject(settings.remind2 ?: "{}")
                    json.optJSONArray("alarms")?.let { array ->
                        for (i in 0 until array.length()) {
                            val alarm = array.getJSONObject(i)
                            // Rebuilds the seven-character string in the same Sunday-first order
                            // saveAlarms reads; a missing day key counts as '0'.
                            val week = buildString {
                                append(if (alarm.optBoolean("sunday")) '1' else '0')
                                append(if (alarm.optBoolean("monday")) '1' else '0')
                                append(if (alarm.optBoolean("tuesday")) '1' else '0')
                                append(if (alarm.optBoolean("wednesday")) '1' else '0')
                                append(if (alarm.optBoolean("thursday")) '1' else '0')
                                append(if (alarm.optBoolean("friday")) '1' else '0')
                                append(if (alarm.optBoolean("saturday")) '1' else '0')
                            }
                            // The array index becomes the first constructor value; missing hour
                            // and minute default to 0 and a missing title to an empty string.
                            twAlarmAdapter.addData(
                                TwAlarm(
                                    i,
                                    alarm.optBoolean("switchValue"),
                                    0,
                                    weeks = week,
                                    hour = alarm.optInt("hour"),
                                    minute = alarm.optInt("minute"),
                                    content = alarm.optString("title")
                                )
                            )
                        }
                    }
                } else {
                    showErrorToast("获取闹钟设置失败：返回值为 null")
                }
            },
            onError = { e ->
                showErrorToast("获取闹钟设置失败：${e.message}")
            }
        )
    }

}
