/*
 * Shows the band's per-app message alert switches and writes each change to the band over
 * Bluetooth. The list of toggle rows is built once. The band's alert status reaches the fragment
 * through the LiveData from YakSeriesBleService, which refreshes those rows and keeps the latest
 * status object in statusBean. A user toggle edits that object, sends it, reads the status back
 * after a pause and republishes it, so the rows always reflect what the band reports. Each row is
 * enabled only while the notification listener permission is granted, and this is rechecked on
 * every resume.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.lannozo.yak.sdk.bean.AppAlertStatusBean
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesMessageNotificationBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenvolix.xintai.module.adapter.MessageNotifyAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.push.alipush.PushMsgService
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import kotlinx.coroutines.delay
import app.util4.AppLogger

class YakSeriesMessageNotificationFragment :
    CommonVBFragment<FragmentSSeriesMessageNotificationBinding>() {

    /**
     * Assigned in initViews, so initData and initListeners must run after it or the lateinit
     * access throws.
     */
    private lateinit var adapter: MessageNotifyAdapter

    /**
     * Stays null until the LiveData first delivers a status; until then a toggle changes nothing
     * and nothing is sent.
     */
    private var statusBean: AppAlertStatusBean? = null
    private var notificationEnabled = false
    /**
     * Set at the end of initListeners, so onResume skips its refresh until the first permission
     * check has run.
     */
    private var initialized = false

    // Entries: type id sent to the band, label, toggle state
    private val toggleStates = mutableListOf(
        GSeriesToggleState(0, getStringRes(R.string.call_remind), false),
        GSeriesToggleState(1, getStringRes(R.string.sms), false),
        GSeriesToggleState(3, getStringRes(R.string.wechat), false),
        GSeriesToggleState(2, getStringRes(R.string.qq), false),
        GSeriesToggleState(4, "Facebook", false),
        GSeriesToggleState(5, "Twitter", false),
        GSeriesToggleState(6, "WhatsApp", false),
        GSeriesToggleState(7, "Instargam", false),
        GSeriesToggleState(8, "LinkedIn", false),
        GSeriesToggleState(9, "Messenger", false),
        GSeriesToggleState(10, "Skype", false),
        GSeriesToggleState(11, "Line", false),
        GSeriesToggleState(16, "Snapchat", false),
        GSeriesToggleState(17, "Gmail", false),
        GSeriesToggleState(31, getStringRes(R.string.other), false)
    )

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // The typeId comes from the toggled row, so toggling the row with id 3 calls
        // setWeChatStatus on the shared statusBean before the whole bean is sent.
        adapter.onToggleListener = { typeId, enable ->
            when (typeId) {
                4 -> statusBean?.setFacebookStatus(enable)
                5 -> statusBean?.setTwitterStatus(enable)
                6 -> statusBean?.setWhatsAppStatus(enable)
                7 -> statusBean?.setInstagramStatus(enable)
                8 -> statusBean?.setLinkedInStatus(enable)
                9 -> statusBean?.setMessengerStatus(enable)
                10 -> statusBean?.setSkypeStatus(enable)
                11 -> statusBean?.setLineStatus(enable)
                0 -> statusBean?.setPhoneStatus(enable)
                1 -> statusBean?.setSmsStatus(enable)
                2 -> statusBean?.setQqStatus(enable)
                3 -> statusBean?.setWeChatStatus(enable)
                16 -> statusBean?.setSnapchatStatus(enable)
                17 -> statusBean?.setGmailStatus(enable)
                31 -> statusBean?.setOtherStatus(enable)
            }
            AppLogger.log(javaClass.simpleName, "statusBean = $statusBean")
            statusBean?.run {
                // The progress dialog covers the write, the pause and the read request.
                lifecycleScope.runTask {
                    showProgressDialog(R.string.operating)
                    YakSeriesBleService.getBluetoothService()?.setAppAlertStatus(this@run)
                    delay(300)
                    // The read result is put into the LiveData, so the observer below redraws the
                    // rows from the band's reported state rather than from the local edit.
                    YakSeriesBleService.getBluetoothService()?.readAppAlertStatus {
                        YakSeriesBleService.getAlertStatusLiveData().value = it
                    }
                    dismissProgressDialog()
                }
            }
        }
        // Each emission replaces statusBean, so the next toggle edits the latest status.
        YakSeriesBleService.getAlertStatusLiveData().observe(this) {
            statusBean = it
            AppLogger.log(javaClass.simpleName, it.toString())
            // Indices follow the list's declaration order, not the type ids; for example, index 2
            // holds id 3 (WeChat) and index 3 holds id 2 (QQ).
            toggleStates[0].toggleState = it.isPhoneStatus
            toggleStates[1].toggleState = it.isSmsStatus
            toggleStates[2].toggleState = it.isWeChatStatus
            toggleStates[3].toggleState = it.isQqStatus
            toggleStates[4].toggleState = it.isFacebookStatus
            toggleStates[5].toggleState = it.isTwitterStatus
            toggleStates[6].toggleState = it.isWhatsAppStatus
            toggleStates[7].toggleState = it.isInstagramStatus
            toggleStates[8].toggleState = it.isLinkedInStatus
            toggleStates[9].toggleState = it.isMessengerStatus
            toggleStates[10].toggleState = it.isSkypeStatus
            toggleStates[11].toggleState = it.isLineStatus
            toggleStates[12].toggleState = it.isSnapchatStatus
            toggleStates[13].toggleState = it.isGmailStatus
            toggleStates[14].toggleState = it.isOtherStatus
            // A full rebind is needed because any of the 15 rows may have changed.
            adapter.notifyDataSetChanged()
        }
        // Opens the system notification listener settings; the result is picked up in onResume
        // when the user comes back.
        viewBinding.openNotificationListener.setOnClickListener {
            PushMsgService.openNotificationSettings(supportActivity)
        }
    }

    override fun initListeners() {
        updatePermissionState()
        // Rows are disabled while the listener permission is missing.
        adapter.itemsEnabled = notificationEnabled
        adapter.notifyDataSetChanged()
        initialized = true
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.message_notification)
        adapter = MessageNotifyAdapter()
        with(viewBinding.appRecyclerView) {
            adapter = this@YakSeriesMessageNotificationFragment.adapter
            this.addDividerWithPadding()
        }
        adapter.setNewInstance(toggleStates)
    }

    private fun updatePermissionState() {
        notificationEnabled = PushMsgService.isNotificationListenerEnabled()
        // The settings prompt is shown only while the permission is missing.
        viewBinding.openSystemSettingLayout.visibility = if (notificationEnabled) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun initBinding(): FragmentSSeriesMessageNotificationBinding {
        return FragmentSSeriesMessageNotificationBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            return
        }
        // This re-checks the permission after the user returns from system settings and updates
        // whether the rows are enabled.
        updatePermissionState()
        adapter.itemsEnabled = notificationEnabled
        adapter.notifyDataSetChanged()
    }
}
