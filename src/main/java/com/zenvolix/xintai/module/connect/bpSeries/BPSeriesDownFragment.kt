/*
 * Shows the device's sedentary-reminder entries as TwAlarm rows, lets the user add, edit or delete
 * them through BPSeriesDownDialogFragment, and sends the whole list to the server. loadSettings
 * fetches the stored JSON, rebuilds the adapter and records each entry in alarms. Dialog callbacks
 * change the adapter and append to alarms or removedAlarms. saveSettings serializes the adapter's
 * data rather than those two lists, which only decide whether saving may proceed. A successful
 * save clears both lists and reloads from the server.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBpSeriesDownBinding
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.module.adapter.TwAlarmAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import com.tencent.mm.opensdk.utils.Log
import app.session2.DeviceSettingsCache
import org.json.JSONArray
import org.json.JSONObject

class BPSeriesDownFragment : CommonVBFragment<FragmentBpSeriesDownBinding>() {

    /**
     * Assigned in initViews; initData and loadSettings read it, and reading it before that
     * assignment throws.
     */
    lateinit var twAlarmAdapter: TwAlarmAdapter

    /**
     * Appended to by loadSettings and by every dialog save, and cleared only after a successful
     * save; since loading adds each fetched entry, the save guard passes whenever the server
     * returned at least one entry.
     */
    private val alarms: MutableList<TwAlarm> = mutableListOf()
    /**
     * Read lazily from the fragment arguments; whether it is null or empty sets the dialog's dirty
     * flag and the first argument of setSedentary.
     */
    private val argText: String? by lazy { arguments?.getString("arg1") }
    /**
     * Entries deleted through the dialog; they let onSaveClick proceed when the only change was a
     * deletion, such as removing the last row.
     */
    private val removedAlarms: MutableList<TwAlarm> = mutableListOf()

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // The count includes rows loaded from the server, so adding is blocked once the
            // adapter holds five or more rows.
            if (twAlarmAdapter.itemCount >= 5) {
                showErrorToast("最多添加3个久坐")
                return@setOnClickListener
            }

            BPSeriesDownDialogFragment::class.java.newInstance().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                dirty = !argText.isNullOrEmpty()
                // A new entry goes only into local state; nothing reaches the server until
                // saveSettings runs.
                saveCallback = {
                    alarms.add(it)
                    twAlarmAdapter.addData(it)
                }
                show(this@BPSeriesDownFragment.parentFragmentManager, null)
            }
        }

        view?.findViewById<TextView>(R.id.saveSetting)?.setOnClickListener { v ->
            onSaveClick(v)
        }

        twAlarmAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // Sets isEnable on the adapter's item in place inside runTask, with the progress dialog
        // shown meanwhile; this handler makes no server call.
        twAlarmAdapter.onToggle = { position, isChecked ->
            runTask({
                (twAlarmAdapter.getItem(position) as TwAlarm).isEnable = isChecked
            }, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.down_settings)
        setAppBarImage(R.drawable.ic_add)

        twAlarmAdapter = TwAlarmAdapter("%02d:00~%02d:00", 18F)
        binding.seriesList.adapter = twAlarmAdapter
    }

    override fun initListeners() {
        super.initListeners()
        loadSettings()
    }

    private fun onSaveClick(view: View) {
        // Blocks a save only when nothing was loaded, added, edited or deleted since the last
        // successful save.
        if (alarms.isEmpty() && removedAlarms.isEmpty()) {
            showErrorToast("没有要保存的久坐")
            return
        }

        saveSettings()
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        BPSeriesDownDialogFragment::class.java.newInstance().apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            alarm = twAlarmAdapter.getItem(position)
            dirty = !argText.isNullOrEmpty()
            // Reads the item before removing it, using the position captured when the row was
            // clicked, so that position must still name the same row when the dialog calls back.
            deleteCallback = {
                removedAlarms.add(twAlarmAdapter.getItem(position))
                twAlarmAdapter.removeAt(position)
            }
            // Replaces the row in place and also appends the edited copy to alarms.
            saveCallback = {
                twAlarmAdapter.setData(position, it)
                alarms.add(it)
            }
            show(this@BPSeriesDownFragment.parentFragmentManager, null)
        }
    }

    private fun saveSettings() {
        val list = twAlarmAdapter.data
        val sedentaryDataList = JSONArray()
        // Every adapter row is sent, so the request always carries the complete list rather than
        // only the changes.
        for (data in list) {
            sedentaryDataList.put(JSONObject().apply {
                put("repeat", true)
                // In weeks, index 0 is Sunday and 1 to 6 are Monday to Saturday, the same order
                // loadSettings builds; for example "0100000" gives monday true and every other day
                // false. Each weeks string needs at least seven characters.
                put("monday", data.weeks[1] == '1')
                put("tuesday", data.weeks[2] == '1')
                put("wednesday", data.weeks[3] == '1')
                put("thursday", data.weeks[4] == '1')
                put("friday", data.weeks[5] == '1')
                put("saturday", data.weeks[6] == '1')
                put("sunday", data.weeks[0] == '1')
                // hour carries the start hour and minute carries the end hour, mirroring how
                // loadSettings fills TwAlarm.
                put("start_hour", data.hour)
                put("end_hour", data.minute)
                put("duration", data.content)
                put("threshold", 40)
            })
        }


        val param = JSONObject()
        // If no device is cached the imei is null, and Android's JSONObject.put with a null value
        // drops the key rather than writing null.
        param.put("imei", DeviceSettingsCache.getDevice()?.imei)
        param.put("factory", "AW")
        param.put("dataJson", JSONObject().apply {
            put("device_id", DeviceSettingsCache.getDevice()?.imei)
            put("sedentaryVO", JSONObject().apply {
                put("device_id", DeviceSettingsCache.getDevice()?.imei)
                put("sedentaries", sedentaryDataList)
            })
        })
        Log.d("downData", "Submitting sedentary data: $param")
        // The payload goes out as one string in a list; on success both tracking lists are cleared
        // before loadSettings refills the adapter and alarms from the server.
        runTask(
            block = {
                BPSeriesNetWorkService.setSedentary(
                    !argText.isNullOrEmpty(),
                    listOf(param.toString()) // Send JSON payload
                )
                showErrorToast("保存成功")
                alarms.clear()
                removedAlarms.clear()
                loadSettings()
            },
            onError = { throwable ->
                Log.e("downData", "Error submitting sedentaries: ${throwable.message}")
                showErrorToast("保存失败：${throwable.message}")
            },
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }

    private fun loadSettings() {
        // A null sedentary value parses as an empty object, so optJSONArray returns null and the
        // adapter is left empty after the clear.
        runTask(
            block = {
                val settings =
                    BPSeriesNetWorkService.getAlertAndDeviceInfo()
                val sedentaryCache = settings.component2().sedentary
                val json = JSONObject(sedentaryCache ?: "{}")
                val sedentaryArray = json.optJSONArray("sedentaries")
                twAlarmAdapter.data.clear()
                twAlarmAdapter.notifyDataSetChanged()
                if (sedentaryArray != null) {
                    for (i in 0 until sedentaryArray.length()) {
                        val sedentaryObj = sedentaryArray.getJSONObject(i)
                        // Builds a seven-character flag string, Sunday first; a missing day key
                        // reads as false and gives "0".
                        val weeks = StringBuilder()
                            .append(if (sedentaryObj.optBoolean("sunday")) "1" else "0")
                            .append(if (sedentaryObj.optBoolean("monday")) "1" else "0")
                            .append(if (sedentaryObj.optBoolean("tuesday")) "1" else "0")
                            .append(if (sedentaryObj.optBoolean("wednesday")) "1" else "0")
                            .append(if (sedentaryObj.optBoolean("thursday")) "1" else "0")
                            .append(if (sedentaryObj.optBoolean("friday")) "1" else "0")
                            .append(if (sedentaryObj.optBoolean("saturday")) "1" else "0")
                            .toString()
                        // optInt returns 0 when a key is missing or not numeric, so such an entry
                        // shows hour 0.
                        val startHour = sedentaryObj.optInt("start_hour")
                        val endHour = sedentaryObj.optInt("end_hour")
                        val duration = sedentaryObj.optString("duration")
                        // The id is the entry's index in the fetched array, and every loaded entry
                        // starts enabled.
                        val alarm = TwAlarm(
                            id = i,
                            isEnable = true,
                            0,
                            weeks = weeks,
                            hour = startHour,
                            minute = endHour,
                            content = duration
                        )
                        alarms.add(alarm)
                        twAlarmAdapter.addData(alarm)
                    }
                }
            },
            onError = { throwable ->
                showErrorToast("获取久坐设置失败：${throwable.message}")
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
     * Inflates the layout with no parent view group.
     */
    override fun initBinding(): FragmentBpSeriesDownBinding =
        FragmentBpSeriesDownBinding.inflate(
            LayoutInflater.from(
                requireContext()
            )
        )
}
