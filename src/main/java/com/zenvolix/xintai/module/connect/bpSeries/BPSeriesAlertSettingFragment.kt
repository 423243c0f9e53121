/*
 * Shows four alert toggles and sends each change to the server. The initial on/off states come
 * from the "arg1" int array, where 1 means on, and an optional user id comes from "arg2".
 * initViews hands the shared alertSwitches list to the adapter, and initListeners then sets its
 * states. The adapter's toggle listener calls uploadSwitch, which uses the family endpoint when a
 * user id was passed and the user's own config endpoint otherwise.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BPSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {
    /**
     * Without arguments every alert reads as off, and only the first four of the six default
     * entries are ever read.
     */
    private val argSwitchStates by lazy { arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0, 0) }

    private val argUserId by lazy { arguments?.getString("arg2") }

    private lateinit var adapter: AlertReminderAdapter

    private val alertSwitches = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
    )

    override fun initBinding(): FragmentAlertReminderBinding =
        FragmentAlertReminderBinding.inflate(layoutInflater)

    override fun initViews() {
        // Setup app bar
        viewBindingAppBar = viewBinding.appBar
        titleRes = R.string.alert_reminder

        // Setup RecyclerView
        adapter = AlertReminderAdapter()
        viewBinding.alertRecyclerView.adapter = adapter
        adapter.setNewInstance(alertSwitches)
        viewBinding.alertRecyclerView.addDividerWithPadding()

        // Handle fall sensitive layout
        viewBinding.fallSensitiveLayout.visibility = View.GONE
    }

    override fun initData() {
        // Back button action
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // Set up listener for switches
        adapter.onToggleListener = { config, isOn ->
            val isFromFamily = !argUserId.isNullOrEmpty()
            uploadSwitch(config.name, isOn, isFromFamily)
        }
    }

    override fun initListeners() {
        // Set up switch states
        alertSwitches[0].isEnable = argSwitchStates[0] == 1
        alertSwitches[1].isEnable = argSwitchStates[1] == 1
        alertSwitches[2].isEnable = argSwitchStates[2] == 1
        alertSwitches[3].isEnable = argSwitchStates[3] == 1
    }

    /**
     * The opt-in covers typeOf<Any>().javaType, which gives the result parser its type.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun uploadSwitch(name: Int, sw: Boolean, isFromFamily: Boolean) {
        // With no signed-in user the toggle is not sent and no progress dialog is shown.
        val user = UserSession.instance.user ?: return

        runTask(
            {
                val body = HashMap<String, Any?>()
                // Only the one changed switch goes into the body, so turning temperature on sends
                // twSwitch = 1.
                body[switchKeyOf(name)] = if (sw) 1 else 0
                if (isFromFamily) {
                    body["familyUserId"] = argUserId
                    body["mainUserId"] = user.uid
                    // This cache mode asks the network first and falls back to a cached response
                    // if the request fails.
                    postRequest("/family/updateFmRelation", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                } else {
                    body["createUserUid"] = user.uid
                    // This branch only runs when argUserId is null or empty, so uid always
                    // resolves to the signed-in user's uid.
                    body["uid"] = argUserId.takeUnless { it.isNullOrEmpty() } ?: user.uid
                    postRequest("/user/config/update", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                }
            },
            null,
            {
                // The progress dialog is shown and dismissed through these two lambdas passed to
                // runTask around the request.
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            },
        )
    }

    /**
     * Maps the string resource id a row carries to its server field name, and an unknown id yields
     * an empty key.
     */
    private fun switchKeyOf(name: Int): String {
        return when (name) {
            R.string.hr_alert -> "heartSwitch"
            R.string.temperature_alert -> "twSwitch"
            R.string.brilevio_alert -> "spo2Switch"
            R.string.blood_pressure_alert -> "bpSwitch"
            else -> ""
        }
    }
}
