/*
 * Shows the settings screen for a bound watch: a header with its picture, name, IMEI and battery,
 * then an expandable list of function groups whose rows open detail screens or send device
 * commands. initViews builds the group list (a shorter one for the alias "jiai-f-h66") and wraps
 * the adapter, initData attaches the click, toggle and disconnect handlers, and initListeners
 * loads settings and card status and may then prompt for activation or for adding a contact.
 * loadSettingsAndCard fills alertConfig, cardStatus and whiteListPhone, and the click handling
 * reads them later, so they stay null until a load has finished. The data is loaded again each
 * time the fragment is shown after being hidden.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.CardActiveStatus
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesMemoListFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import app.device.binding.DeviceCommands
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache

class JiAiFSeriesDeviceSettingsFragment: CommonVBFragment<FragmentDeviceSettingsBinding>() {

    // 功能组列表
    private lateinit var functionList: List<DeviceFunctionGroup>;
    /**
     * Assigned in initViews; initData and loadSettingsAndCard both use it, so they must run after
     * initViews or the lateinit access throws.
     */
    private lateinit var adapter: DeviceFunctionAdapter;
    private var needsRefresh = false;
    /**
     * Stays null until the first fetch. While it is null, the temperature, blood-oxygen and
     * heart-rate rows do nothing, and the alert reminder row passes all zeros.
     */
    private var alertConfig: AlertConfig? = null;
    /**
     * A null or empty value sends the SOS and address-book rows to the plain contact screens and
     * any other value sends them to the white-list screens. It also decides which contact check
     * runs after loading.
     */
    private var whiteListPhone: String? = null;
    /**
     * A status of 1 together with the data "未激活" is the case the code treats as needing
     * activation.
     */
    private var cardStatus: CardActiveStatus? = null;

    override fun initBinding(): FragmentDeviceSettingsBinding = FragmentDeviceSettingsBinding.inflate(layoutInflater)

    override fun initViews() {
        // The picture and name come from the session cache rather than the fetch, so they appear
        // before any network load completes.
        ImageLoader.loadUrl(ImageLoader.withFragment(this), DeviceSettingsCache.getDevice()?.picturePath).into(viewBinding.deviceFace);
        viewBinding.deviceModel.text = DeviceSettingsCache.getDeviceNameThird();

        // 设置适配器
        val expMgr = RecyclerViewExpandableItemManager(null);
        // Only this exact alias gets the shorter list; every other device gets the full set.
        functionList = if (DeviceSettingsCache.getDeviceAliasValue() == "jiai-f-h66") {
            createFH66FunctionGroups();
        } else {
            createFunctionGroups();
        }
        adapter = DeviceFunctionAdapter(functionList);

        viewBinding.functionRecyclerView.apply {
            // The labelled this is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property. The manager wraps our adapter so groups can expand.
            adapter = expMgr.createWrappedAdapter(this@JiAiFSeriesDeviceSettingsFragment.adapter);
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false;
            expMgr.attachRecyclerView(this);
            // Called after attaching, so every group starts open.
            expMgr.expandAll();
        }

    }

    override fun initData() {
        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressedSupport();
        }

        // 断连按钮
        viewBinding.disconnect.setOnClickListener {
            val device = DeviceSettingsCache;
            // The tap does nothing unless a device is bound. A missing IMEI becomes an empty
            // string.
            if (device.isJiAiBound) {
                showDisconnectConfirm(device.getDeviceImeiSecond() ?: "");
            }
        }
        // Positions index into functionList, the same list the adapter was built from, so they
        // line up. For example, group 1, child 0 in the full list is check_foot_print.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            val group = functionList[groupPosition];
            val menu = group.children[childPosition];
            onFunctionClick(menu);
        }
        // The row argument is ignored, so every toggle sends the same watch-flag command, 1 for on
        // and 0 for off, with a progress dialog shown around the call.
        adapter.onToggleListener = { _, isOn ->
            runTask(this, { DeviceCommands.setWatchFlag(if (isOn) 1 else 0) }, null,
                { showProgressDialog(R.string.operating) },
                { dismissProgressDialog() })
        }
    }

    override fun initListeners() {
        runTask(this, {
            loadSettingsAndCard();
            // Read into a local after the load so the check sees the value just fetched.
            val cardStatus = this@JiAiFSeriesDeviceSettingsFragment.cardStatus;
            // Activation is offered first. The contact checks in the else branch run only when
            // activation is not needed.
            if (cardStatus?.status == 1 && cardStatus?.data == "未激活") {
                // 设备需要激活
                showAlertOnFragment(
                    messageRes = R.string.activate_watch,
                    confirm = {
                        runTask(lifecycleScope) {
                            // Uses the IMEI held in the cache, which can be null.
                            DeviceCommands.activateRechargeOrder(DeviceSettingsCache.getDeviceImeiSecond())
                        }
                    },
                    yesRes = R.string.activate_now,
                )
            } else {
                // The H66 alias skips contact checks. Without a white-list number, the device's
                // own contact list (phl) is checked. Otherwise the address book is queried from
                // the server.
                when {
                    DeviceSettingsCache.getDeviceAliasValue() == "jiai-f-h66" -> {
                        // no check
                    }
                    whiteListPhone.isNullOrEmpty() -> {
                        // 无白名单号码时检查设备设置中的联系人号码
                        val phl = DeviceSettingsCache.getJiAiSettings()?.phl;
                        // Both null and empty count as no contacts and lead to the prompt that
                        // opens the plain contact screen.
                        if (phl.isNullOrEmpty()) {
                            showAlertOnFragment(
                                messageRes = R.string.ask_to_add_contact,
                                confirm = { start(JiAiFSeriesContactFragment()) },
                            );
                        }
                    }
                    else -> {
                        // 需要检测是否有白名单联系人
                        val list = DeviceCommands.queryAddressBook();
                        // An empty address book leads to the prompt that opens the white-list
                        // contact screen.
                        if (list.isEmpty()) {
                            showAlertOnFragment(
                                messageRes = R.string.ask_to_add_contact,
                                confirm = { start(JiAiFSeriesWhiteListContactFragment()) },
                            );
                        }
                    }
                }
            }
        }, { }, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() });
    }

    override fun onResume() {
        super.onResume();
        if (needsRefresh) {
            runTask(lifecycleScope) { loadSettingsAndCard() }
        }
    }

    /**
     * Reloads each time the fragment becomes visible again, so the header and cached config pick
     * up changes made on a detail screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // 更新数据
            runTask(lifecycleScope) { loadSettingsAndCard() }
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun loadSettingsAndCard() {
        val device = DeviceCommands.fetchDeviceSettings();
        // alertConfig is taken straight from the fetch result, even when the settings below turn
        // out null.
        alertConfig = device.alertConfig;

        val cache = DeviceSettingsCache;
        cache.setJiAiSettings(device.jiAiFSeriesDeviceSettings);
        // The settings are stored in the cache and read back. If the cache yields null, the method
        // returns early and leaves cardStatus and whiteListPhone at their previous values.
        val settings = cache.getJiAiSettings() ?: return;

        viewBinding.connectState.text = "IMEI:" + settings.imei;
        viewBinding.deviceBattery.text = settings.electric.toString() + "%";

        // 刷新功能列表
        runTask(lifecycleScope) { adapter.notifyDataSetChanged() };
        // Both queries use the IMEI of the settings just loaded. Their results are what
        // initListeners checks once this method returns.
        cardStatus = DeviceCommands.queryCardStatus(settings.imei);
        whiteListPhone = DeviceCommands.queryPhoneNumber(settings.imei);
    }

    /**
     * The ids here are 0 to 8, and 2 appears twice. Clicks are routed by name resource rather than
     * id, so the repeated id does not change which screen opens.
     */
    private fun createFH66FunctionGroups(): MutableList<DeviceFunctionGroup> {
        return mutableListOf(
            DeviceFunctionGroup(0, R.string.notifications_and_reminders,
                listOf(
                    DeviceFunction(0, R.string.alert_reminder),
                ),
            ),
            DeviceFunctionGroup(1, R.string.setting,
                listOf(
                    DeviceFunction(1, R.string.check_foot_print),
                    DeviceFunction(2, R.string.locate_setting),
                    DeviceFunction(6, R.string.hr_and_bp_frequency),
                    DeviceFunction(7, R.string.sos_help),
                    DeviceFunction(8, R.string.fence_setting),
                ),
            ),
            DeviceFunctionGroup(2, R.string.other,
                listOf(
                    DeviceFunction(2, R.string.remote_shut_down, false),
                ),
            ),
        );
    }

    /**
     * Ids are grouped by tens (0–3, 10–19, 20–21). The address-book row is the only one created
     * with hasSubMenu and an explicit toggleState.
     */
    private fun createFunctionGroups(): MutableList<DeviceFunctionGroup> {
        return mutableListOf(
            DeviceFunctionGroup(0, R.string.notifications_and_reminders,
                listOf(
                    DeviceFunction(0, R.string.alert_reminder),
                    DeviceFunction(1, R.string.alarm_settings),
                    DeviceFunction(2, R.string.address_book, hasSubMenu = true, toggleState = false),
                    DeviceFunction(3, R.string.event_memo),
                ),
            ),
            DeviceFunctionGroup(1, R.string.setting,
                listOf(
                    DeviceFunction(10, R.string.check_foot_print),
                    DeviceFunction(11, R.string.locate_setting),
                    DeviceFunction(12, R.string.temperature_menu),
                    DeviceFunction(13, R.string.brilevio_alert_setting),
                    DeviceFunction(14, R.string.hr_and_bp_frequency),
                    DeviceFunction(15, R.string.bp_calibration),
                    DeviceFunction(16, R.string.sleep_time),
                    DeviceFunction(17, R.string.sos_help),
                    DeviceFunction(18, R.string.fence_setting),
                    DeviceFunction(19, R.string.atrial_fibrillation_measure_setting),
                ),
            ),
            DeviceFunctionGroup(2, R.string.other,
                listOf(
                    DeviceFunction(20, R.string.restart_device, false),
                    DeviceFunction(21, R.string.remote_shut_down, false),
                ),
            ),
        );
    }

    /**
     * Dispatches on the row's name resource. A name with no branch below does nothing.
     */
    private fun onFunctionClick(menu: DeviceFunction) {
        when (menu.nameRes) {
            R.string.alert_reminder -> {
                // 告警提醒
                val config = alertConfig;
                // The five switches are packed in this fixed order: heart, temperature, blood
                // oxygen, blood pressure, fence. Each one falls back to 0 when the config is not
                // loaded.
                val arg1 = intArrayOf(
                    config?.heartSwitch ?: 0,   // 心率提醒开关
                    config?.twSwitch ?: 0,      // 体温提醒开关
                    config?.spo2Switch ?: 0,     // 血氧提醒开关
                    config?.bpSwitch ?: 0,   // 血压提醒开关
                    config?.fenceSwitch ?: 0,     // 围栏提醒开关
                );
                start(JiAiFSeriesAlertSettingFragment().apply {
                    arguments = bundleOf("arg1" to arg1);
                });
            }
            R.string.alarm_settings -> {
                // 闹钟设置
                start(JiAiFSeriesAlarmClockListFragment())
            }
            R.string.event_memo -> {
                // 事项备忘录
                start(FSeriesMemoListFragment())
            }
            R.string.check_foot_print -> {
                // 查看足迹
                start(JiAiFSeriesFootPrintMapFragment())
            }
            R.string.locate_setting -> {
                // 定位设置
                start(JiAiFSeriesUploadLocationSettingFragment())
            }
            R.string.temperature_menu -> {
                // 温度测量设置
                val config = this.alertConfig;
                // Opens only after a successful load and passes the maximum and then the minimum
                // temperature limit.
                if (config != null) {
                    start(JiAiFSeriesUploadTempSettingFragment().apply {
                        arguments = bundleOf(
                            "arg1" to config.twMax,
                            "arg2" to config.twMin,
                        );
                    })
                }
            }
            R.string.brilevio_alert_setting -> {
                // 血氧告警测量设置
                val config = this.alertConfig;
                // Passes only the lower blood-oxygen limit.
                if (config != null) {
                    start(JiAiFSeriesUploadBrilevioSettingFragment().apply {
                        arguments = bundleOf("arg1" to config.spo2Min)
                    })
                }
            }
            R.string.hr_and_bp_frequency -> {
                // 心率、血压测量设置
                val config = this.alertConfig;
                // Passes the heart-rate maximum and minimum, then the systolic maximum.
                if (config != null) {
                    start(JiAiFSeriesUploadHrAndBPSettingFragment().apply {
                        arguments = bundleOf(
                            "arg1" to config.heartMax,
                            "arg2" to config.heartMin,
                            "arg3" to config.sbpMax,
                        )
                    })
                }
            }
            R.string.bp_calibration -> {
                // 血压校准
                start(JiAiFSeriesBPCalibrationFragment())
            }
            R.string.sleep_time -> {
                // 休眠时间段设置
                start(JiAiFSeriesSleepTimeFragment())
            }
            R.string.sos_help -> {
                // SOS 求救
                val willList = whiteListPhone;
                // Same routing as the address book: no white-list number opens the plain SOS
                // screen.
                if (willList.isNullOrEmpty()) {
                    start(JiAiFSeriesSOSFragment())
                } else {
                    start(JiAiFSeriesSOSFromWhiteListFragment())
                }
            }
            R.string.fence_setting -> {
                // 位置围栏设置
                start(FSeriesLocationFenceFragment())
            }
            R.string.atrial_fibrillation_measure_setting -> {
                // 房颤测量设置
                start(JiAiFSeriesAtrialFibrillationSettingFragment())
            }
            R.string.address_book -> {
                // 通讯录
                val willList = whiteListPhone;
                // An empty or null number opens the device-side contact list. Otherwise the
                // white-list screen opens.
                if (willList.isNullOrEmpty()) {
                    start(JiAiFSeriesContactFragment())
                } else {
                    start(JiAiFSeriesWhiteListContactFragment())
                }
            }
            R.string.remote_shut_down -> {
                // Shutdown goes through a confirmation dialog first.
                showRemoteShutDownConfirm();
            }
            R.string.restart_device -> {
                // Restart sends its command immediately, with no confirmation, and shows a
                // progress dialog while it runs.
                runTask(this, { DeviceCommands.requestStatusBp18() }, null,
                    { showProgressDialog(R.string.operating) },
                    { dismissProgressDialog() })
            }
            R.string.work_pattern -> {
                start(JiAiFSeriesWorkPatternFragment())
            }
        }
    }

    /**
     * The shutdown command is sent only if the user confirms the dialog.
     */
    private fun showRemoteShutDownConfirm() {
        showAlertOnFragment(
            messageRes = R.string.sure_to_remote_turn_off,
            confirm = {
                // 遥控关机
                runTask(this, { DeviceCommands.requestStatusBp31() }, null,
                    { showProgressDialog(R.string.operating) },
                    { dismissProgressDialog() })
            },
        )
    }

    /**
     * A confirmed dialog resets the device through DeviceCommands, wrapped in a progress dialog.
     */
    private fun showDisconnectConfirm(imei: String) {
        showAlertOnFragment(
            messageRes = R.string.confirm_disconnect,
            confirm = {
                runTask(this, { DeviceCommands.resetDevice() }, null,
                    { showProgressDialog(R.string.operating) },
                    { dismissProgressDialog() })
            },
        );
    }

}
