/*
 * Shows six alert toggles for a device and saves each change, either as a device command or as an
 * HTTP config update. Switch states come from the fragment arguments, except the fall toggle,
 * which is read from one of two cached settings depending on whether a family user id was passed.
 * The adapter is built over switchConfigs and its toggle callback is wired to updateAlertSwitch.
 * Each saved change runs as a task with a progress dialog around it.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.wSeries

import androidx.annotation.StringRes
import com.welvaria.za.R
import app.device3.DeviceCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.booleanToInt
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class WSeriesAlertSettingFragment :
    CommonVBFragment<FragmentAlertReminderBinding>() {

    /**
     * Indices 0 to 4 line up with the first five entries of switchConfigs, and 1 means on. Missing
     * arguments give all zeros; index 5 is never read.
     */
    private val switchStates: IntArray by lazy {
        arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0, 0)
    }

    /**
     * A non-empty value makes every toggle edit that family member's alerts instead of the
     * signed-in user's.
     */
    private val familyUserId: String? by lazy {
        arguments?.getString("arg2")
    }

    override fun initBinding() = FragmentAlertReminderBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alert_reminder)

        adapter = AlertReminderAdapter()
        binding.alertRecyclerView.adapter = adapter
        adapter.setNewInstance(switchConfigs)

        binding.alertRecyclerView.addDividerWithPadding()
    }

    override fun initListeners() {
        switchConfigs[0].isEnable = switchStates[0] == 1
        switchConfigs[1].isEnable = switchStates[1] == 1
        switchConfigs[2].isEnable = switchStates[2] == 1
        switchConfigs[3].isEnable = switchStates[3] == 1
        switchConfigs[4].isEnable = switchStates[4] == 1
        // The fall state ignores switchStates and comes from the cached settings, using the copy
        // when a family user is set. A missing cache entry reads as off.
        switchConfigs[5].isEnable = if (familyUserId.isNullOrEmpty()) {
            DeviceSettingsCache.getWSettings()?.fallDown == 1
        } else {
            DeviceSettingsCache.getWSettingsCopy()?.fallDown == 1
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // isFamily is true exactly when familyUserId is non-empty.
        adapter.onToggleListener = { item, checked ->
            updateAlertSwitch(name = item.name, isEnable = checked, !familyUserId.isNullOrEmpty())
        }
    }

    /**
     * Order matters: positions match the switchStates indices. Each string resource id is also the
     * key that updateAlertSwitch and getSwitchKey dispatch on.
     */
    private val switchConfigs = mutableListOf<AlertSwitchConfig>(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false),
        AlertSwitchConfig(R.string.fall_alert, false),
    )
    private lateinit var adapter: AlertReminderAdapter

    private fun updateAlertSwitch(@StringRes name: Int, isEnable: Boolean, isFamily: Boolean) {
        // With no signed-in user the change is not sent anywhere.
        val user = UserSession.getUser() ?: return
        runTask(
            {
                when (name) {
                    // The fall alert goes to the device as a command, with on and off as 1 and 0,
                    // and never uses the HTTP paths below.
                    R.string.fall_alert -> DeviceCommands.sendToggleCmd116(
                        isEnable.booleanToInt(),
                        isFamily
                    )

                    else -> {
                        // For example, turning the temperature alert on starts the body as
                        // {"twSwitch": 1}.
                        val map = hashMapOf<String, Any?>(
                            getSwitchKey(name) to if (isEnable) 1 else 0
                        )
                        // The family path updates the relation record, which needs both the family
                        // member's id and the signed-in user's id.
                        if (isFamily) {
                            map["familyUserId"] = familyUserId
                            map["mainUserId"] = user.uid
                            postRequest(
                                "/family/updateFmRelation", map, true, false,
                                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                        } else {
                            map["createUserUid"] = user.uid
                            // A null or empty familyUserId targets the signed-in user's own config.
                            map["uid"] = familyUserId?.takeIf { it.isNotEmpty() } ?: user.uid
                            postRequest(
                                "/user/config/update", map, true, false,
                                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                        }
                    }
                }
            },
            null,
            {
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    /**
     * Maps each alert's string id to its server field name. The fall alert has no entry because
     * updateAlertSwitch sends it as a device command before reaching here.
     */
    private fun getSwitchKey(@StringRes name: Int) = when (name) {
        R.string.hr_alert -> "heartSwitch"
        R.string.temperature_alert -> "twSwitch"
        R.string.brilevio_alert -> "spo2Switch"
        R.string.blood_pressure_alert -> "bpSwitch"
        R.string.fence_alert -> "fenceSwitch"
        else -> ""
    }
}
