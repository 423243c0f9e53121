/*
 * Shows an F-series device's last known position on an AMap map and lets the user switch periodic
 * location upload on or off, pick the upload interval in minutes, and ask for an immediate locate.
 * Stored values come from DeviceSettingsCache: fSettings when arg1 is empty, fSettingsCopy
 * otherwise. arg1 also decides whose user id and which IMEI a locate refresh uses. initViews sets
 * up the ruler and switch from the stored interval, initListeners places the marker, and the save
 * and locate buttons run their requests through runTask with a progress dialog shown until they
 * finish.
 */
package com.zenvolix.xintai.module.connect.fSeries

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
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import rxhttp.repeat
import app.util4.Toaster
import toast.isNull
import app.config.DeviceCommandService
import kotlin.math.max
import kotlin.math.min

/**
 * 用以设置F系列的上传位置和间隔
 */
class FSeriesUploadLocationSettingFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {
    /**
     * A non-empty value selects the fSettingsCopy path everywhere and is passed to the upload,
     * locate and device-info calls as the uid flag.
     */
    private val arg1: String? by lazy { arguments?.getString("arg1") } //用户Id

    private val arg2: String? by lazy { arguments?.getString("arg2") }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // An empty listener makes the sheet clickable, so taps on it are consumed there rather
        // than reaching views beneath it.
        viewBinding.bottomSheet.setOnClickListener { }
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.intervalRulerView.setOnValueChangedListener {
            viewBinding.minute.text = it.toInt().toString()
        }
        viewBinding.saveSetting.setOnClickListener {
            // The interval is sent in seconds, and 0 means the switch is off. For example, 30 on
            // the ruler sends 1800. The result and pop only happen if uploadInterval returns
            // without throwing.
            val selMinute = viewBinding.intervalRulerView.currentValue.toInt()
            val isUid = !arg1.isNullOrEmpty()
            runTask(
                this,
                block = {
                    DeviceCommandService.uploadInterval(if (viewBinding.locationSwitch.isChecked) selMinute * 60 else 0, isUid)
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                },
                onStart = {
                    showProgressDialog(R.string.operating)
                },
                onFinally = {
                    dismissProgressDialog()
                }
            )
        }
        viewBinding.locateNow.setOnClickListener {
            // The timestamp is taken before the locate command so that only a position reported
            // after this tap counts as fresh.
            runTask(
                owner = this,
                block = {
                    val ts = System.currentTimeMillis()
                    val uid = !arg1.isNullOrEmpty()
                    DeviceCommandService.queryCredit(uid) //马上定位
                    var isUpdated = false
                    getDeviceInfoRequest(
                        if (uid) arg1 else UserSession.instance.user?.uid,
                        if (uid) DeviceSettingsCache.instance.fSettingsCopy?.imei else DeviceSettingsCache.instance.deviceImeiEleventh
                    ).repeat(5, 4 * 1000) {
                        // isUpdated keeps the outcome of the last response checked. It decides
                        // below whether that response is used, so an old position is reported as a
                        // failure.
                        isUpdated = it.updateTimeInMillis >= ts
                        isUpdated
                    }.await().let {
                        if (isUpdated && it.lat != null && it.lon != null) {
                            Toaster.showText(R.string.locate_device_successful)
                            val localLatLng = LatLng(it.lat!!, it.lon!!)
                            // The marker and circle stay null if no starting position was drawn.
                            // In that case only the camera moves.
                            locationMarker?.position = localLatLng
                            accuracyCircle?.center = localLatLng
                            aMap.moveCamera(CameraUpdateFactory.newLatLng(localLatLng))
                        } else {
                            Toaster.showText(R.string.location_fail_tip)
                        }
                    }
                },
                onStart = {
                    showProgressDialog(R.string.locating_device_plz_wait)
                },
                onFinally = {
                    dismissProgressDialog()
                }
            )
        }
        // The switch has already toggled when this runs. Turning it off applies at once. Turning
        // it on first shows the power-consumption alert, where confirm keeps it on and cancel sets
        // it back to off.
        viewBinding.locationSwitch.setOnClickListener {
            if (!viewBinding.locationSwitch.isChecked) {
                setLocationEnabled(viewBinding.locationSwitch.isChecked)
            } else {
                showAlertOnFragment(messageRes = R.string.power_consumption_tip, confirm = { setLocationEnabled(true) }, cancel = { setLocationEnabled(false) }, yesRes = R.string.i_know)
            }
        }
    }

    override fun initListeners() {
        val lat: Double = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.instance.fSettings?.lat
        } else {
            DeviceSettingsCache.instance.fSettingsCopy?.lat
        } ?: 0.0
        val lng: Double = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.instance.fSettings?.lon
        } else {
            DeviceSettingsCache.instance.fSettingsCopy?.lon
        } ?: 0.0

        // Missing values fall back to 0.0, which skips drawing. The check also skips any zero or
        // negative latitude or longitude.
        if (lat > 0 && lng > 0) {
            showLocation(lat, lng)
        }
    }

    /**
     * This is set in initViews and must be set before showLocation or the locate callback touches
     * it.
     */
    lateinit var aMap: AMap
    /**
     * Both stay null until showLocation adds them.
     */
    var locationMarker: Marker? = null
    var accuracyCircle: Circle? = null
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitleRes(R.string.locate_setting)
        aMap = viewBinding.mapView.map
        // The stored value is in seconds, matching what save sends.
        val location: Int? = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.instance.fSettings?.location
        } else {
            DeviceSettingsCache.instance.fSettingsCopy?.location
        }
        if (location.isNull()) {
            //关闭定位
            viewBinding.intervalRulerView.setRange(30f, 480f, 30f, 10f, 6)
            viewBinding.minute.text = "30"
            setLocationEnabled(false)
        } else if (location.isNull().not()) {
            // Values of 600 or more turn the switch on. For example, 1800 gives 30 minutes and a
            // range of 30 to 480. A value of 900 gives 15, so the minimum drops to 15. A value of
            // 36000 gives 600, so the maximum grows to 600. Anything below 600, including the 0 a
            // save sends when switched off, uses the default of 30 and turns the switch off.
            if (location!! >= 600) {
                //开启定位
                val rulerViewMin = location / 60
                val minVal = min(30f, location.toFloat() / 60f)
                val maxVal = max(480f, location / 60f)
                // The third argument matches the number written to minute in every branch.
                viewBinding.intervalRulerView.setRange(minVal, maxVal, rulerViewMin.toFloat(), 10f, 6)
                viewBinding.minute.text = rulerViewMin.toString()
                setLocationEnabled(true)
            } else {
                //关闭定位
                viewBinding.intervalRulerView.setRange(30f, 480f, 30f, 10f, 6)
                viewBinding.minute.text = "30"
                setLocationEnabled(false)
            }
        } else {
            //关闭定位
            viewBinding.intervalRulerView.setRange(30f, 480f, 30f, 10f, 6)
            viewBinding.minute.text = "30"
            setLocationEnabled(false)
        }
        if (arg2?.contains("f6", ignoreCase = true) != true && DeviceSettingsCache.instance.isF6Device) {
            arg1
        }
    }

    override fun onDestroyView() {
        // The map view is released before the fragment tears down its views.
        viewBinding.mapView.onDestroy();
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The map view receives the saved state here, and its pause and resume calls are forwarded
        // below.
        viewBinding.mapView.onCreate(savedInstanceState);
        super.onLazyInitView(savedInstanceState)
    }

    override fun onPause() {
        viewBinding.mapView.onPause();
        super.onPause()
    }

    override fun onResume() {
        viewBinding.mapView.onResume()
        super.onResume()
    }

    private fun showLocation(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng)) // 移动地图，将该位置显示在地图中心
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f)) //地图缩放
        aMap.uiSettings.isScrollGesturesEnabled = true // 允许滑动手势操作地图。
        aMap.uiSettings.isZoomGesturesEnabled = true //允许缩放手势操作地图。
        aMap.uiSettings.isZoomControlsEnabled = false // 设置地图默认的缩放按钮（“+”、“-”按钮）是否显示。
        aMap.uiSettings.isRotateGesturesEnabled = false // 设置地图是否可以通过手势旋转。
        aMap.uiSettings.isTiltGesturesEnabled = false // 设置地图是否可以通过手势倾斜
        // The marker icon is anchored at its centre, so its middle sits on the coordinate.
        locationMarker = aMap.addMarker(MarkerOptions().anchor(0.5f, 0.5f).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point)))
        // AMap circle radii are in metres. A stroke width of 0 draws the circle with no outline.
        accuracyCircle = aMap.addCircle(CircleOptions().center(latLng).fillColor(Color.parseColor("#4803A9F4")).strokeWidth(0f).radius(150.0))
    }

    /**
     * The switch is also set here, so the dialog callbacks keep it in step. Save reads the switch
     * to choose between sending the interval and sending 0.
     */
    private fun setLocationEnabled(isEnable: Boolean) {
        viewBinding.locationSwitch.isChecked = isEnable
        viewBinding.remindIntervalLayout.isEnabled = isEnable
        viewBinding.remindIntervalLayout.alpha = if (isEnable) 1f else 0.5f
        viewBinding.intervalRulerView.isEnabled = isEnable
    }

    override fun initBinding(): FragmentFSeriesLocateBinding {
        return FragmentFSeriesLocateBinding.inflate(layoutInflater)
    }
}
