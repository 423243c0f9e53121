/*
 * Lets the user set how often an M3-series device uploads its location, and shows the last known
 * position on an AMap view. Settings come from DeviceSettingsCache: the live settings when arg1 is
 * empty, the copy otherwise, and the same test sets the self-mode flag on save. initViews assigns
 * aMap and reads the stored interval and on/off state. initListeners then uses aMap to draw the
 * saved coordinates, and initData wires the picker, switch and save button. The MapView lifecycle
 * is forwarded from the fragment's own callbacks.
 */
package com.zenvolix.xintai.module.connect.m3Series

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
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
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentM3SeriesLocateBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.device.settings.DeviceSettingsRepository
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.gone

/**
 * 上传位置坐标频率
 */
class M3SeriesUploadLocationSettingFragment :
    CommonVBFragment<FragmentM3SeriesLocateBinding>() {
    private var locationMarker: Marker? = null
    private var locationCircle: Circle? = null
    /**
     * Stored interval value; only 3600 (one-hour label) or 7200 (two-hour label) is ever assigned.
     */
    private var interval = 0
    /**
     * Assigned in initViews; showLocation throws if it runs before that.
     */
    lateinit var aMap: AMap
    private val arg1: String? by lazy { arguments?.getString("arg1") }


    override fun initBinding(): FragmentM3SeriesLocateBinding {
        return FragmentM3SeriesLocateBinding.inflate(LayoutInflater.from(this.requireContext()))
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        titleRes = R.string.locate_setting
        aMap = viewBinding.mapView.map
        val arg = arg1
        val location = if (arg.isNullOrEmpty()) {
            DeviceSettingsCache.getM3Settings()?.location
        } else {
            DeviceSettingsCache.getM3SettingsCopy()?.location
        }
        // Unknown values fall back to 3600 while still deciding the switch state, e.g. 1800 gives
        // interval 3600 with the switch on, and 0 or null gives 3600 with the switch off.
        interval = if (location == 3600 || location == 7200) location else 3600
        if (interval == 3600) viewBinding.locationInterval.setText(R.string.one_hour)
        if (interval == 7200) viewBinding.locationInterval.setText(R.string.two_hour)
        setLocationEnabled((location ?: 0) > 0)

        viewBinding.locateNow.gone()
    }

    override fun initListeners() {
        val arg = arg1
        val lat = if (arg.isNullOrEmpty()) {
            DeviceSettingsCache.getM3Settings()?.lat ?: 0.0
        } else {
            DeviceSettingsCache.getM3SettingsCopy()?.lat ?: 0.0
        }
        val lon = if (arg.isNullOrEmpty()) {
            DeviceSettingsCache.getM3Settings()?.lon ?: 0.0
        } else {
            DeviceSettingsCache.getM3SettingsCopy()?.lon ?: 0.0
        }
        // Coordinates missing from the cache read as 0.0, so nothing is drawn; any zero or
        // negative latitude or longitude is skipped too.
        if (lat > 0 && lon > 0)
            showLocation(lat, lon)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // An empty listener makes the sheet clickable, so taps on it are consumed.
        viewBinding.bottomSheet.setOnClickListener { }
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        //提醒时间
        viewBinding.remindIntervalLayout.setOnClickListener {
            val intervals = mutableListOf(R.string.one_hour, R.string.two_hour)
            ListDialogFragment(
                intervals,
                {
                    viewBinding.locationInterval.setText(intervals[it])
                    // Picker index maps back to seconds in the same order as the intervals list:
                    // index 0 gives 3600, anything else gives 7200.
                    interval = if (it == 0) 3600 else 7200
                },
                { getStringRes(it) }
            ).apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, this::class.java.simpleName)
        }
        viewBinding.saveSetting.setOnClickListener {
            val arg = arg1
            // Same test that chose the copied settings in initViews, so the save goes to the mode
            // the values were read from.
            val isSelfMode = !arg.isNullOrEmpty()
            runTask({
                // A switched-off state is sent as 0, which initViews reads back as disabled
                // because it is not above zero.
                val locInfo = if (viewBinding.locationSwitch.isChecked) interval else 0
                DeviceSettingsRepository.sendLocationInterval(isSelfMode, locInfo)
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        // The click has already toggled the switch. Turning it off applies at once, while turning
        // it on waits for the power-consumption alert. The alert's second callback sets the switch
        // back to off.
        viewBinding.locationSwitch.setOnClickListener {
            if (!viewBinding.locationSwitch.isChecked) {
                setLocationEnabled(viewBinding.locationSwitch.isChecked)
            } else {
                showAlertOnFragment(
                    R.string.power_consumption_tip,
                    {
                        setLocationEnabled(true)
                    },
                    {
                        setLocationEnabled(false)
                    },
                    R.string.i_know
                )
            }
        }
    }


    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // MapView needs onCreate with the saved state before it can draw; the later lifecycle
        // callbacks mirror the fragment's own.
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

    private fun showLocation(lat: Double, lon: Double) {
        val point = LatLng(lat, lon)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(point))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f))
        aMap.uiSettings.isScrollGesturesEnabled = true
        aMap.uiSettings.isZoomGesturesEnabled = true
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        // Anchor (0.5, 0.5) centres the icon on the point rather than putting its bottom edge
        // there.
        locationMarker = aMap.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point))
        )
        // A semi-transparent fill with no outline marks a 150-unit radius around the point.
        locationCircle = aMap.addCircle(
            CircleOptions()
                .center(point)
                .fillColor(Color.parseColor("#4803A9F4"))
                .strokeWidth(0f)
                .radius(150.0)
        )
    }

    private fun setLocationEnabled(isEnable: Boolean) {
        viewBinding.locationSwitch.isChecked = isEnable
        viewBinding.remindIntervalLayout.isEnabled = isEnable
        // Disabled picker is dimmed to half opacity and also ignores clicks.
        viewBinding.remindIntervalLayout.alpha = if (isEnable) 1f else 0.5f
    }

}
