/*
 * Shows a list of alert switches for a device and sends each toggle to the backend. initViews
 * builds the adapter over switchConfigs. initListeners sets each switch's on/off state from the
 * "arg1" int array and from the cached device settings. initData wires the toggle callback. The
 * fall alert goes through DeviceCommandService and reloads the settings cache, while every other
 * switch is posted by saveSwitch as a single key-value update. A non-empty "arg2" string switches
 * both paths to their family variant.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    /**
     * Positions 0 to 4 map, in switchConfigs order, to the first five switches. Position 5 is
     * never read, because the fall state comes from the settings cache. When the arguments are
     * missing, all six default to off.
     */
    private val intArgs: IntArray by lazy {
        arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0, 0)
    }

    private val stringArg: String? by lazy {
        arguments?.getString("arg2")
    }

    /**
     * Order matters here: the toggle callback addresses the fall alert by index 5, and initViews
     * removes it as the last entry.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false),
        AlertSwitchConfig(R.string.fall_alert, false)
    )

    lateinit var adapter: AlertReminderAdapter

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // This reads adapter, so initViews must have assigned it before this runs, or the lateinit
        // access throws.
        adapter.onToggleListener = { data, enable ->
            if (data.name == R.string.fall_alert) {
                runTask {
                    DeviceCommandService.setFallDetection(enable, !stringArg.isNullOrEmpty())
                    val newSettings = DeviceCommandService.fetchAlertAndDeviceConfig()
                    DeviceSettingsCache.instance.fSettings = newSettings.fSeriesDeviceSettings
                    // After the reload, the switch shows the fallDown value the refreshed settings
                    // report, not the value the user requested.
                    val dev = if (stringArg.isNullOrEmpty()) DeviceSettingsCache.instance.fSettings else DeviceSettingsCache.instance.fSettingsCopy
                    // Index 5 is the fall alert whenever this branch runs, since the branch only
                    // fires for that item and the F6 removal takes the item out of the list
                    // entirely.
                    switchConfigs[5].isEnable = dev?.fallDown == 1
                    adapter.notifyItemChanged(5)
                }
            } else {
                saveSwitch(data.name, enable, !stringArg.isNullOrEmpty())
            }
        }

    }

    override fun initListeners() {
        // For example, intArgs of [1,0,0,1,0,0] turns on only the heart rate and blood pressure
        // switches. firstOrNull skips a missing entry instead of throwing.
        switchConfigs.firstOrNull { it.name == R.string.hr_alert }?.isEnable = intArgs[0] == 1
        switchConfigs.firstOrNull { it.name == R.string.temperature_alert }?.isEnable = intArgs[1] == 1
        switchConfigs.firstOrNull { it.name == R.string.brilevio_alert }?.isEnable = intArgs[2] == 1
        switchConfigs.firstOrNull { it.name == R.string.blood_pressure_alert }?.isEnable = intArgs[3] == 1
        switchConfigs.firstOrNull { it.name == R.string.fence_alert }?.isEnable = intArgs[4] == 1
        switchConfigs.firstOrNull { it.name == R.string.fall_alert }?.let {
            // Without a family user id the own settings apply, otherwise the copied ones
            val dev = if (stringArg.isNullOrEmpty()) DeviceSettingsCache.instance.fSettings else DeviceSettingsCache.instance.fSettingsCopy
            it.isEnable = dev?.fallDown == 1
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alert_reminder)
        if (DeviceSettingsCache.instance.isF6Device()) {
            // F6 devices drop the last entry, the fall alert
            switchConfigs.removeLast()
        }
        adapter = AlertReminderAdapter()
        viewBinding.alertRecyclerView.adapter = adapter
        adapter.setNewInstance(switchConfigs)

        viewBinding.alertRecyclerView.addDividerWithPadding()
    }


    override fun initBinding(): FragmentAlertReminderBinding {
        return FragmentAlertReminderBinding.inflate(layoutInflater)
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun saveSwitch(name: Int, enable: Boolean, isFamily: Boolean) {
        val currentUser = UserSession.instance.user ?: return
        runTask {
            val kv = HashMap<String, Any?>()
            kv[switchKeyFor(name)] = if (enable) 1 else 0
            if (isFamily) {
                kv["familyUserId"] = stringArg
                kv["mainUserId"] = currentUser.uid
                postRequest(
                    "/family/updateFmRelation",
                    kv, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            } else {
                kv["createUserUid"] = currentUser.uid
                // A null or empty stringArg falls back to the current user's uid.
                kv["uid"] = stringArg?.takeIf { it.isNotEmpty() } ?: currentUser.uid
                postRequest(
                    "/user/config/update",
                    kv, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
        }
        // Reached only when a user is logged in, because of the early return above.
        setFragmentResult(Activity.RESULT_OK, null)
    }

    /**
     * Maps each non-fall switch label to its request key. The fall alert is never routed here by
     * the toggle callback.
     */
    private fun switchKeyFor(name: Int): String = when (name) {
        R.string.hr_alert -> "heartSwitch"
        R.string.temperature_alert -> "twSwitch"
        R.string.brilevio_alert -> "spo2Switch"
        R.string.blood_pressure_alert -> "bpSwitch"
        R.string.fence_alert -> "fenceSwitch"
        else -> ""
    }
}
