/*
 * Lets the user switch periodic location upload on or off, choose its interval, request an
 * immediate locate and see the last reported position on a map. The "arg1" argument decides
 * whether reads and writes go to DeviceSettingsCache.iw36Settings or iw36SettingsCopy, and the
 * same choice is passed to DeviceCommandSender as its transfer flag. initViews loads the stored
 * interval into the ruler and switch, and initObserver places a marker when coordinates are
 * stored. Saving writes the interval back into the chosen settings object, sends its upload config
 * command, then reports RESULT_OK and pops.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesLocateBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import device.command.DeviceCommandSender
import kotlinx.coroutines.delay
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class IW36SeriesUploadLocationSettingFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {

    private var locationMarker: Marker? = null
    private var locationCircle: Circle? = null
    /**
     * Assigned in initViews; showLocationOnMap uses it, so it throws
     * UninitializedPropertyAccessException if called before that.
     */
    private lateinit var aMap: AMap

    // A non-empty value selects the copied settings instead of the current ones
    private val arg1Value: String? by lazy { arguments?.getString("arg1") }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        // Consumes clicks on the sheet
        this.viewBinding.bottomSheet.setOnClickListener {
        }
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // The label shows whole minutes, so fractional ruler values are truncated by toInt.
        viewBinding.intervalRulerView.setOnValueChangedListener {
            viewBinding.minute.text = it.toInt().toString()
        }
        viewBinding.saveSetting.setOnClickListener {
            // Read on the click, before the task starts, so the saved value is the one shown when
            // Save was tapped.
            val intervalSelected = viewBinding.intervalRulerView.currentValue.toInt()
            val transferToOtherDevice = !arg1Value.isNullOrEmpty()
            runTask(
                {
                    val settings = if (transferToOtherDevice) {
                        DeviceSettingsCache.iw36SettingsCopy
                    } else {
                        DeviceSettingsCache.iw36Settings
                    }
                    // Stored in seconds: switch on with 30 selected gives 1800, switch off gives
                    // 0, which initViews later reads as disabled.
                    settings?.location = if (viewBinding.locationSwitch.isChecked) {
                        (intervalSelected * 60)
                    } else {
                        0
                    }
                    // If the chosen settings object is null nothing is sent, but the result, toast
                    // and pop below still run.
                    settings?.toIW36UploadConfigCommand()?.let {
                        DeviceCommandSender.sendCommand(transferToOtherDevice, it)
                    }
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                },
                null,
                onStart = {
                    showProgressDialog(R.string.operating)
                },
                onFinally = {
                    dismissProgressDialog()
                }
            )
        }
        viewBinding.locateNow.setOnClickListener {
            runTask(
                {
                    delay(300)
                    val transferToOtherDevice = !arg1Value.isNullOrEmpty()
                    // Asks the device for a position now; no cached setting is changed.
                    DeviceCommandSender.sendCommand05_04(transferToOtherDevice)
                    Toaster.showText(R.string.location_immediately_success_tip)
                },
                null,
                onStart = {
                    showProgressDialog(R.string.operating)
                },
                onFinally = {
                    dismissProgressDialog()
                }
            )
        }
        viewBinding.locationSwitch.setOnClickListener {
            // The click fires after the switch has toggled, so isChecked is already the new state.
            // Turning off applies at once; turning on first shows the power warning, and
            // cancelling turns it back off.
            if (viewBinding.locationSwitch.isChecked.not()) {
                setLocationEnabled(viewBinding.locationSwitch.isChecked)
            } else {
                showAlertOnFragment(
                    messageRes = R.string.power_consumption_tip,
                    confirm = { setLocationEnabled(true) },
                    cancel = { setLocationEnabled(false) },
                    yesRes = R.string.i_know
                )
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        titleRes = R.string.locate_setting
        aMap = viewBinding.mapView.map
        val locationInterval = if (arg1Value.isNullOrEmpty()) {
            DeviceSettingsCache.iw36Settings?.location ?: 0
        } else {
            DeviceSettingsCache.iw36SettingsCopy?.location ?: 0
        }
        // Interval is stored in seconds and shown in minutes
        val selectedValue = if (locationInterval > 600) {
            locationInterval / 60
        } else {
            10
        }
        // The ruler spans 10 to 480 minutes in steps of 10.
        viewBinding.intervalRulerView.setValues(
            10F,
            480F,
            selectedValue,
            10F,
            6
        )
        viewBinding.minute.text = selectedValue.toString()
        // A stored interval of 0 means upload is off.
        setLocationEnabled(locationInterval != 0)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The map view needs the fragment's lifecycle forwarded to it; onResume, onPause and
        // onDestroyView do the same for the matching events.
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onResume() {
        viewBinding.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun initObserver() {
        val latitude = if (arg1Value.isNullOrEmpty()) {
            DeviceSettingsCache.iw36Settings?.lat ?: 0.0
        } else {
            DeviceSettingsCache.iw36SettingsCopy?.lat ?: 0.0
        }
        val longitude = if (arg1Value.isNullOrEmpty()) {
            DeviceSettingsCache.iw36Settings?.lon ?: 0.0
        } else {
            DeviceSettingsCache.iw36SettingsCopy?.lon ?: 0.0
        }
        // Missing settings yield 0.0, which skips the map; this test also skips any negative
        // latitude or longitude.
        if (latitude > 0 && longitude > 0) {
            showLocationOnMap(latitude, longitude)
        }
    }

    /**
     * Centers the camera, zooms to level 15, allows only panning and zooming, then draws the icon
     * centered on the point with a translucent circle of 150 metres around it.
     */
    private fun showLocationOnMap(latitude: Double, longitude: Double) {
        val center = LatLng(latitude, longitude)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(center))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15F))
        aMap.uiSettings.isScrollGesturesEnabled = true
        aMap.uiSettings.isZoomGesturesEnabled = true
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        locationMarker =
            aMap.addMarker(
                MarkerOptions()
                    .anchor(0.5F, 0.5F)
                    .position(center)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point)))
        locationCircle = aMap.addCircle(
            CircleOptions()
                .center(center)
                .fillColor(Color.parseColor("#4803A9F4"))
                .strokeWidth(0F)
                .radius(150.0)
        )
    }

    /**
     * Keeps the switch, the interval row and the ruler in the same state; a disabled row is drawn
     * at half opacity.
     */
    private fun setLocationEnabled(isEnable: Boolean) {
        viewBinding.locationSwitch.isChecked = isEnable
        viewBinding.remindIntervalLayout.isEnabled = isEnable
        viewBinding.remindIntervalLayout.alpha = if (isEnable) 1.0f else 0.5f
        viewBinding.intervalRulerView.isEnabled = isEnable
    }

    override fun initBinding(): FragmentFSeriesLocateBinding {
        return FragmentFSeriesLocateBinding.inflate(layoutInflater)
    }
}
