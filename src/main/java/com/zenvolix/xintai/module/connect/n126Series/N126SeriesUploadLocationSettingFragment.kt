/*
 * Screen for a device's location upload: it sets the upload interval, turns it on or off, and asks
 * the device for a fresh position, which it shows on an AMap map. initViews reads the cached
 * settings to fill the interval ruler and the switch. initListeners puts the last known position
 * on the map. The save button sends the interval to the device, and the locate button sends a
 * locate command and then polls device info until a newer fix arrives. The MapView lifecycle calls
 * are passed on from the fragment's own callbacks.
 */
package com.zenvolix.xintai.module.connect.n126Series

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
import app.device.command.DeviceCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isInvalid
import rxhttp.repeat

class N126SeriesUploadLocationSettingFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {

    /**
     * When non-empty, this switches the screen to single-connection mode: it reads
     * n126SettingsCopy instead of n126Settings and queries device info with this value instead of
     * the logged-in user's uid.
     */
    private val arg1: String? by lazy { arguments?.getString("arg1") }

    private var locationMarker: Marker? = null
    private var locationCircle: Circle? = null
    private lateinit var aMap: AMap


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // 消费底部面板的点击事件
        binding.bottomSheet.setOnClickListener { }

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        // Mirrors the ruler into the minute field, dropping any fraction (e.g. 45.7 shows as 45).
        binding.intervalRulerView.setOnValueChangedListener {
            binding.minute.setText(it.toInt().toString())
        }

        binding.saveSetting.setOnClickListener {
            val interval = binding.intervalRulerView.currentValue.toInt()
            val isSingleConnection = !arg1.isNullOrEmpty()
            runTask({
                // The ruler is in minutes and the device takes seconds, so 30 gives 1800; with the
                // switch off 0 is sent instead. On success the result is set before pop so the
                // caller sees RESULT_OK.
                DeviceCommands.setLocationInterval(if (binding.locationSwitch.isChecked) interval * 60 else 0, isSingleConnection)
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = { dismissProgressDialog() })
        }

        binding.locateNow.setOnClickListener {
            val isSingleConnection = !arg1.isNullOrEmpty()
            runTask({
                // Taken before the command is sent, so only a device update at or after this
                // moment counts as a fresh fix.
                val nowTime = System.currentTimeMillis()
                DeviceCommands.sendDnLocation(isSingleConnection)
                var alreadyUpdate = false
                // Mode decides the query: user uid plus cached IMEI normally, or arg1 plus the
                // copy's IMEI in single-connection mode.
                val deviceInfoData = getDeviceInfoRequest(
                    arg1.isNullOrEmpty().let { if (it) UserSession.instance.getUser()?.uid else arg1 },
                    arg1.isNullOrEmpty().let { if (it) DeviceSettingsCache.instance.getDeviceImeiFifth() else DeviceSettingsCache.instance.n126SettingsCopy?.imei }).repeat(5, 4000) {
                    // The predicate given to repeat records whether the reported update time is at
                    // or after nowTime. alreadyUpdate keeps the last result, so after await a
                    // stale position is still rejected below.
                    alreadyUpdate = it.updateTimeInMillis >= nowTime
                    alreadyUpdate
                }.await()
                val lat = deviceInfoData.lat
                val lng = deviceInfoData.lon
                // A fix is shown only when it is newer than the request and both coordinates are
                // present; otherwise the failure tip is shown.
                if (alreadyUpdate && lat != null && lng != null) {
                    Toaster.showText(R.string.locate_device_successful)
                    val latlng = LatLng(lat, lng)
                    // Without a cached location the marker and circle are created here; otherwise
                    // they are moved along with the camera.
                    if (locationMarker == null) {
                        moveToLocation(lat, lng)
                    } else {
                        locationMarker?.position = latlng
                        locationCircle?.center = latlng
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(latlng))
                    }
                } else {
                    Toaster.showText(R.string.location_fail_tip)
                }
            }, null, onStart = { showProgressDialog(R.string.locating_device_plz_wait) }, onFinally = { dismissProgressDialog() })
        }

