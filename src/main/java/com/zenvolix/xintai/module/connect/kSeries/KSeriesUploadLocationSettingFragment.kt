/*
 * Shows a K-series device's stored position on an AMap map and lets the user pick a location
 * upload interval in minutes on a ruler. The interval is read from cached K settings in initViews
 * and the position in initListeners. On save, the minutes are converted to seconds, or 0 when the
 * location switch is off, and sent to the device. The fragment then returns RESULT_OK and pops. A
 * non-empty arg1 selects the settings copy and sets the send flag.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import app.device2.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import app.util4.gone
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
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

@Deprecated("see KSeriesUploadDataSettingFragment")
class KSeriesUploadLocationSettingFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {

    /**
     * Each showLocation call adds a new marker and circle and overwrites these references.
     */
    var locationMarker: Marker? = null
    var accuracyCircle: Circle? = null

    private lateinit var aMap: AMap
    /**
     * Null or empty reads getKSettings; any other value reads getKSettingsCopy.
     */
    private val arg1 by lazy {
        arguments?.getString("arg1")
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

        // Consume clicks on the bottom sheet
        viewBinding.bottomSheet.setOnClickListener { }
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.intervalRulerView.onValueChangedListener = {
            viewBinding.minute.text = "${it.toInt()}"
        }
        viewBinding.saveSetting.setOnClickListener {
            val value = viewBinding.intervalRulerView.getCurrentValue().toInt()
            // True only when arg1 is non-empty, matching the copy branch used for reading.
            val mainThread = (arg1?.isNotEmpty() == true)
            // The progress dialog is shown by the third lambda and dismissed by the fourth around
            // the send.
            runTask({
                // Minutes become seconds, for example 30 becomes 1800; a switched-off location
                // sends 0.
                DeviceCommands.instance.sendUploadInterval(
                    if (viewBinding.locationSwitch.isChecked) value * 60 else 0,
                    mainThread
                )
                // The result is set before pop so the caller receives RESULT_OK.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showMessage(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initListeners() {
        val device = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.instance.getKSettings()
        } else {
            DeviceSettingsCache.instance.getKSettingsCopy()
        }
        val lat = device?.lat ?: 0.0
        val lon = device?.lon ?: 0.0
        // Missing settings default to 0.0, so no marker is drawn; any zero or negative coordinate
        // is also skipped.
        if (lat > 0 && lon > 0) {
            showLocation(lat, lon)
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        titleRes = R.string.locate_setting
        viewBinding.locateImmediatelyLayout.gone()
        viewBinding.locateNow.gone()
        // showLocation uses aMap, so this assignment must happen before it runs.
        aMap = viewBinding.mapView.map

        val device = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.instance.getKSettings()
        } else {
            DeviceSettingsCache.instance.getKSettingsCopy()
        }
        // Stored in seconds, defaulting to 1800; integer division truncates, so 90 seconds shows
        // as 1 minute.
        val interval = device?.location ?: 30 * 60
        val step = 10F
        val minValue = 1F
        val maxValue = 100F
        val noteCount = 6
        val value = (interval / 60).toFloat()
        // The ruler spans 1 to 100 minutes with step 10 and six notes.
        viewBinding.intervalRulerView.configure(
            minValue, maxValue,
            value, step, noteCount
        )
        viewBinding.minute.text = "${value.toInt()}"
    }

    fun showLocation(lat: Double, lon: Double) {
        val location = LatLng(lat, lon)
        // The camera centres on the point first, then zooms to level 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(location))
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
        //设置允许移动地图、缩放地图手势
        val uiSettings: UiSettings = aMap.uiSettings
        uiSettings.isScrollGesturesEnabled = true
        uiSettings.isZoomGesturesEnabled = true
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false

        // Anchor 0.5, 0.5 puts the icon's centre on the coordinate.
        locationMarker = aMap.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point))
        )

        // Draws a fixed 150-metre translucent circle with no outline around the point.
        accuracyCircle = aMap.addCircle(
            CircleOptions()
                .center(location)
                .fillColor(Color.parseColor("#4803A9F4"))
                .strokeWidth(0f)
                .radius(150.0)
        )
    }

    override fun onDestroyView() {
        // The MapView must get each lifecycle call; onCreate is forwarded in onLazyInitView.
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onPause() {
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        viewBinding.mapView.onResume()
        super.onResume()
    }


    override fun initBinding(): FragmentFSeriesLocateBinding {
        return FragmentFSeriesLocateBinding.inflate(layoutInflater)
    }
}
