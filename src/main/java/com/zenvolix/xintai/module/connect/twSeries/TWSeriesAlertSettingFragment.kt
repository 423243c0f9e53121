/*
 * Alert reminder screen that shows five on/off switches for the user's own device or, when a
 * non-empty "arg2" uid is passed, for that other user. initViews builds the list, initListeners
 * sets the first four switches from the "arg1" flags and the fall switch from cached device
 * settings, and each toggle goes to saveAlertSwitch. A fall change goes to DeviceManager and then
 * reloads the device settings. Each other switch is posted as a single key to either the
 * family-relation endpoint or the user-config endpoint, with a progress dialog shown while the
 * request runs.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.twSeries

import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import device.DeviceManager
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TWSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    /**
     * The array needs at least four entries, or the indexing in initListeners throws; its fifth
     * entry is never read.
     */
    private val alertFlags by lazy {
        arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0)
    }
    /**
     * When this is null or empty the screen acts on the logged-in user; otherwise it acts on this
     * uid.
     */
    private val targetUid by lazy {
        arguments?.getString("arg2")
    }
    private lateinit var adapter: AlertReminderAdapter
    /**
     * The entry order must match the alertFlags indices, and each name is a string resource id
     * that getAlertKey maps to a request key.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false),
        AlertSwitchConfig(R.string.fall_alert, false)
    )

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // isFamily is true only for a non-empty targetUid, e.g. "" gives false.
        adapter.onToggleListener = { item, isOn ->
            saveAlertSwitch(item.name, isOn, targetUid.isNullOrEmpty().not())
        }
    }

    override fun initListeners() {
        switchConfigs[0].isEnable = alertFlags[0] == 1
        switchConfigs[1].isEnable = alertFlags[1] == 1
        switchConfigs[2].isEnable = alertFlags[2] == 1
        switchConfigs[3].isEnable = alertFlags[3] == 1
        // The fall switch is on only when the selected cache's fallDown is 1; if that cache is
        // null the switch is off.
        switchConfigs[4].isEnable = (if (targetUid.isNullOrEmpty())
            DeviceSettingsCache.instance.twSettings
        else DeviceSettingsCache.instance.twSettingsCopy
                )?.fallDown == 1
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alert_reminder)
        // The adapter is lateinit, so initViews must run before initData sets its toggle listener.
        adapter = AlertReminderAdapter()
        viewBinding.alertRecyclerView.adapter = adapter
        adapter.setNewInstance(switchConfigs)
        viewBinding.alertRecyclerView.addDividerWithPadding()
    }

    override fun initBinding() =
        FragmentAlertReminderBinding.inflate(layoutInflater)

    private fun saveAlertSwitch(name: Int, isEnable: Boolean, isFamily: Boolean) {
        // Without a logged-in user, nothing is sent and no dialog is shown.
        val user = UserSession.instance.user ?: return
        runTask({
            // The fall switch never goes through HTTP; the settings reload lets the cached
            // fallDown reflect the new value.
            if (name == R.string.fall_alert) {
                val hasUid = targetUid.isNullOrEmpty().not()
                //跌倒开关
                DeviceManager.instance.setFallSwitch(hasUid, if (isEnable) 1 else 0)
                //重新加载设备配置
                DeviceManager.instance.loadDeviceSettings()
                return@runTask
            }
            // The map carries one switch key, e.g. temperature on gives twSwitch = 1.
            val map = hashMapOf<String, Any?>().apply {
                this[getAlertKey(name)] = if (isEnable) 1 else 0
            }
            if (isFamily) {
                map["familyUserId"] = targetUid
                map["mainUserId"] = user.uid
                postRequest(
                    "/family/updateFmRelation", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            } else {
                map["createUserUid"] = user.uid
                // If targetUid is null or empty, this uid falls back to the user's own uid.
                map["uid"] = targetUid?.takeIf { it.isNotEmpty() } ?: user.uid
                postRequest(
                    "/user/config/update", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * The fall alert has no key here because saveAlertSwitch returns before calling this for it.
     */
    private fun getAlertKey(name: Int): String {
        return when (name) {
            R.string.hr_alert -> "heartSwitch"
            R.string.temperature_alert -> "twSwitch"
            R.string.brilevio_alert -> "spo2Switch"
            R.string.fence_alert -> "fenceSwitch"
            else -> ""
        }
    }
}
