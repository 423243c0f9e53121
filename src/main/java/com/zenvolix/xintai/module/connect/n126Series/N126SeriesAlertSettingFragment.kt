/*
 * Shows five alert switches and posts each toggle to the server. The "arg1" argument sets each
 * switch's starting state. The "arg2" argument picks the request: a non-empty value sends a family
 * relation update for that user, and anything else sends a config update for the signed-in user.
 * Toggles reach updateSwitch through the adapter's onToggleListener.
 */
package com.zenvolix.xintai.module.connect.n126Series

import android.view.View
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class N126SeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {
    /**
     * The first five entries turn the matching switch on when they equal 1. A supplied array must
     * hold at least five entries, or the reads in initListeners throw.
     */
    private val intArrayArgs: IntArray by lazy {
        arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0, 0)
    }

    private val stringArgs: String? by lazy {
        arguments?.getString("arg2")
    }

    private lateinit var alertReminderAdapter: AlertReminderAdapter
    /**
     * The order of this list matters, because initListeners reads it by index: the first entry
     * takes intArrayArgs[0] and the fifth takes intArrayArgs[4].
     */
    private val alertSwitchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false),
    )

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        // alertReminderAdapter is lateinit and assigned in initViews, so initViews must run before
        // this.
        alertReminderAdapter.onToggleListener = { item, value ->
            updateSwitch(item.name, value, !stringArgs.isNullOrEmpty())
        }
    }

    override fun initListeners() {
        // Example: an arg1 of [1, 0, 1, 0, 0] turns on the hr and brilevio alerts and leaves the
        // other three off.
        alertSwitchConfigs[0].isEnable = intArrayArgs[0] == 1
        alertSwitchConfigs[1].isEnable = intArrayArgs[1] == 1
        alertSwitchConfigs[2].isEnable = intArrayArgs[2] == 1
        alertSwitchConfigs[3].isEnable = intArrayArgs[3] == 1
        alertSwitchConfigs[4].isEnable = intArrayArgs[4] == 1
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alert_reminder)
        alertReminderAdapter = AlertReminderAdapter()
        viewBinding.alertRecyclerView.adapter = alertReminderAdapter
        alertReminderAdapter.setNewInstance(alertSwitchConfigs)
        viewBinding.alertRecyclerView.addDividerWithPadding()
        viewBinding.fallSensitiveLayout.visibility = View.GONE
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun updateSwitch(name: Int, enable: Boolean, isFamily: Boolean) {
        // When no user is signed in, nothing is sent.
        val user = UserSession.getUser() ?: return
        this.runTask({
            val jsonMap = hashMapOf<String, Any?>()
            // Only the switch that was toggled is sent. For example, turning the temperature alert
            // on puts twSwitch = 1 in the body.
            jsonMap[getSwitchKey(name)] = if (enable) 1 else 0
            // A family update carries both the family member's id from "arg2" and the signed-in
            // user's uid.
            if (isFamily) {
                jsonMap["familyUserId"] = stringArgs
                jsonMap["mainUserId"] = user.uid
                postRequest("/family/updateFmRelation", jsonMap, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            } else {
                jsonMap["createUserUid"] = user.uid
                // Falls back to the current user when "arg2" is null or empty.
                jsonMap["uid"] = stringArgs?.takeIf { it.isNotEmpty() } ?: user.uid
                postRequest("/user/config/update", jsonMap, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
        }, onError = null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * Maps each alert title resource to the request field that holds its switch state. Any other
     * id falls to the else branch.
     */
    private fun getSwitchKey(name: Int): String {
        return when (name) {
            R.string.hr_alert -> "heartSwitch"
            R.string.temperature_alert -> "twSwitch"
            R.string.brilevio_alert -> "spo2Switch"
            R.string.blood_pressure_alert -> "bpSwitch"
            R.string.fence_alert -> "fenceSwitch"
            else -> ""
        }
    }

    override fun initBinding(): FragmentAlertReminderBinding {
        return FragmentAlertReminderBinding.inflate(layoutInflater)
    }
}
