package com.zenvolix.xintai.module.connect.aSeries

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.CameraActivity
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import app.imageloader.ImageLoader
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster

class ASeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {

    private var alertConfig: AlertConfig? = null
    private lateinit var functionList: List<DeviceFunctionGroup>
    private lateinit var adapter: DeviceFunctionAdapter

    override fun initBinding(): FragmentDeviceSettingsBinding {
        return FragmentDeviceSettingsBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {

        // Without a bound A-series device there is nothing to configure, so the screen closes; the
        // return keeps the rest of the views from being filled.
        if (!DeviceSettingsCache.isASeriesBound()) {
            Toaster.showText(R.string.reconnect_required)
            supportActivity.finish()
            return
        }

        viewBinding.connectState.setText(
            when (BaseService.connectionStatus.value) {
                // 139 is the connected state
                139 -> R.string.connected
                else -> R.string.not_connected
            }
        )

        ImageLoader.loadUrl(
            ImageLoader.withFragment(this@ASeriesDeviceSettingsFragment),
            DeviceSettingsCache.device?.picturePath
        )
            .into(viewBinding.deviceFace)

        viewBinding.deviceModel.setText(DeviceSettingsCache.deviceName)
        viewBinding.deviceExtraInfo.text = "MAC: ${DeviceSettingsCache.deviceMac}"

        // The adapter and the click handler in initData both read this same list, so click
        // positions map straight onto it.
        functionList = createFunctionGroups()

        val expMgr = RecyclerViewExpandableItemManager(null)

        adapter = DeviceFunctionAdapter(functionList)
        val wrappedAdapter = expMgr.createWrappedAdapter(adapter)

        viewBinding.functionRecyclerView.adapter = wrappedAdapter

        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        // Attached only after the wrapped adapter is set on the RecyclerView.
        expMgr.attachRecyclerView(viewBinding.functionRecyclerView)
        expMgr.expandAll()
    }

    override fun initData() {

        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressed()
        }

        viewBinding.disconnect.setOnClickListener {
            showAlertOnFragment(
                R.string.sure_to_unbind_device,
                confirm = {
                    if (DeviceSettingsCache.isASeriesBound()) {
                        // A bound A-series device unbinds by deviceMacSecond; in any other case
                        // null is passed.
                        unbindDevice(DeviceSettingsCache.deviceMacSecond)
                    } else {
                        unbindDevice(null)
                    }
                }
            )
        }

        BaseService.dataStatus.observe(this) {
            viewBinding.deviceBattery.text = "$it%"
        }

        ASeriesBleService.progressLiveData.observe(this) {

        }

        // groupPosition and childPosition index functionList directly, so the list must not change
        // after the adapter is built.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            val menu = functionList[groupPosition].children[childPosition]
            onFunctionSelected(menu)
        }
    }

    /**
     * Items are told apart by their name string resource, not their id. An item with no matching
     * branch does nothing when tapped.
     */
    private fun onFunctionSelected(menu: DeviceFunction) {
        when (menu.nameRes) {
            R.string.alarm_settings -> {
                start(ASeriesAlarmSettingFragment())
            }
            R.string.alert_reminder -> {
                start(ASeriesAlertSettingFragment())
            }
            R.string.message_notification -> {
                start(ASeriesSocialSettingFragment())
            }
            R.string.switch_setting -> {
                start(ASeriesSwitchSettingFragment())
            }

            R.string.hr_alert_setting -> {
                start(ASeriesHighHeartRateSettingFragment())
            }

            R.string.temperature_alert_setting -> {
                start(ASeriesTempAlertSettingFragment())
            }

            R.string.sedentary_remind_setting -> {
                start(ASeriesLongSeatSettingFragment())
            }

            R.string.health_monitor -> {
                start(ASeriesHealthMonitorSettingFragment())
            }

            R.string.measure_interval_setting -> {
                start(ASeriesIntervalSettingFragment())
            }

            R.string.operating_mode -> {
                start(ASeriesWorkingModeSettingFragment())
            }

            R.string.screen_on_timeout -> {
                start(GSeriesBrightScreenSettingFragment())
            }

            R.string.find_device -> {
                ASeriesBleService.sendFindDevice(1, 20, 3)
                Toaster.showText(R.string.find_command_sent)
            }
            R.string.language_setting -> {
                start(ASeriesLanguageSettingFragment())
            }
            R.string.factory_reset -> {
                // A factory reset is sent only after the user confirms it.
                showAlertOnFragment(R.string.confirm_factory_rest,
                    confirm = {
                        ASeriesBleService.factoryReset()
                    }
                )
            }
            R.string.firmware_update -> {
                Toaster.showMessage("已是最新固件")
            }
            R.string.take_photo -> {
                CameraActivity.open(supportActivity, ProductType.ASeries)
            }
            else -> {}
        }
    }

    /**
     * Data types are asked for only when the feature is available. The alert config is loaded
     * every time, unless no user is logged in.
     */
    override fun initListeners() {
        if (DeviceSettingsCache.isFeatureAvailable()) {
            ASeriesBleService.getDataTypes()
        }
        loadAlertConfig()
    }

    /**
     * Each child id is the group id times ten plus its position, so 32 is group 3, item 2. Group
     * ids 0 to 3 match their index in this list. A new list is built on every call.
     */
    private fun createFunctionGroups(): MutableList<DeviceFunctionGroup> {
        return mutableListOf(
            DeviceFunctionGroup(
                0, R.string.notifications_and_reminders, listOf(
                    DeviceFunction(0, R.string.alarm_settings),
                    DeviceFunction(1, R.string.message_notification),
                )
            ),
            DeviceFunctionGroup(
                1, R.string.routine_function, listOf(
                    DeviceFunction(10, R.string.switch_setting),
                    DeviceFunction(11, R.string.take_photo),
                )
            ),
            DeviceFunctionGroup(
                2, R.string.setting, listOf(
                    DeviceFunction(20, R.string.hr_alert_setting),
                    DeviceFunction(21, R.string.temperature_alert_setting),
                    DeviceFunction(22, R.string.sedentary_remind_setting),
                    DeviceFunction(23, R.string.health_monitor),
                )
            ),
            DeviceFunctionGroup(
                3, R.string.other, listOf(
                    DeviceFunction(30, R.string.language_setting),
                    DeviceFunction(31, R.string.find_device, false),
                    DeviceFunction(32, R.string.factory_reset, false),
                )
            )
        )
    }

    /**
     * Needed because typeOf(...).javaType is experimental; it keeps AlertConfig's full type for
     * the parser.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun loadAlertConfig() {
        // With no logged-in user no request is made, and alertConfig stays null.
        val user = UserSession.user ?: return
        // Runs in lifecycleScope, so the request is cancelled when the fragment's lifecycle is
        // destroyed.
        runTask(lifecycleScope) {
            // The network is tried first, and the cached response is read only if that request
            // fails.
            alertConfig = getRequest(
                "/user/config/query",
                hashMapOf("uid" to user.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<AlertConfig>(typeOf<AlertConfig>().javaType)).await()
        }
    }

    /**
     * The cache is unbound before the service stops, and the activity finishes last. The progress
     * dialog is dismissed in onFinished, whatever the outcome.
     */
    private fun unbindDevice(mac: String?) {
        runTask(this,
            block = {
                DeviceSettingsCache.unbind(mac)
                ASeriesBleService.stopService()
                supportActivity.finish()
            },
            onError = null,
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }
}
