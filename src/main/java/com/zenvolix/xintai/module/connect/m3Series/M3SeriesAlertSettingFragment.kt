/*
 * Shows four alert toggles, seeded from an int array argument, and sends each change to the
 * server. initViews builds the adapter and sets the starting states from arg1. initData then
 * attaches the toggle listener, and it needs initViews to have run first because the adapter is
 * lateinit. On a toggle, updateAlertSwitch turns the row's string resource id into a request key.
 * It posts to the family relation endpoint when arg2 is non-empty and to the user config endpoint
 * otherwise, with a progress dialog shown around the call.
 */
package com.zenvolix.xintai.module.connect.m3Series

import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import app.session2.UserSession
import app.util4.AppLogger
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding15End
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * M3 系列提醒设置
 */
class M3SeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    private lateinit var adapter: AlertReminderAdapter


    /**
     * Falls back to five zeros when arg1 is absent; initViews reads indices 0 to 3 in the same
     * order as switchConfigs.
     */
    private val intArgs by lazy {
        arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0)
    }


    /**
     * A non-empty value means each toggle is sent as a change to a family relation rather than to
     * the user's own config.
     */
    private val familyUserIdArg by lazy {
        arguments?.getString("arg2")
    }

    /**
     * This order fixes which arg1 index seeds each row, so arg1[2] == 1 turns on the third row.
     */
    private val switchConfigs =
        mutableListOf(
            AlertSwitchConfig(R.string.hr_alert, false),
            AlertSwitchConfig(R.string.temperature_alert, false),
            AlertSwitchConfig(R.string.brilevio_alert, false),
            AlertSwitchConfig(R.string.blood_pressure_alert, false)
        )

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // isFmUserOperation is true only when arg2 is neither null nor empty, and that choice
        // picks the endpoint in updateAlertSwitch.
        adapter.onToggleListener = { item, enable ->
            updateAlertSwitch(item.name, enable, familyUserIdArg.isNullOrEmpty().not())
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alert_reminder)

        AppLogger.log(AppLogger.DEFAULT_TAG, "1111", intArgs.toString())
        adapter = AlertReminderAdapter()
        binding.alertRecyclerView.adapter = adapter
        // Only the value 1 turns a row on; 0, 2 or any other value leaves it off.
        switchConfigs[0].isEnable = intArgs[0] == 1
        switchConfigs[1].isEnable = intArgs[1] == 1
        switchConfigs[2].isEnable = intArgs[2] == 1
        switchConfigs[3].isEnable = intArgs[3] == 1
        adapter.setNewInstance(switchConfigs)
        binding.alertRecyclerView.addDividerWithPadding15End()
        binding.fallSensitiveLayout.visibility = View.GONE
    }

    override fun initBinding(): FragmentAlertReminderBinding =
        FragmentAlertReminderBinding.inflate(LayoutInflater.from(requireContext()))

    override fun initListeners() {

    }

    private fun updateAlertSwitch(name: Int, isEnable: Boolean, isFmUserOperation: Boolean) {
        // With no signed-in user, the method returns before any request or progress dialog.
        val userInfo = UserSession.user ?: return

        runTask({
            val body = HashMap<String, Any?>()
            // For example, turning on the heart rate row puts heartSwitch = 1 into the body.
            body[getSwitchKey(name)] = if (isEnable) 1 else 0

            if (isFmUserOperation) {
                body["familyUserId"] = familyUserIdArg
                body["mainUserId"] = userInfo.uid
                postRequest("/family/updateFmRelation", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
            } else {
                body["createUserUid"] = userInfo.uid
                // This branch runs when arg2 is null or empty; either falls back to the signed-in
                // user's own uid.
                body["uid"] = familyUserIdArg?.takeIf { it.isNotEmpty() } ?: userInfo.uid
                postRequest("/user/config/update", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
            }
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Keys on the string resource id that each row carries as item.name, so the ids here must
     * match those in switchConfigs.
     */
    private fun getSwitchKey(name: Int): String {
        return when (name) {
            R.string.hr_alert -> {
                "heartSwitch"
            }

            R.string.temperature_alert -> {
                "twSwitch"
            }

            R.string.brilevio_alert -> {
                "spo2Switch"
            }

            R.string.blood_pressure_alert -> {
                "bpSwitch"
            }

            else -> ""
        }
    }
}
