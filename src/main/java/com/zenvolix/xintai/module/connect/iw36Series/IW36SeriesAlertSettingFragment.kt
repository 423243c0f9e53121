/*
 * Shows the alert-reminder switches for a watch and applies each change. Fall-alert toggles and
 * the fall-sensitivity level are sent to the device as a 0x38 command built from cached settings,
 * while the other switches are posted to the server. initViews builds the list and assigns the
 * lateinit adapter, which must happen before initData sets the adapter's toggle listener.
 * initListeners seeds switch states from the "arg1" array and the cache. A non-empty "arg2" uid
 * switches everything to the family path: the settings copy, the family flag on sendCommand and
 * the family relation endpoint.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import device.command.DeviceCommandSender
import ui.visible
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class IW36SeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    /**
     * Indexes 0 to 4 are read as switch states, where 1 means on; without arguments, six zeros
     * start every switch off.
     */
    private val intArgs by lazy { arguments?.getIntArray("arg1") ?: IntArray(6) { 0 } }

    // uid of a family member; null or empty when the logged-in user's own settings are edited
    private val stringArg by lazy { arguments?.getString("arg2") }

    private lateinit var adapter: AlertReminderAdapter

    /**
     * Levels 1 to 10; the picker reports a zero-based position, so position 0 means level 1.
     */
    private val levelOptions = (1..10).toList()

    /**
     * Order matters: initViews drops the last entry, the fall alert, for F6 devices.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false),
        AlertSwitchConfig(R.string.fall_alert, false)
    )

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        // Only the fall alert goes to the device; every other switch is saved through saveConfig.
        adapter.onToggleListener = { config, isCheck ->
            if (config.name == R.string.fall_alert) {
                runTask({
                    val uid = stringArg
                    // If the selected cache entry is null, return@runTask skips both the send and
                    // the UI update below.
                    val cmd38 = if (uid.isNullOrEmpty()) DeviceSettingsCache.iw36Settings else DeviceSettingsCache.iw36SettingsCopy
                    cmd38?.fallDown = if (isCheck) 1 else 0
                    val command = cmd38?.gen0x38Command() ?: return@runTask
                    DeviceCommandSender.sendCommand(!uid.isNullOrEmpty(), command)
                    // The sensitivity row is enabled, or dimmed to half alpha, only after the
                    // command has been sent, so a failed send leaves it unchanged.
                    viewBinding.fallSensitiveLayout.isEnabled = isCheck
                    viewBinding.fallSensitiveLayout.alpha = if (isCheck) 1f else 0.5f
                }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
            } else
                saveConfig(config.name, isCheck, !stringArg.isNullOrEmpty())
        }
        // Opens a 1 to 10 list; picking an entry writes fallSensitive and sends the whole 0x38
        // command.
        viewBinding.fallSensitiveLayout.setOnClickListener {
            val fragment = ListDialogFragment(
                levelOptions,
                { position: Int ->
                    runTask({
                        val uid = stringArg
                        val cmd38 = if (uid.isNullOrEmpty()) DeviceSettingsCache.iw36Settings else DeviceSettingsCache.iw36SettingsCopy
                        // Converts the zero-based position back to a level, e.g. position 4 stores
                        // sensitivity 5.
                        cmd38?.fallSensitive = position + 1
                        val command = cmd38?.gen0x38Command() ?: return@runTask
                        DeviceCommandSender.sendCommand(!uid.isNullOrEmpty(), command)
                        viewBinding.level.text = String.format(getStringRes(R.string.format_level), position + 1)
                    }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                },
                {
                    // Formats each option's label from its level value.
                    String.format(getStringRes(R.string.format_level), it)
                },
            )
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.show(parentFragmentManager, javaClass.simpleName)
        }
    }

    override fun initListeners() {
        // Each find returns null when that switch is absent from switchConfigs, so the assignment
        // is skipped.
        switchConfigs.find { it.name == R.string.hr_alert }?.isEnable = intArgs[0] == 1
        switchConfigs.find { it.name == R.string.temperature_alert }?.isEnable = intArgs[1] == 1
        switchConfigs.find { it.name == R.string.brilevio_alert }?.isEnable = intArgs[2] == 1
        switchConfigs.find { it.name == R.string.blood_pressure_alert }?.isEnable = intArgs[3] == 1
        switchConfigs.find { it.name == R.string.fence_alert }?.isEnable = intArgs[4] == 1

        val uid = stringArg
        val cmd38 = if (uid.isNullOrEmpty()) DeviceSettingsCache.iw36Settings else DeviceSettingsCache.iw36SettingsCopy
        val fallAlertConfig = switchConfigs.find { it.name == R.string.fall_alert }
        // The fall switch is taken from the cached fallDown value, not from intArgs.
        fallAlertConfig?.isEnable = cmd38?.fallDown == 1
        cmd38?.fallSensitive?.let {
            // Values outside 1 to 10 leave the level label as the layout defines it.
            if (it in 1..10) {
                viewBinding.level.text = String.format(getStringRes(R.string.format_level), it)
            }
        }
        // On F6 devices the fall entry was removed, so the row's enabled state and alpha are left
        // untouched.
        if (fallAlertConfig == null) return
        viewBinding.fallSensitiveLayout.isEnabled = fallAlertConfig.isEnable
        viewBinding.fallSensitiveLayout.alpha = if (fallAlertConfig.isEnable) 1f else 0.5f
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.alert_reminder)
        if (DeviceSettingsCache.isF6Device()) {
            // Removes the fall alert, which is last in the list.
            switchConfigs.removeLast()
        }
        adapter = AlertReminderAdapter()
        viewBinding.alertRecyclerView.adapter = adapter
        adapter.setNewInstance(switchConfigs)
        viewBinding.alertRecyclerView.addDividerWithPadding()
        viewBinding.fallSensitiveLayout.visible()
        viewBinding.iw36FallAlertLevelTip.visible()
    }

    /**
     * Maps the switch's string resource to a server field and posts 1 or 0, either to the family
     * relation endpoint or to the user config endpoint. The request uses network first and falls
     * back to the cache on failure. Returns without doing anything when no user is logged in.
     */
    private fun saveConfig(resId: Int, isCheck: Boolean, isFamilyUid: Boolean) {
        val loginUser = UserSession.user ?: return
        this@IW36SeriesAlertSettingFragment.runTask({
            val param = HashMap<String, Any?>()
            // user config field of each alert switch
            val key = when (resId) {
                R.string.hr_alert -> "heartSwitch"
                R.string.temperature_alert -> "twSwitch"
                R.string.brilevio_alert -> "spo2Switch"
                R.string.fence_alert -> "fenceSwitch"
                R.string.blood_pressure_alert -> "bpSwitch"
                else -> ""
            }
            param[key] = if (isCheck) 1 else 0
            if (isFamilyUid) {
                param["familyUserId"] = stringArg
                param["mainUserId"] = loginUser.uid
                postRequest("/family/updateFmRelation", param, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
            } else {
                param["createUserUid"] = loginUser.uid
                // A null or empty uid falls back to the logged-in user.
                param["uid"] = stringArg.takeUnless { it.isNullOrEmpty() } ?: loginUser.uid
                postRequest("/user/config/update", param, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
            }
        })
        // Set right after runTask is called, and not from inside the task's block.
        setFragmentResult(Activity.RESULT_OK, null)
    }

    override fun initBinding(): FragmentAlertReminderBinding =
        FragmentAlertReminderBinding.inflate(LayoutInflater.from(requireContext()))

}
