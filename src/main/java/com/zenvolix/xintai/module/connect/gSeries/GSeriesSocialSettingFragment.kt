/*
 * Shows one switch per notification category for a G-series device and keeps the switches and the
 * BLE setting in step. Each socialMsgData emission is turned into a 14-entry toggle list by
 * buildToggleStates. Each switch change goes back to GSeriesBleService through
 * buildProtocolSettings, which maps list positions to protocol fields, so both methods must keep
 * the same order. A banner links to the system notification-listener settings while that
 * permission is off. On return, onResume checks the permission again and passes the result to the
 * adapter.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.model.SocialMsgFunctions
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesSocialBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenvolix.xintai.module.adapter.SocialSettingAdapter
import com.zenvolix.xintai.push.alipush.PushMsgService
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.evmero.protocol.model.enums.EFunctionStatus
import toast.gone
import toast.visible

class GSeriesSocialSettingFragment : CommonVBFragment<FragmentGSeriesSocialBinding>() {

    /**
     * Assigned in initViews and used in initData, so initViews must run before initData.
     */
    lateinit var adapter: SocialSettingAdapter
    /**
     * Set by initListeners, so onResume refreshes only after listeners are set up. This lets
     * returning from system settings update the banner.
     */
    private var shouldRefresh = false
    /**
     * Kept in step with the banner by refreshNotificationState; it reaches the adapter only in
     * onResume.
     */
    private var notificationEnabled = false

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        // Each emission replaces the whole list, so switch changes not yet confirmed are
        // overwritten by the next update.
        GSeriesBleService.socialMsgData.observe(this) { settings ->
            adapter.setNewInstance(buildToggleStates(settings).toMutableList())
        }

        // The item is changed in place before the full list is converted. Each toggle therefore
        // sends all 14 flags, not just the one that changed.
        adapter.onToggleListener = { item, checked ->
            item.toggleState = checked
            val protocolData = buildProtocolSettings(adapter.data)
            GSeriesBleService.setSocialMsgConfig(protocolData)
        }

        with(viewBinding) {
            // Opens the system page where the notification listener is granted; the banner updates
            // on the onResume after returning.
            openNotificationListener.setOnClickListener {
                PushMsgService.openNotificationSettings(supportActivity)
            }
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.message_notification)
        // Sets the banner before the list is filled. The adapter's toggleEnabled is not set here.
        refreshNotificationState()

        adapter = SocialSettingAdapter()
        viewBinding.recyclerView.addDividerWithPadding()
        viewBinding.recyclerView.adapter = adapter
    }

    /**
     * The banner is hidden when the listener permission is on and shown otherwise.
     * notificationEnabled always mirrors the banner.
     */
    private fun refreshNotificationState() {
        if (PushMsgService.isNotificationListenerEnabled()) {
            notificationEnabled = true
            viewBinding.openSystemSettingLayout.gone()
        } else {
            notificationEnabled = false
            viewBinding.openSystemSettingLayout.visible()
        }
    }

    /**
     * Runs on every resume, including the return from system settings, so a permission granted
     * there enables the switches.
     */
    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            refreshNotificationState()
            adapter.toggleEnabled = notificationEnabled
            adapter.notifyDataSetChanged()
        }
    }

    // Indices follow the order of the list built in buildToggleStates
    private fun buildProtocolSettings(items: List<GSeriesToggleState>): SocialMsgFunctions {
        // true maps to SUPPORT_OPEN and false to SUPPORT_CLOSE. Any list shorter than 14 entries
        // throws here, so the adapter data must come from buildToggleStates.
        return SocialMsgFunctions().apply {
            phone = if (items[0].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            msg = if (items[1].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            wechat = if (items[2].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            qq = if (items[3].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            facebook = if (items[4].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            twitter = if (items[5].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            linkedIn = if (items[6].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            whatsapp = if (items[7].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            line = if (items[8].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            instagram = if (items[9].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            snapchat = if (items[10].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            skype = if (items[11].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            gmail = if (items[12].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
            other = if (items[13].toggleState) EFunctionStatus.SUPPORT_OPEN else EFunctionStatus.SUPPORT_CLOSE
        }
    }

    /**
     * A switch shows on only when the field equals SUPPORT_OPEN; every other status shows off. The
     * first constructor argument matches the list position.
     */
    private fun buildToggleStates(settings: SocialMsgFunctions): List<GSeriesToggleState> {
        return arrayListOf(
            GSeriesToggleState(0, getStringRes(R.string.incoming_call), settings.phone == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(1, getStringRes(R.string.sms), settings.msg == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(2, getStringRes(R.string.wechat), settings.wechat == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(3, "QQ", settings.qq == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(4, "Facebook", settings.facebook == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(5, "Twitter", settings.twitter == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(6, "LinkedIn", settings.linkedIn == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(7, "WhatsApp", settings.whatsapp == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(8, "Line", settings.line == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(9, "Instagram", settings.instagram == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(10, "Snapchat", settings.snapchat == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(11, "Skype", settings.skype == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(12, "G-Mail", settings.gmail == EFunctionStatus.SUPPORT_OPEN),
            GSeriesToggleState(13, getStringRes(R.string.other), settings.other == EFunctionStatus.SUPPORT_OPEN),
        )
    }

    /**
     * Only raises the flag; the refresh itself happens in onResume.
     */
    override fun initListeners() {
        shouldRefresh = true
    }

    override fun initBinding(): FragmentGSeriesSocialBinding {
        return FragmentGSeriesSocialBinding.inflate(layoutInflater)
    }
}
