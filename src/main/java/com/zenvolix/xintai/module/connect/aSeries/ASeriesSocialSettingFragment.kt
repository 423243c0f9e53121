package com.zenvolix.xintai.module.connect.aSeries

import android.Manifest
import android.os.Build.VERSION.SDK_INT
import androidx.core.content.ContextCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesSocialBinding
import com.zenvolix.xintai.module.adapter.SwitchAdapter
import com.zenvolix.xintai.push.alipush.PushMsgService
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.requestPermissions
import app.session2.DeviceSettingsCache
import util.gone
import util.visible

/**
 * A 系列设备消息提醒
 */
class ASeriesSocialSettingFragment : CommonVBFragment<FragmentASeriesSocialBinding>(){

    override fun initBinding(): FragmentASeriesSocialBinding {
        return FragmentASeriesSocialBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: SwitchAdapter

    private var dataLoaded = false
    private var notificationEnabled = false

    override fun initListeners() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.openNotificationListener.setOnClickListener {
            PushMsgService.openNotificationSettings(supportActivity)
        }
        adapter.onToggle = { position, checked ->
            // 开启第 0 项时在 Android 9+ 上需要接听电话权限
            if (position == 0 && checked && SDK_INT >= 28) {
                // A result of 0 means the permission is already granted, so the request only
                // appears when it is missing.
                if (ContextCompat.checkSelfPermission(supportActivity, "android.permission.ANSWER_PHONE_CALLS") != 0) {
                    // The request does not block: the switch is saved below whether or not the
                    // user grants the permission.
                    requestPermissions(
                        R.string.need_call_phone_permission, mutableListOf(Manifest.permission.ANSWER_PHONE_CALLS), {}, {}
                    )
                }
            }
            // Reloaded on every toggle so the other fields written back are the current cached
            // values; position indexes socialSwitchs directly, stored as 1 or 0.
            val settings = DeviceSettingsCache.instance.loadASeriesSettings()
            settings.socialSwitchs[position] = if (checked) 1 else 0
            DeviceSettingsCache.instance.setASeriesSettings(settings)
            adapter.notifyItemChanged(position)
        }
    }

    override fun initData() {
        adapter.setNewInstance(
            DeviceSettingsCache.instance.loadASeriesSettings().socialSwitchs.toMutableList()
        )
        dataLoaded = true
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitle(R.string.message_notification)
        adapter = SwitchAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addDividerWithPadding()
        refreshNotificationState()
    }

    private fun refreshNotificationState() {
        if (PushMsgService.isNotificationEnabled()) {
            notificationEnabled = true
            binding.openSystemSettingLayout.gone()
        } else {
            notificationEnabled = false
            binding.openSystemSettingLayout.visible()
        }
        // While system notifications are off, the switches are shown disabled.
        adapter.setEnabled(notificationEnabled)
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Skipped until initData has filled the adapter; after that, returning from the system
        // settings screen re-checks notification access.
        if (dataLoaded) {
            refreshNotificationState()
        }
    }
}
