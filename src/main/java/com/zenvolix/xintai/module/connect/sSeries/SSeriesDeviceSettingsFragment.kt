/*
 * Shows the settings screen for a bound S-series device: back button, connection state, battery
 * level, picture, name and a list of function rows. initViews builds the adapter and its rows, and
 * initData then attaches listeners to that lateinit adapter, so the code needs initViews to run
 * first. Sub-menu rows open a fragment or the camera, and switch rows go through
 * onFunctionToggled, which stores the find-phone state in an MMKV store held by the companion
 * object. Unbinding asks for confirmation, shows a Bluetooth guide, then removes the device off
 * the main thread and finishes the activity.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.Settings
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.entity.SSeriesFunction
import com.zenvolix.xintai.module.adapter.SSeriesFunctionAdapter
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.CameraActivity
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.imageloader.ImageLoader
import app.util4.Toaster
import app.session2.DeviceSettingsCache
import app.session2.booleanPref as boolPref
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SSeriesDeviceSettingsFragment: CommonVBFragment<FragmentDeviceSettingsBinding>() {

    override fun initBinding(): FragmentDeviceSettingsBinding {
        return FragmentDeviceSettingsBinding.inflate(layoutInflater)
    }

    lateinit var adapter: SSeriesFunctionAdapter

    @SuppressLint("SetTextI18n")
    override fun initData() {

        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            this.supportActivity.onBackPressed()
        }

        viewBinding.disconnect.setOnClickListener {
            showAlertOnFragment(R.string.sure_to_unbind_device, {
                // A bound device passes its stored MAC to the guide; otherwise null is passed so
                // the unbind still runs without an address.
                if (DeviceSettingsCache.isSSeriesBound) {
                    val mac = DeviceSettingsCache.deviceMac
                    showBondRemoveGuide(mac)
                } else {
                    showBondRemoveGuide(null)
                }
            })
        }

        BaseService.dataStatus.observe(this) {
            // Each battery update is shown with a percent sign, so a value of 80 reads "80%".
            viewBinding.deviceBattery.text = "${it}%"
        }

        // Rows without a sub menu ignore plain clicks; their switches report through
        // onToggleListener instead.
        adapter.setOnItemClickListener { _, _, position ->
            val data: SSeriesFunction = adapter.getItem(position)
            if (data.hasSubMenu) {
                this.openSubMenu(data)
            }
        }

        adapter.onToggleListener = { menu, isEnable ->
            onFunctionToggled(menu, isEnable)
        }
    }

    override fun initViews() {
        // Without a bound S-series device the screen closes at once and the adapter is never
        // created.
        if (!DeviceSettingsCache.isSSeriesBound) {
            Toaster.showText(R.string.reconnect_required)
            this.supportActivity.finish()
            return
        }

        // Any status other than 139, including a null value, shows the not-connected text.
        viewBinding.connectState.setText(
            if (BaseService.connectionStatus.value != 139) R.string.not_connected else R.string.connected
        )

        ImageLoader.load(ImageLoader.with(this), DeviceSettingsCache.getDevice()?.picturePath)
            .into(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.deviceName

        adapter = SSeriesFunctionAdapter()
        // The rows: the sub menus openSubMenu opens and the switches onFunctionToggled handles.
        adapter.setNewInstance(mutableListOf(
            SSeriesFunction(R.string.message_notification, false, false, true, ""),
            SSeriesFunction(R.string.call_remind, true, false, false, ""),
            SSeriesFunction(R.string.alarm_settings, false, false, true, ""),
            SSeriesFunction(R.string.sedentary_remind, false, false, true, ""),
            SSeriesFunction(R.string.hr_detection_setting, false, false, true, ""),
            SSeriesFunction(R.string.not_disturb_mode_setting, false, false, true, ""),
            SSeriesFunction(R.string.raise_wrist_to_turn_on, false, false, true, ""),
            SSeriesFunction(R.string.take_photo, false, false, true, ""),
            SSeriesFunction(R.string.find_phone, true, false, false, "")))

        // Switches start from the persisted values so the list matches what was last saved.
        adapter.callRemindChecked = isCallReminderOn
        adapter.findPhoneChecked = isFindPhoneOn
        viewBinding.functionRecyclerView.apply {
            addDividerWithPadding()
            // Inside apply a bare adapter means the RecyclerView's property, so the qualified this
            // is needed to reach the fragment's field.
            adapter = this@SSeriesDeviceSettingsFragment.adapter
        }
    }

    /**
     * Switch-only rows such as call remind and find phone match no branch here and do nothing.
     */
    fun openSubMenu(menu: SSeriesFunction) {
        when (menu.name) {
            R.string.message_notification -> start(SSeriesMessageNotificationFragment())
            R.string.alarm_settings -> start(SSeriesAlarmSettingFragment())
            R.string.sedentary_remind -> start(SSeriesLongSeatSettingFragment())
            R.string.hr_detection_setting -> start(SSeriesHeartRateMonitoring())
            R.string.not_disturb_mode_setting -> start(SSeriesNotDisturbSettingFragment())
            R.string.raise_wrist_to_turn_on -> start(SSeriesRaiseWristWakeFragment())
            R.string.take_photo -> {
                CameraActivity.start(supportActivity, ProductType.SSeries)
            }
        }
    }


    // 开关类
    private fun onFunctionToggled(menu: SSeriesFunction, isEnable: Boolean) {
        // For find phone the service is told first and the new state is persisted afterwards, so
        // the next screen opening seeds the switch with it.
        when (menu.name) {
            R.string.call_remind -> onCallRemindChanged(isEnable)
            R.string.find_phone -> {
                SSeriesBleService.setFindPhone(isEnable)
                findPhoneOn = isEnable
            }
        }
    }

    companion object {
        /**
         * Living in the companion object, this store and the values below are shared by every
         * instance of the fragment and outlast it.
         */
        private val properties = MMKV.mmkvWithID("s_series_fun_set")
        /**
         * Each property is read and written through the named key, with false as the value when
         * nothing is stored yet.
         */
        private var callReminderOn: Boolean by properties.boolPref("s_call_reminder", false)

        private var findPhoneOn: Boolean by properties.boolPref("s_find_phone", false)

        /**
         * Read-only public views let other code check the saved states without changing them.
         */
        val isCallReminderOn: Boolean
            get() = callReminderOn

        val isFindPhoneOn: Boolean
            get() = findPhoneOn
    }


    fun onCallRemindChanged(flag: Boolean) {

    }

    override fun initListeners() {
        // The battery listener is registered only when the cached settings report the feature as
        // available.
        if (DeviceSettingsCache.isFeatureAvailable) {
            SSeriesBleService.registerBatteryListener()
        }
    }

    private fun showBondRemoveGuide(mac: String?) {
        // Both buttons unbind the device, and the first one also opens the system Bluetooth
        // settings so the bond can be removed there.
        showAlertOnFragment(
            R.string.guide_to_remove_ble_bond,
            {
                unbindDevice(mac)
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }, { unbindDevice(mac) }, R.string.to_remove)
    }

    private fun unbindDevice(mac: String?) {
        runTask(
            this, {
                // Removing the device and unbinding run on the Default dispatcher, and finish is
                // called only after both return; the progress dialog is closed in onFinally
                // whether or not they fail.
                withContext(Dispatchers.Default) {
                    DeviceSettingsCache.removeDevice(mac)
                    SSeriesBleService.unbind()
                }
                supportActivity.finish()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            })
    }

}
