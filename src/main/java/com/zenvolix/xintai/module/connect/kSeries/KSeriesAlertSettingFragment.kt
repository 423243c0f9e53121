/*
 * Shows five alert toggles in a list and posts each change to the server. Positions 0 to 4 of the
 * "arg1" int array set each toggle's starting state, where 1 means on. Flipping a toggle calls
 * uploadSwitch, which maps the toggle's string resource to a server key. The change goes to the
 * family-relation endpoint when "arg2" holds a non-empty uid, and to the user-config endpoint
 * otherwise. initData reads the lateinit adapter, so initViews must run before it.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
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
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class KSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    /**
     * With no array passed, six zeros are used, so every toggle starts off; only indices 0 to 4
     * are ever read.
     */
    private val argInts by lazy {
        arguments?.getIntArray("arg1") ?: IntArray(6) { 0 }
    }
    /**
     * A non-empty value routes every upload to the family endpoint and is sent as familyUserId.
     */
    private val argUid by lazy {
        arguments?.getString("arg2")
    }
    lateinit var adapter: AlertReminderAdapter

    /**
     * This order sets the display order. Each entry starts false until initListeners applies the
     * flags from argInts.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false)
    )

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // The family flag is true only when argUid is a non-empty string.
        adapter.onToggleListener = { item, value ->
            uploadSwitch(item.name, value, !argUid.isNullOrEmpty())
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alert_reminder)
        adapter = AlertReminderAdapter()
        viewBinding.alertRecyclerView.apply {
            adapter = this@KSeriesAlertSettingFragment.adapter
            this@KSeriesAlertSettingFragment.adapter.setNewInstance(switchConfigs)
            this.addDividerWithPadding()
        }
    }

    /**
     * Each toggle is found by its string resource and turned on only when its slot equals 1. For
     * example, argInts [1,0,0,1,0,0] enables the heart-rate and blood-pressure alerts only.
     */
    override fun initListeners() {
        switchConfigs.find {
            it.name == R.string.hr_alert
        }?.isEnable = argInts[0] == 1
        switchConfigs.find {
            it.name == R.string.temperature_alert
        }?.isEnable = argInts[1] == 1
        switchConfigs.find {
            it.name == R.string.brilevio_alert
        }?.isEnable = argInts[2] == 1
        switchConfigs.find {
            it.name == R.string.blood_pressure_alert
        }?.isEnable = argInts[3] == 1
        switchConfigs.find {
            it.name == R.string.fence_alert
        }?.isEnable = argInts[4] == 1
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun uploadSwitch(name: Int, enable: Boolean, isFamilyMember: Boolean) {
        // With no logged-in user, nothing is sent and no fragment result is set.
        val user = UserSession.getUser() ?: return
        runTask {
            // A family member's switches are stored on the family relation, otherwise in the user config
            if (isFamilyMember) {
                val params = hashMapOf<String, Any?>()
                // The server takes the switch state as 1 or 0 under the key for this toggle.
                params[getSwitchKey(name)] = if (enable) 1 else 0
                params["familyUserId"] = argUid
                params["mainUserId"] = user.uid
                postRequest(
                    "/family/updateFmRelation",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            } else {
                val params = hashMapOf<String, Any?>()
                params[getSwitchKey(name)] = if (enable) 1 else 0
                params["createUserUid"] = user.uid
                // The toggle listener reaches this branch only when argUid is null or empty, so
                // uid resolves to user.uid there.
                params["uid"] = argUid?.takeIf { it.isNotEmpty() } ?: user.uid
                postRequest(
                    "/user/config/update",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
        }
        // Runs on every toggle that has a logged-in user.
        setFragmentResult(Activity.RESULT_OK, null)
    }

    /**
     * Any resource id not listed maps to an empty key.
     */
    private fun getSwitchKey(name: Int): String = when (name) {
        R.string.hr_alert -> "heartSwitch"
        R.string.temperature_alert -> "twSwitch"
        R.string.brilevio_alert -> "spo2Switch"
        R.string.blood_pressure_alert -> "bpSwitch"
        R.string.fence_alert -> "fenceSwitch"
        else -> ""
    }

    override fun initBinding() = FragmentAlertReminderBinding.inflate(layoutInflater)
}
