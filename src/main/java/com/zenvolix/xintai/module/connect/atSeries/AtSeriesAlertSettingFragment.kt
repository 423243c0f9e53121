/*
 * Shows five alert reminder switches and posts each toggle to the server. Their starting states
 * come from the "arg1" int array, and the optional "arg2" family user id picks which endpoint is
 * called. initViews hands the alertConfigs list itself to the adapter, so the isEnable values that
 * initListeners sets change the same items the adapter holds. Each toggle sends one switch key
 * with 1 or 0 and then sets a fragment result.
 */
package com.zenvolix.xintai.module.connect.atSeries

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
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class AtSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    private val switchStates: IntArray by lazy {
        // Only indexes 0..4 are read, one per alert in list order, so a supplied array must have
        // at least five entries; the default of six zeros starts every switch off.
        arguments?.getIntArray("arg1") ?: intArrayOf(0,0,0,0,0,0)
    }

    private val familyUid: String? by lazy {
        // When this is non-null and non-empty, toggles go to the family relation endpoint instead
        // of the user config endpoint.
        arguments?.getString("arg2")
    }

    private lateinit var adapter: AlertReminderAdapter
    /**
     * Order matches the indexes read in initListeners; each name is a string resource id that
     * updateSwitch also uses as the key for the server field.
     */
    private val alertConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
        AlertSwitchConfig(R.string.fence_alert, false),
    )

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alert_reminder)
        adapter = AlertReminderAdapter()
        binding.alertRecyclerView.also {
            it.adapter = adapter
            adapter.setNewInstance(alertConfigs)
            it.addDividerWithPadding()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // isFamily is true only when familyUid is neither null nor empty.
        adapter.onToggleListener = { item, checked ->
            updateSwitch(item.name, checked, familyUid.isNullOrEmpty().not())
        }
    }

    override fun initListeners() {
        // Only a value of 1 turns a switch on; 0 or any other value leaves it off.
        alertConfigs.find { it.name == R.string.hr_alert }?.isEnable = switchStates[0] == 1
        alertConfigs.find { it.name == R.string.temperature_alert }?.isEnable = switchStates[1] == 1
        alertConfigs.find { it.name == R.string.brilevio_alert }?.isEnable = switchStates[2] == 1
        alertConfigs.find { it.name == R.string.blood_pressure_alert }?.isEnable = switchStates[3] == 1
        alertConfigs.find { it.name == R.string.fence_alert }?.isEnable = switchStates[4] == 1
    }

    private fun updateSwitch(switchType: Int, newState: Boolean, isFamily: Boolean) {
        val user = UserSession.instance.user
        // With no logged-in user, nothing is posted and no fragment result is set.
        if (user == null) return
        runTask {
            // maps the alert's name resource to its server-side switch key
            val getSwitchType = fun(type: Int): String {
                return when (type) {
                    R.string.hr_alert -> "heartSwitch"
                    R.string.temperature_alert -> "twSwitch"
                    R.string.brilevio_alert -> "spo2Switch"
                    R.string.blood_pressure_alert -> "bpSwitch"
                    R.string.fence_alert -> "fenceSwitch"
                    else -> ""
                }
            }
            val map = hashMapOf<String, Any?>()
            // Example: turning off the fence alert sends fenceSwitch = 0; a resource id not listed
            // above would be sent under an empty key.
            map[getSwitchType(switchType)] = if (newState) 1 else 0
            if (isFamily) {
                // Family branch: sends the family member's id and the main user's uid together
                // with the switch value.
                map["familyUserId"] = familyUid
                map["mainUserId"] = user.uid
                // With this cache mode, a cached response is read if the network request fails;
                // await suspends until the response is parsed.
                postRequest("/family/updateFmRelation", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            } else {
                map["createUserUid"] = user.uid
                // This branch runs only when familyUid is null or empty, so uid always resolves to
                // the user's own uid.
                map["uid"] = familyUid.takeUnless { it.isNullOrEmpty() } ?: user.uid
                postRequest("/user/config/update", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
        }
        // Called after runTask returns, with result code -1 and a null bundle.
        setFragmentResult(-1, null)
    }

    override fun initBinding() : FragmentAlertReminderBinding =
        FragmentAlertReminderBinding.inflate(layoutInflater)
}
