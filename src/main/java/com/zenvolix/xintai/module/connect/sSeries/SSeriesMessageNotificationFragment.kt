/*
 * Shows a list of per-app notification switches whose on/off states live in a 20-byte array kept
 * in an MMKV store. initViews builds the adapter from the stored bytes. initData wires the back
 * button, the system-settings button and the switch callback that writes one byte back. Because
 * initData reads the lateinit adapter, initViews must already have run. Once initListeners marks
 * the screen ready, each onResume checks whether the notification listener is enabled and enables
 * or disables the switches to match.
 */
package com.zenvolix.xintai.module.connect.sSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesMessageNotificationBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenvolix.xintai.module.adapter.SSeriesMNAdapter
import com.zenvolix.xintai.push.alipush.PushMsgService
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.tencent.mmkv.MMKV
import app.session2.bytesPref
import toast.gone
import toast.visible

class SSeriesMessageNotificationFragment : CommonVBFragment<FragmentSSeriesMessageNotificationBinding>() {

    private lateinit var adapter: SSeriesMNAdapter

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.openNotificationListener.setOnClickListener {
            PushMsgService.openNotificationSettings(supportActivity)
        }
        // A toggle id in the range 1..20 maps to byte id - 1; for example, checking id 4 sets byte
        // 3 to 1. Reassigning the property after mutating it in also passes the changed array to
        // the bytesPref setter, instead of only altering a copy read through the getter.
        adapter.onToggleListener = { state: GSeriesToggleState, checked: Boolean ->
            val toggle = state.id
            val toggleValue = if (checked) 1 else 0
            toggleList = toggleList!!.also { it[toggle - 1] = toggleValue.toByte() }
        }
    }

    /**
     * Stays false until initListeners runs, so onResume skips the refresh before that point.
     */
    private var dataLoaded = false
    private var systemNotificationEnabled = false

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.message_notification)

        adapter = SSeriesMNAdapter()
        viewBinding.appRecyclerView.addDividerWithPadding()
        viewBinding.appRecyclerView.adapter = adapter
        adapter.setNewInstance(buildToggleStates().toMutableList())
    }

    /**
     * Saves the listener state so that onResume can pass it to the adapter, and shows the prompt
     * for opening system settings only while the listener is off.
     */
    fun updateSystemSettingVisibility() {
        if (PushMsgService.isNotificationListenerEnabled()) {
            systemNotificationEnabled = true
            viewBinding.openSystemSettingLayout.gone()
        } else {
            systemNotificationEnabled = false
            viewBinding.openSystemSettingLayout.visible()
        }
    }

    /**
     * Each entry's id is its array index plus one, and only a stored byte of exactly 1 counts as
     * on. The array must be non-null and hold at least 20 bytes, otherwise the non-null assertion
     * or the indexing throws.
     */
    fun buildToggleStates(): List<GSeriesToggleState> {
        return arrayListOf(
            GSeriesToggleState(1, "Calendar", toggleList!![0].toInt() == 1),
            GSeriesToggleState(2, "Mail", toggleList!![1].toInt() == 1),
            GSeriesToggleState(3, "Messaging", toggleList!![2].toInt() == 1),
            GSeriesToggleState(4, "微信", toggleList!![3].toInt() == 1),
            GSeriesToggleState(5, "QQ", toggleList!![4].toInt() == 1),
            GSeriesToggleState(6, "Facebook", toggleList!![5].toInt() == 1),
            GSeriesToggleState(7, "Instagram", toggleList!![6].toInt() == 1),
            GSeriesToggleState(8, "Whatsapp", toggleList!![7].toInt() == 1),
            GSeriesToggleState(9, "DingTalk", toggleList!![8].toInt() == 1),
            GSeriesToggleState(10, "TIM", toggleList!![9].toInt() == 1),
            GSeriesToggleState(11, "Link", toggleList!![10].toInt() == 1),
            GSeriesToggleState(12, "SKype", toggleList!![11].toInt() == 1),
            GSeriesToggleState(13, "Twitter", toggleList!![12].toInt() == 1),
            GSeriesToggleState(14, "viber", toggleList!![13].toInt() == 1),
            GSeriesToggleState(15, "Line", toggleList!![14].toInt() == 1),
            GSeriesToggleState(16, "snapchat", toggleList!![15].toInt() == 1),
            GSeriesToggleState(17, "outlook", toggleList!![16].toInt() == 1),
            GSeriesToggleState(18, "Messenger", toggleList!![17].toInt() == 1),
            GSeriesToggleState(19, "Telegram", toggleList!![18].toInt() == 1),
            GSeriesToggleState(20, "Mail Master", toggleList!![19].toInt() == 1),
        )
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded) return

        updateSystemSettingVisibility()
        // Switches are usable only while the system listener is enabled, and a full notify redraws
        // every row with that state.
        adapter.toggleEnabled = systemNotificationEnabled
        adapter.notifyDataSetChanged()
    }

    override fun initListeners() {
        dataLoaded = true
    }

    companion object {
        /**
         * Held in the companion object, so every instance of this screen shares the same store.
         */
        val settingsStore: MMKV = MMKV.mmkvWithID("note_setting")

        // One byte per app toggle, indexed by toggle id - 1 (1 = on)
        var toggleList: ByteArray? by settingsStore.bytesPref("toggle_list", ByteArray(20))
    }

    override fun initBinding(): FragmentSSeriesMessageNotificationBinding {
        return FragmentSSeriesMessageNotificationBinding.inflate(layoutInflater)
    }
}
