/*
 * Shows a bottom-anchored list of alert switches filled by a subclass-supplied fetch. Each toggle
 * is forwarded to onSwitchChanged, and the next button calls onNextClicked and then closes. The
 * adapter is a lateinit field, so initViews must create it before setupListeners or loadData touch
 * it, otherwise reading it throws. The layout's skip button is hidden here.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.databinding.DialogFragmentInitDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import toast.gone

/**
 * 设备开关设置弹窗
 *
 * 允许用户配置设备的各项开关设置
 */
abstract class DeviceSwitchSettingDialogFragment : CommonVBDialogFragment<DialogFragmentInitDeviceSettingBinding>() {
    /**
     * 开关适配器
     */
    lateinit var adapter: AlertReminderAdapter

    override fun setupListeners() {
        // Toggles reach the subclass one at a time as they happen, not collected for the next
        // button.
        adapter.onToggleListener = { entity, isEnabled ->
            onSwitchChanged(entity, isEnabled)
        }
        viewBinding.nextStep.setOnClickListener {
            // Runs before dismiss, so the subclass still has an attached fragment during it.
            onNextClicked()
            dismiss()
        }
    }

    override fun initViews() {
        // 开关列表
        adapter = AlertReminderAdapter()
        viewBinding.switchRecyclerView.adapter = adapter
        // Starts with an empty list, which stays on screen until the fetch completes.
        adapter.setNewInstance(mutableListOf())
        viewBinding.switchRecyclerView.addDividerWithPadding()
        viewBinding.notSetYet.gone()

        // 设置标题
        viewBinding.settingTitle.setText(R.string.switch_setting)
        viewBinding.settingTip.setText(R.string.alert_setting_tip)
    }

    override fun onStart() {
        super.onStart()
        // Tapping outside no longer closes the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { window ->
            val width = AppStorage.instance.screenWidth
            // Full screen width, 80% of stored height; for example, 2000 px becomes 1600.
            val height = (AppStorage.instance.screenHeight * 0.8).toInt()
            window.setLayout(width, height)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * 加载开关配置数据
     */
    override fun loadData() {
        // Replaces the whole list with the fetched configs; the third and fourth lambdas show and
        // hide the loading indicator.
        runTask({
            adapter.setNewInstance(fetchAlertSwitchConfigs().toMutableList())
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * 获取报警开关配置列表
     */
    abstract suspend fun fetchAlertSwitchConfigs(): List<AlertSwitchConfig>

    override fun initBinding(): DialogFragmentInitDeviceSettingBinding = DialogFragmentInitDeviceSettingBinding.inflate(layoutInflater)

    /**
     * 开关状态变更回调
     */
    abstract fun onSwitchChanged(entity: AlertSwitchConfig, isEnabled: Boolean)

    /**
     * 下一步按钮点击回调
     */
    abstract fun onNextClicked()
}
