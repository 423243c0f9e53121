/*
 * Shows a device's last known position on an AMap view and lets the user set how often the device
 * reports its location or ask for a fresh fix. A non-empty string argument switches settings reads
 * to getS6SettingsCopy and passes isForSync = true to the repository calls; without it the live
 * s6Settings and the session user's uid are used. initViews fills the interval ruler from the
 * cached interval, and initListeners places a marker and circle at the cached coordinates.
 * startLocating requests a fix, polls device info for a newer report and moves that marker and
 * circle; save writes the chosen interval and returns RESULT_OK.
 */
package com.zenvolix.xintai.module.connect.zxSeries

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.util4.Toaster
import util.gone
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.device4.DeviceRepository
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
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import kotlinx.coroutines.Job
import rxhttp.repeat

class ZxSeriesLocationFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {
    /**
     * 地图上当前位置覆盖层
     */
    private var locationMarker: Marker? = null

    /**
     * Accuracy circle drawn with the marker; like locationMarker it stays null until showLocation
     * runs.
     */
    private var locationCircle: Circle? = null

    override fun initBinding() = FragmentFSeriesLocateBinding.inflate(layoutInflater)

    /**
     * Assigned in initViews from the MapView; showLocation and startLocating use it, so both need
     * initViews to have run first.
     */
    private lateinit var aMap: AMap

