/*
 * Shows four alert on/off switches in a list and saves each toggle to the user's server config.
 * Starting states come from the "arg1" int array and are copied by position into switchConfigs. A
 * toggle from the adapter becomes a one-field update, keyed by getSwitchKey and posted with the
 * signed-in user's uid while a progress dialog is shown.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.view.LayoutInflater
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
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession

class YakSeriesAlertSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {
    private lateinit var adapter: AlertReminderAdapter
    /**
     * Falls back to six zeros (all off) when no "arg1" array is given. Only indices 0 to 3 are
     * read, so a supplied array needs at least four entries.
     */
    private val switchStates by lazy {
        arguments?.getIntArray("arg1") ?: intArrayOf(0, 0, 0, 0, 0, 0)
    }

    /**
     * The order here must match the switchStates indices: heart rate, temperature, brilevio, then
     * blood pressure.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.brilevio_alert, false),
        AlertSwitchConfig(R.string.blood_pressure_alert, false),
    )

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_alert_reminder, null)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // The item's name is passed as a string resource id, which getSwitchKey turns into a
        // config key. This uses the lateinit adapter, so initViews must have run first.
        adapter.onToggleListener = { item, enabled ->
            updateSwitch(item.name, enabled)
        }
    }

    override fun initListeners() {
        // Only the value 1 turns a switch on. For example, states [1,0,1,0,0,0] enable the heart
        // rate and brilevio alerts and leave the other two off.
        switchConfigs[0].isEnable = switchStates[0] == 1
        switchConfigs[1].isEnable = switchStates[1] == 1
        switchConfigs[2].isEnable = switchStates[2] == 1
        switchConfigs[3].isEnable = switchStates[3] == 1
        adapter.notifyDataSetChanged()
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alert_reminder)
        adapter = AlertReminderAdapter()
        binding.alertRecyclerView.run {
            adapter = this@YakSeriesAlertSettingFragment.adapter
            this@YakSeriesAlertSettingFragment.adapter.setNewInstance(switchConfigs)
            this.addDividerWithPadding()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun updateSwitch(resId: Int, enabled: Boolean) {
        // Without a signed-in user the toggle is dropped and nothing is sent.
        val user = UserSession.user ?: return
        runTask({
            val params = HashMap<String, Any>()
            // Only the toggled switch is sent, as 1 or 0.
            params[getSwitchKey(resId)] = if (enabled) 1 else 0
            params["createUserUid"] = user.uid
            params["uid"] = user.uid
            postRequest(
                "/user/config/update",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        }, null, {
            // The progress dialog shown here is dismissed by the last callback.
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    // Maps an alert's title resource to its key in the user config.
    private fun getSwitchKey(resId: Int): String {
        return when (resId) {
            R.string.hr_alert -> "heartSwitch"
            R.string.temperature_alert -> "twSwitch"
            R.string.brilevio_alert -> "spo2Switch"
            R.string.blood_pressure_alert -> "bpSwitch"
            else -> ""
        }
    }

    override fun initBinding(): FragmentAlertReminderBinding {
        return FragmentAlertReminderBinding.inflate(layoutInflater)
    }
}
