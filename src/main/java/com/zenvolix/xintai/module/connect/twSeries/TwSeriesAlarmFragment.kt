/*
 * Shows the alarm list of a device and lets the user add, edit, delete and toggle alarms, sending
 * every change to the device. Stored alarm strings from the cached settings are parsed into
 * TwAlarm items held by the adapter, and the adapter's contents are then the only source of the
 * outgoing payload. Each change updates the adapter first, then sends the full ten-slot payload
 * through DeviceManager; if sending throws, the adapter change is undone and the exception
 * rethrown, otherwise the settings are reloaded. Whether "arg1" is non-empty chooses which
 * settings are read and the first flag passed to setAlarm.
 */
package com.zenvolix.xintai.module.connect.twSeries

import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentTwSeriesAlarmBinding
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.module.adapter.TwAlarmAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.showErrorToast
import com.google.gson.JsonParser
import device.DeviceManager
import app.session2.DeviceSettingsCache
import util.gson

class TwSeriesAlarmFragment : CommonVBFragment<FragmentTwSeriesAlarmBinding>() {

    lateinit var twAlarmAdapter: TwAlarmAdapter

    /**
     * Read once from "arg1": null or empty reads getTwSettings, anything else reads
     * getTwSettingsCopy and makes the first setAlarm argument and isNew true.
     */
    private val argument by lazy {
        arguments?.getString("arg1")
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.alarm_settings)
        setAppBarImage(R.drawable.ic_add)
        twAlarmAdapter = TwAlarmAdapter()
        binding.recyclerView.adapter = twAlarmAdapter
        val settings = if (argument.isNullOrEmpty()) {
            DeviceSettingsCache.instance.getTwSettings()
        } else {
            DeviceSettingsCache.instance.getTwSettingsCopy()
        }
        // Stored alarms are a JSON array of comma-separated strings
        val data = settings?.alarm?.let { json ->
            JsonParser.parseString(json).asJsonArray.map { gson.fromJson(it, String::class.java) }
        } ?: emptyList()
        // Entries without six comma fields, or whose fifth field does not split into three parts
        // on "+", are dropped by parseAlarm returning null.
        val alarms = data.mapNotNull(::parseAlarm)
        twAlarmAdapter.setNewInstance(alarms.toMutableList())
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // The cap of 10 matches the ten slots that buildAlarmPayload always produces.
            if (twAlarmAdapter.itemCount >= 10) {
                showErrorToast("最多添加10个闹钟")
            } else {
                TwSeriesAlarmDialogFragment::class.java.newInstance().apply {
                    setStyle(
                        DialogFragment.STYLE_NO_FRAME,
                        R.style.DialogFragmentTheme
                    )
                    // isNew carries the same flag that is passed as the first argument to
                    // setAlarm.
                    isNew = !argument.isNullOrEmpty()
                    onSave = {
                        this@TwSeriesAlarmFragment.runTask(
                            block = {
                                twAlarmAdapter.addData(it)
                                try {
                                    DeviceManager.instance.setAlarm(
                                        !argument.isNullOrEmpty(),
                                        buildAlarmPayload()
                                    )
                                } catch (e: Exception) {
                                    // addData appended the new alarm at the end, so removing the
                                    // last index undoes exactly that addition.
                                    twAlarmAdapter.remove(twAlarmAdapter.data.lastIndex)
                                    throw e
                                }
                                DeviceManager.instance.loadDeviceSettings()
                            },
                            null,
                            onStart = { this@TwSeriesAlarmFragment.showProgressDialog(R.string.operating) },
                            onFinally = { this@TwSeriesAlarmFragment.dismissProgressDialog() }
                        )
                    }
                }.show(parentFragmentManager, null)
            }
        }
        // The captured position is used later by the dialog callbacks, so it must still point at
        // the same item when they run.
        twAlarmAdapter.setOnItemClickListener { _, _, position ->
            TwSeriesAlarmDialogFragment::class.java.newInstance().apply {
                setStyle(
                    DialogFragment.STYLE_NO_FRAME,
                    R.style.DialogFragmentTheme
                )
                alarm = twAlarmAdapter.getItem(position)
                isNew = !argument.isNullOrEmpty()
                // The item is read before removal so that a failed send can put it back at the
                // same position.
                onDelete = {
                    this@TwSeriesAlarmFragment.runTask(
                        block = {
                            val removed = twAlarmAdapter.getItem(position)
                            twAlarmAdapter.remove(position)
                            try {
                                DeviceManager.instance.setAlarm(
                                    !argument.isNullOrEmpty(),
                                    buildAlarmPayload()
                                )
                            } catch (e: Exception) {
                                twAlarmAdapter.addData(position, removed)
                                throw e
                            }
                            DeviceManager.instance.loadDeviceSettings()
                        },
                        null,
                        onStart = { this@TwSeriesAlarmFragment.showProgressDialog(R.string.operating) },
                        onFinally = { this@TwSeriesAlarmFragment.dismissProgressDialog() }
                    )
                }
                // The previous item is kept so that a failed send can write it back into the same
                // row.
                onSave = {
                    this@TwSeriesAlarmFragment.runTask(
                        block = {
                            val old = twAlarmAdapter.getItem(position)
                            twAlarmAdapter.setData(position, it)
                            try {
                                DeviceManager.instance.setAlarm(
                                    !argument.isNullOrEmpty(),
                                    buildAlarmPayload()
                                )
                            } catch (e: Exception) {
                                twAlarmAdapter.setData(position, old)
                                throw e
                            }
                            DeviceManager.instance.loadDeviceSettings()
                        },
                        null,
                        onStart = { this@TwSeriesAlarmFragment.showProgressDialog(R.string.operating) },
                        onFinally = { this@TwSeriesAlarmFragment.dismissProgressDialog() }
                    )
                }

            }.show(parentFragmentManager, null)
        }
        // The item is changed in place so the payload built next already carries the new flag; on
        // failure the flag is restored and setData refreshes the row.
        twAlarmAdapter.onToggle = { position, enable ->
            runTask(
                block = {
                    val item = twAlarmAdapter.getItem(position)
                    val old = item.isEnable
                    item.isEnable = enable
                    try {
                        DeviceManager.instance.setAlarm(
                            !argument.isNullOrEmpty(),
                            buildAlarmPayload()
                        )
                    } catch (e: Exception) {
                        item.isEnable = old
                        twAlarmAdapter.setData(position, item)
                        throw e
                    }
                    DeviceManager.instance.loadDeviceSettings()
                },
                null,
                onStart = { showProgressDialog(R.string.operating) },
                onFinally = { dismissProgressDialog() }
            )
        }
    }

    /**
     * Builds ten strings: the first ones hold the adapter items in list order, and the remaining
     * slots hold ",,,,," (six empty fields). For example, with 2 alarms, slots 2 to 9 are empty,
     * and slot 9 becomes ",,,,,;48213", where the number is a random five-digit value. With 10
     * alarms, the suffix is added to the tenth alarm's string instead.
     */
    private fun buildAlarmPayload(): List<String> {
        val list = mutableListOf<String>()
        for (i in 0 until 10) {
            if (i < twAlarmAdapter.itemCount) {
                list.add(twAlarmAdapter.getItem(i).toStr())
            } else {
                list.add(",,,,,")
            }
        }
        // The number is drawn from 10000..99999 on every call, so two payloads with the same
        // alarms still differ in their last slot.
        val random = (10000..99999).random()
        list[9] = list[9] + ";" + random
        return list
    }

    private fun parseAlarm(alarmStr: String): TwAlarm? {
        // Anything after ";" is cut off first, which strips the random suffix written by
        // buildAlarmPayload.
        val datas = alarmStr.substringBefore(";").split(",")
        if (datas.size != 6) return null
        // An empty slot such as ",,,,," gives an empty fifth field, which splits into one part and
        // is rejected here.
        val timeArr = datas[4].split("+")
        if (timeArr.size != 3) return null
        // For example, "3,1,0,2,W+07+30,H" gives id 3, enabled, type 0, repeatMode 2, weeks "W",
        // hour 7, minute 30, and content equal to H passed through hexToString.
        return TwAlarm(
            id = datas[0].toInt(),
            isEnable = datas[1] == "1",
            type = datas[2].toInt(),
            repeatMode = datas[3].toInt(),
            weeks = timeArr[0],
            hour = timeArr[1].toInt(),
            minute = timeArr[2].toInt(),
            content = datas[5].hexToString()
        )
    }

    override fun initBinding(): FragmentTwSeriesAlarmBinding {
        return FragmentTwSeriesAlarmBinding.inflate(layoutInflater)
    }
}