    private val argument by lazy {
        arguments?.getString("arg1")
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // A click listener makes the sheet clickable, so it consumes taps instead of passing them
        // to the views underneath.
        viewBinding.bottomSheet.setOnClickListener {
            //Dummy
        }
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.intervalRulerView.setOnValueChangedListener { value ->
            viewBinding.minute.text = "${value.toInt()}"
        }
        viewBinding.saveSetting.setOnClickListener {
            // The value is read when Save is tapped, in the same units shown in the minute label.
            val locationFrequency = viewBinding.intervalRulerView.currentValue.toInt()
            runTask(this, {
                val isForSync = !argument.isNullOrEmpty()
                DeviceRepository.instance.setLocationFrequency(
                    isForSync,
                    locationFrequency
                )
                // Refreshes the cached settings after the write, so later reads of s6Settings or
                // its copy see the new interval.
                DeviceRepository.instance.fetchDeviceSettings()
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        viewBinding.locateNow.setOnClickListener {
            startLocating()
        }
    }

    /**
     * Not cancelable by back or outside touch, so the Cancel button is the only way to close it by
     * hand; that button also cancels locateJob, which stops polling.
     */
    private val loadingDialog: Dialog by lazy {
        val loadingView = View.inflate(supportActivity, R.layout.dialog_loading_progress_with_action, null)
        val dialog = Dialog(supportActivity, R.style.LoadingDialogTheme).apply {
            setContentView(loadingView)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnDismissListener(this@ZxSeriesLocationFragment)
        }
        val dialogWindow = dialog.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        dialogWindow?.attributes = lp
        loadingView.findViewById<TextView>(R.id.progressText).setText(R.string.locating_device_plz_wait)
        loadingView.findViewById<TextView>(R.id.actionProgress).setText(R.string.cancel)
        loadingView.findViewById<View>(R.id.actionProgress)
            .setOnClickListener {
                dialog.dismiss()
                locateJob.cancelJobIfActive()
            }
        return@lazy dialog
    }

    private var locateJob: Job? = null

    /**
     * If showLocation never ran, locationMarker and locationCircle are null, so a successful fix
     * only moves the camera.
     */
    private fun startLocating() {
        loadingDialog.show()
        locateJob = runTask(lifecycleScope, {
            var success = false
            // Captured before requestLocation, so any report stamped at or after the tap counts as
            // fresh; for example, a request at 1000 ms accepts an update time of 1000 ms or later.
            val beginRequestTime = System.currentTimeMillis()
            val isForSync = !argument.isNullOrEmpty()
            DeviceRepository.instance.requestLocation(isForSync)
            // The uid and IMEI pair must come from the same source as isForSync, or the poll would
            // read another device's info.
            val uidImei = if (argument.isNullOrEmpty()) {
                UserSession.instance.user?.uid to DeviceSettingsCache.instance.deviceImeiSixth
            } else {
                argument to DeviceSettingsCache.instance.getS6SettingsCopy()?.imei
            }
            val deviceInfoRequest = getDeviceInfoRequest(uidImei.first, uidImei.second)
            // Poll up to 5 times, 4s apart, until the device reports a location newer than the request
            val task = deviceInfoRequest.repeat(5, 4_000L) { info ->
                success = info.updateTimeInMillis >= beginRequestTime
                return@repeat success
            }
            val locationInfo = task.await()
            loadingDialog.dismiss()
            // The same failure toast covers a report that never became newer than the request and
            // a report without coordinates.
            if (!success || locationInfo.lat == null || locationInfo.lon == null) {
                Toaster.showText(R.string.location_fail_tip)
            } else {
                Toaster.showText(R.string.locate_device_successful)
                val latLng = LatLng(locationInfo.lat!!, locationInfo.lon!!)
                locationMarker?.position = latLng
                locationCircle?.center = latLng
                aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            }
        })
    }

    override fun initListeners() {
        // Coordinates of 0.0 or below, including the 0.0 default for a missing value, count as
        // unknown and draw nothing.
        val lat = if (!argument.isNullOrEmpty()) {
            DeviceSettingsCache.instance.getS6SettingsCopy()?.lat ?: 0.0
        } else {
            DeviceSettingsCache.instance.s6Settings?.lat ?: 0.0
        }
        val lon = if (!argument.isNullOrEmpty()) {
            DeviceSettingsCache.instance.getS6SettingsCopy()?.lon ?: 0.0
        } else {
            DeviceSettingsCache.instance.s6Settings?.lon ?: 0.0
        }
        if (lat > 0.0 && lon > 0.0) {
            showLocation(lat, lon)
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitleRes(R.string.locate_setting)
        val locateNow = viewBinding.locateImmediatelyLayout
        locateNow.gone()
        aMap = viewBinding.mapView.map
        val interval = if (!argument.isNullOrEmpty()) {
            DeviceSettingsCache.instance.getS6SettingsCopy()?.location ?: 0
        } else {
            DeviceSettingsCache.instance.s6Settings?.location ?: 0
        }
        // The cached interval is divided by 60 to get minutes: 3600 gives 60, which is in range
        // and used; 0 or 30000 (500 min) fall back to 30.
        val minute = interval / 60
        var i = 30
        if (minute in 15..480) {
            i = minute
        }
        // The ruler runs from 15 to 480 in steps of 15, matching the range the cached value is
        // checked against.
        viewBinding.intervalRulerView.setupRuler(
            15F,
            480F,
            i.toFloat(),
            15F,
            4
        )
        viewBinding.minute.text = "$i"

        viewBinding.locationType.setText(R.string.use_gps)
    }

    /**
     * The MapView gets each lifecycle call before the base class handles it.
     */
    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * The MapView must receive onCreate with the saved state before it can draw.
     */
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

    private fun showLocation(lat: Double, lon: Double) {
        val latLng = LatLng(lat, lon)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        // Centers first, then zooms to level 15; the second call keeps the new center.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15F))
        aMap.uiSettings.run {
            isScrollGesturesEnabled = true
            isZoomGesturesEnabled = true
            isZoomControlsEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
        }
        // Anchoring at 0.5, 0.5 centers the icon on the point.
        locationMarker = aMap.addMarker(
            MarkerOptions()
                .anchor(0.5F, 0.5F)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point))
        )
        // AMap circle radii are in meters, so this draws a 150 m area around the point.
        locationCircle = aMap.addCircle(
            CircleOptions()
                .center(latLng)
                .fillColor(Color.parseColor("#4803A9F4"))
                .strokeWidth(0F)
                .radius(150.0)
        )
    }
}