        // Turning the switch off applies at once. Turning it on first shows the power-consumption
        // tip: the first callback keeps it enabled and the second reverts it to off.
        binding.locationSwitch.setOnClickListener {
            if (!binding.locationSwitch.isChecked) {
                setLocationEnabled(binding.locationSwitch.isChecked)
            } else {
                showAlertOnFragment(R.string.power_consumption_tip, { setLocationEnabled(true) }, {
                    setLocationEnabled(false)
                }, R.string.i_know)
            }
        }
    }

    override fun initListeners() {
        val settings = if (arg1.isNullOrEmpty()) DeviceSettingsCache.instance.n126Settings else DeviceSettingsCache.instance.n126SettingsCopy
        // Missing settings or coordinates become 0.0, which fails the check below, so no marker is
        // drawn.
        val lat = settings?.lat ?: 0.0
        val lng = settings?.lon ?: 0.0
        if (lat > 0 && lng > 0) {
            moveToLocation(lat, lng)
        }
    }

    override fun initViews() {
        this.viewBindingAppBar = binding.appBarBinding
        this.title = R.string.locate_setting
        // aMap is lateinit and moveToLocation and the locate handler use it, so it must be
        // assigned before either runs.
        aMap = binding.mapView.map
        val settings = if (arg1.isNullOrEmpty()) DeviceSettingsCache.instance.n126Settings else DeviceSettingsCache.instance.n126SettingsCopy
        val location = settings?.location
        // location is in seconds. Values of 600 or more are shown in whole minutes, and the ruler
        // range is widened to include them. For 900, minute is 15 and the range becomes 15 to 480
        // starting at 15. For 7200 it is 120 within the default 30 to 480. Invalid values or
        // anything under 600 fall back to 30 minutes with the switch off.
        if (location.isInvalid) {
            binding.intervalRulerView.setRange(30f, 480f, 30f, 10f, 6)
            binding.minute.setText("30")
            setLocationEnabled(false)
        } else {
            if (location!! >= 600) {
                val minute = location / 60
                binding.intervalRulerView.setRange(30f.coerceAtMost(location / 60f), 480f.coerceAtLeast(location / 60f), minute.toFloat(), 10f, 6)
                binding.minute.setText(minute.toString())
                setLocationEnabled(true)
            } else {
                binding.intervalRulerView.setRange(30f, 480f, 30f, 10f, 6)
                binding.minute.setText("30")
                setLocationEnabled(false)
            }
        }
    }

    override fun onDestroyView() {
        // MapView has no lifecycle of its own, so each fragment callback below forwards to it
        // before calling super.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding.mapView.onResume()
        super.onResume()
    }

    private fun moveToLocation(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        // Centres first, then sets a fixed street-level zoom of 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
        aMap.uiSettings.isScrollGesturesEnabled = true
        aMap.uiSettings.isZoomGesturesEnabled = true
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        // Each call adds a new marker and circle and overwrites the stored references. This is why
        // the locate handler only moves the existing ones once locationMarker is set.
        locationMarker = aMap.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point))
        )
        locationCircle = aMap.addCircle(
            CircleOptions()
                .center(latLng)
                .fillColor(Color.parseColor("#4803A9F4"))
                .strokeWidth(0f)
                .radius(150.0)
        )
    }

    private fun setLocationEnabled(isEnable: Boolean) {
        // Sets the switch and the enabled state of the interval controls together; when disabled
        // they are dimmed to half alpha.
        binding.locationSwitch.isChecked = isEnable
        binding.remindIntervalLayout.isEnabled = isEnable
        binding.remindIntervalLayout.alpha = if (isEnable) 1f else 0.5f
        binding.intervalRulerView.isEnabled = isEnable
    }

    override fun initBinding(): FragmentFSeriesLocateBinding = FragmentFSeriesLocateBinding.inflate(layoutInflater)

}
