/*
 * Shows and edits the alert switches and fall sensitivity for a JiAi F-series device, either for
 * the signed-in user or, when a target uid argument is present, for a family member. The first
 * five switch states come from the fragment arguments, while the fall switch and sensitivity level
 * come from DeviceSettingsCache. Each toggle goes through updateAlertSwitch: the fall switch
 * becomes a device command and the others are posted to a server endpoint. The sensitivity row
 * opens a list dialog whose choice SensitivitySelector sends to the device, and the row is dimmed
 * and disabled while fall alert is off.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.view.View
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
import app.device.binding.DeviceCommands
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession

class JiAiFSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {
    private lateinit var adapter: AlertReminderAdapter

    /**
     * Indices 0 to 4 match the first five entries of alertSwitches, and 1 means on; without
     * arguments all switches start off.
     */
    private val switchStates by lazy { arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0, 0) }
    /**
     * A non-empty value selects family mode, both for which settings cache is read and for the
     * isFamily flag passed with every command.
     */
    private val targetUid: String? by lazy { arguments?.getString("arg2") }
    private val orderSn: String? by lazy { arguments?.getString("arg3") }
    /**
     * Index is sensitivity level minus one: level 1 is low, 2 normal, 3 high.
     */
    private val sensitivityLabels = mutableListOf(R.string.low_level_of_sensitivity, R.string.normal_level_of_sensitivity, R.string.high_level_of_sensitivity)
    /**
     * Order matters: initListeners fills these by index, and index 5, the fall alert, is the only
     * entry not taken from switchStates.
     */
    private val alertSwitches = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false),
        AlertSwitchConfig(R.string.fall_alert, false)
    )

    override fun initViews() {
        // 设置标题
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alert_reminder)

        // 设置Adapter
        adapter = AlertReminderAdapter()
        val recyclerView = binding.alertRecyclerView
        recyclerView.adapter = adapter
        adapter.setNewInstance(alertSwitches)

        // 添加分割线
        recyclerView.addDividerWithPadding()

        // 设置F系列的敏感等级布局可见
        binding.fallSensitiveLayout.visibility = View.VISIBLE
    }

    override fun initData() {
        // 返回按钮
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // 开关切换监听
        adapter.onToggleListener = { item, isChecked ->
            // 更新预警开关
            updateAlertSwitch(item.name, isChecked, !targetUid.isNullOrEmpty())
        }

        // 设置F系列的敏感等级点击监听器
       binding. fallSensitiveLayout.setOnClickListener { view ->
            val listDialogFragment =
                ListDialogFragment(
            sensitivityLabels,
                    SensitivitySelector(this),
                    SensitivityLabelMapper,
                )
            listDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            listDialogFragment.show(parentFragmentManager, javaClass.simpleName)
        }

    }

    override fun initListeners() {
        alertSwitches[0].isEnable = switchStates[0] == 1
        alertSwitches[1].isEnable = switchStates[1] == 1
        alertSwitches[2].isEnable = switchStates[2] == 1
        alertSwitches[3].isEnable = switchStates[3] == 1
        alertSwitches[4].isEnable = switchStates[4] == 1
        // Family mode reads getJiAiSettingsCopy instead of getJiAiSettings; a missing settings
        // object leaves fall alert off.
        alertSwitches[5].isEnable = (if (targetUid.isNullOrEmpty()) DeviceSettingsCache.instance.getJiAiSettings() else DeviceSettingsCache.instance.getJiAiSettingsCopy())?.fallDown == 1

        // 设置F系列的敏感等级默认值
        var level = (if (targetUid.isNullOrEmpty()) DeviceSettingsCache.instance.getJiAiSettings() else DeviceSettingsCache.instance.getJiAiSettingsCopy())?.fallSensitive ?: 2
        // Out-of-range stored values fall back to normal, so a stored 0 or 4 becomes 2 and shows
        // sensitivityLabels[1].
        if (level < 1 || level > 3) {
            level = 2 // 默认为正常灵敏度
        }
        binding.level.setText(sensitivityLabels[level - 1])

        // 设置F系列的敏感等级是否可用，由跌倒预警开关决定
        setFallSensitiveState(alertSwitches[5].isEnable)
    }

    override fun initBinding(): FragmentAlertReminderBinding = FragmentAlertReminderBinding.inflate(layoutInflater)

    /**
     * 设置F系列的敏感等级是否可用
     */
    private fun setFallSensitiveState(isEnabled: Boolean) {
        binding.fallSensitiveLayout.isEnabled = isEnabled
        binding.fallSensitiveLayout.alpha = if (isEnabled) 1.0f else 0.5f
    }

    /**
     * 更新预警开关
     */
    private fun updateAlertSwitch(nameResId: Int, isEnabled: Boolean, isFamily: Boolean) {
        val user = UserSession.instance.getUser()
        // Without a signed-in user the toggle is dropped silently, with no request or device
        // command.
        if (user == null) return

        runTask({
            if (nameResId == R.string.fall_alert) {
                // The fall switch goes to the device rather than the server, and the sensitivity
                // row is enabled or dimmed to match.
                DeviceCommands.setWatchMode(if (isEnabled) 1 else 0, isFamily)
                setFallSensitiveState(isEnabled)
            } else {
                val params = hashMapOf<String, Any?>()
                // Example: turning temperature alert on adds "twSwitch" = 1 before the uid fields
                // are filled in.
                params[getSwitchKey(nameResId)] = if (isEnabled) 1 else 0
                if (isFamily) {
                    // Family updates carry both the family member's uid and the signed-in user's
                    // uid.
                    params["familyUserId"] = targetUid
                    params["mainUserId"] = user.uid
                    postRequest("/family/updateFmRelation", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                } else {
                    params["createUserUid"] = user.uid
                    // With the current caller targetUid is empty here, so uid resolves to the
                    // signed-in user's uid.
                    params["uid"] = targetUid?.takeIf { it.isNotEmpty() } ?: user.uid
                    postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                }
            }
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * 获取开关对应的参数名
     */
    private fun getSwitchKey(nameResId: Int): String {
        // Covers the five server-side switches; the fall alert never reaches this method because
        // updateAlertSwitch handles it separately.
        return when (nameResId) {
            R.string.hr_alert -> "heartSwitch"
            R.string.temperature_alert -> "twSwitch"
            R.string.brilevio_alert -> "spo2Switch"
            R.string.blood_pressure_alert -> "bpSwitch"
            R.string.fence_alert -> "fenceSwitch"
            else -> ""
        }
    }


    /**
     * Receives a position that is used as an index into sensitivityLabels; holds the fragment to
     * reach its binding, targetUid and progress dialog.
     */
    private class SensitivitySelector(
        private val fragment: JiAiFSeriesAlertSettingFragment
    ) : (Int) -> Unit {
        override fun invoke(position: Int) {
            fragment.runTask({
                // Level is position plus one, so position 2 sends 3 and the label changes to high;
                // the label is set only inside the task, after the command call.
                DeviceCommands.setVolumeLevel(position + 1, !fragment.targetUid.isNullOrEmpty())
                fragment.binding.level.setText(fragment.sensitivityLabels[position])
            }, null, {
                fragment.showProgressDialog(R.string.operating)
            }, {
                fragment.dismissProgressDialog()
            })
        }
    }

    /**
     * Turns each string resource id from sensitivityLabels into its text for the dialog.
     */
    private object SensitivityLabelMapper : (Int) -> String {
        override fun invoke(resId: Int): String = resId.getStringRes()
    }

}
