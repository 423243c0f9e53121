/*
 * Shows a list of alert on/off switches for either the signed-in user or a family member, chosen
 * by whether the "arg2" string argument is present. The initial switch states come from the "arg1"
 * int array, and for the own user the sedentary and heart-rate rows are also updated live from
 * GSeriesBleService. Toggling a row reaches onSwitchChanged, which sends the change to the watch
 * over BLE, to the server through postAlertSwitch, or both. The rows are addressed by index, so
 * their order matters everywhere in the file.
 */
package com.zenvolix.xintai.module.connect.gSeries

import androidx.lifecycle.lifecycleScope
import app.model.HeartWaringData
import app.model.LongSeatData
import app.session2.UserSession
import app.setting.HeartRateSettingCommand
import app.setting.LongSeatSetting
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    override fun initBinding() = FragmentAlertReminderBinding.inflate(layoutInflater)

    /**
     * The flags are read by position in the order heart rate, temperature, brilevio, blood
     * pressure, fence. When the argument is absent, every switch starts off.
     */
    private val intArgs by lazy {
        arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0, 0)
    }
    private val stringArg by lazy { arguments?.getString("arg2") }

    /**
     * The list order sets the row indices. The code relies on index 0 being sedentary and index 1
     * being heart rate for the own user.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.sedentary_remind, false),
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false)
    )

    private lateinit var adapter: AlertReminderAdapter
    private var sedentaryConfig: LongSeatData? = null
    private var heartConfig: HeartWaringData? = null

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alert_reminder)
        // For a family member, the sedentary row is dropped. The remaining five rows then line up
        // with intArgs indices 0 to 4.
        if (stringArg.isNullOrEmpty().not()) {
            switchConfigs.removeFirst()
        }
        adapter = AlertReminderAdapter()
        viewBinding.alertRecyclerView.adapter = adapter
        // The adapter is given switchConfigs itself, so later isEnable changes are made on this
        // list.
        adapter.setNewInstance(switchConfigs)
        viewBinding.alertRecyclerView.addDividerWithPadding()
    }


    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        adapter.onToggleListener = { item, isEnable ->
            onSwitchChanged(item, isEnable)
        }
    }

    override fun initListeners() {
        // Without the family argument the sedentary entry is kept at index 0, so the flags shift by one
        if (stringArg.isNullOrEmpty()) {
            observeConfigs()
            // For the own user, index 1 (heart rate) is set here and also by the heartWarningData
            // observer. Whichever runs last decides the shown state.
            switchConfigs[1].isEnable = intArgs[0] == 1
            switchConfigs[2].isEnable = intArgs[1] == 1
            switchConfigs[3].isEnable = intArgs[2] == 1
            switchConfigs[4].isEnable = intArgs[3] == 1
            switchConfigs[5].isEnable = intArgs[4] == 1
        } else {
            // Example: intArgs {1,0,0,1,0} turns on the heart rate and blood pressure rows, which
            // are at indices 0 and 3 here.
            switchConfigs[0].isEnable = intArgs[0] == 1
            switchConfigs[1].isEnable = intArgs[1] == 1
            switchConfigs[2].isEnable = intArgs[2] == 1
            switchConfigs[3].isEnable = intArgs[3] == 1
            switchConfigs[4].isEnable = intArgs[4] == 1
        }
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun postAlertSwitch(alertName: String, isEnable: Boolean, isFamily: Boolean) {
        // Nothing is sent when no user is in session. The parsed response is awaited but not used.
        UserSession.user?.run {
            runTask(lifecycleScope) {
                HashMap<String, Any?>().apply {
                    // Example: turning temperature on for yourself sends {"twSwitch":1,
                    // "createUserUid":uid, "uid":uid} to /user/config/update.
                    put(alertName, if (isEnable) 1 else 0)
                    if (isFamily) {
                        put("familyUserId", stringArg)
                        put("mainUserId", uid)
                        postRequest(
                            "/family/updateFmRelation",
                            this,
                            enableEncrypt = true,
                            enableCache = false,
                            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    } else {
                        put("createUserUid", uid)
                        put("uid", uid)
                        postRequest(
                            "/user/config/update",
                            this,
                            enableEncrypt = true,
                            enableCache = false,
                            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    }
                }
            }
        }
    }

    private fun observeConfigs() {
        // The observer copies the received fields into a new LongSeatData. That copy supplies the
        // time window and threshold when the sedentary switch is later sent back to the watch.
        GSeriesBleService.longSitData.observe(this) {
            sedentaryConfig = LongSeatData().apply {
                isOpen = it.isOpen
                startHour = it.startHour
                startMinute = it.startMinute
                endHour = it.endHour
                endMinute = it.endMinute
                threshold = it.threshold
                status = it.status
            }
            // Index 0 is the sedentary row only because this observer is registered just for the
            // own user, where the row was not removed.
            switchConfigs[0].isEnable = it.isOpen
            adapter.notifyItemChanged(0)
        }
        GSeriesBleService.heartWarningData.observe(this) {
            heartConfig = it
            switchConfigs[1].isEnable = it.isOpen
            adapter.notifyItemChanged(1)
        }
    }

    private fun onSwitchChanged(item: AlertSwitchConfig, isEnable: Boolean) {
        val isFamily = stringArg.isNullOrEmpty().not()
        when (item.name) {
            R.string.sedentary_remind -> {
                // Until the watch has reported its sedentary settings, toggling this row sends
                // nothing. The server is never updated for this switch.
                sedentaryConfig?.run {
                    GSeriesBleService.setPersonalizationConfig(
                        LongSeatSetting(
                            startHour,
                            startMinute,
                            endHour,
                            endMinute,
                            threshold,
                            isEnable
                        )
                    )
                }
            }
            R.string.hr_alert -> {
                // The heart-rate switch always goes to the server. The BLE command with the stored
                // high and low thresholds is sent only for the own user, and only after
                // heartWarningData has arrived.
                postAlertSwitch("heartSwitch", isEnable, isFamily)
                if (isFamily) return
                heartConfig?.run {
                    GSeriesBleService.setHeartWarningConfig(
                        HeartRateSettingCommand(
                            heartHigh,
                            heartLow,
                            isEnable
                        )
                    )
                }
            }
            // These alerts are stored on the server only, each under its own switch key.
            R.string.temperature_alert -> postAlertSwitch("twSwitch", isEnable, isFamily)
            R.string.brilevio_alert -> postAlertSwitch("spo2Switch", isEnable, isFamily)
            R.string.fence_alert -> postAlertSwitch("fenceSwitch", isEnable, isFamily)
            R.string.blood_pressure_alert -> postAlertSwitch("bpSwitch", isEnable, isFamily)
        }
    }
}
