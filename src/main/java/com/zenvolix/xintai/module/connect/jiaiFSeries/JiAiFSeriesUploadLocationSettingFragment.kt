/*
 * Shows and edits a device's location-reporting settings: a GPS switch, a reporting interval in
 * minutes, and a map with the last stored position. Values come from DeviceSettingsCache, using
 * the live JiAi settings when arg1 is null or empty and jiAiCopy otherwise, and the same check
 * sets the flag passed to DeviceCommands. initViews prepares the map, ruler and switch, and
 * initListeners draws a marker and circle if a stored position exists. Saving sends the wake-up
 * alarm and pops the fragment. "Locate now" asks the device for a status report, then polls device
 * info until a report newer than the request arrives and moves the marker to it.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.app.Activity
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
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
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import kotlinx.coroutines.Job
import rxhttp.repeat

class JiAiFSeriesUploadLocationSettingFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {
    /**
     * Both stay null until showLocationOnMap runs, so a locate result only moves the camera when
     * no stored position was drawn.
     */
    private var marker: Marker? = null
    private var circle: Circle? = null
    private lateinit var aMap: AMap
    /**
     * Kept so the loading dialog's cancel action can stop the polling coroutine.
     */
    private var locateJob: Job? = null
    /**
     * Null or empty selects the live settings, the logged-in uid and the second IMEI; any other
     * value selects jiAiCopy and is itself used as the uid.
     */
    private val arg1Lazy = lazy { arguments?.getString("arg1") }
    /**
     * Built once, on first use; back and outside touches cannot close it, so its cancel action is
     * the only way out, and that action also cancels locateJob.
     */
    private val loadingDialogLazy = lazy {
        val contentView = View.inflate(supportActivity, R.layout.dialog_loading_progress_with_action, null)
        val dialog = Dialog(supportActivity, R.style.LoadingDialogTheme)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setOnDismissListener(this)
        val attributes = dialog.window?.attributes
        attributes?.gravity = Gravity.CENTER
        dialog.window?.attributes = attributes
        contentView.findViewById<TextView>(R.id.progressText).setText(R.string.locating_device_plz_wait)
        contentView.findViewById<TextView>(R.id.actionProgress).setText(R.string.cancel)
        contentView.findViewById<TextView>(R.id.actionProgress).setOnClickListener {
            dialog.dismiss()
            locateJob.cancelJobIfActive()
        }
        return@lazy dialog
    }

    private val arg1 get() = arg1Lazy.value
    private val loadingDialog get() = loadingDialogLazy.value

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.bottomSheet.setOnClickListener { }
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        // The ruler reports a float; the label shows it truncated to whole minutes.
        binding.intervalRulerView.setOnValueChangedListener { binding.minute.text = it.toInt().toString() }
        binding.saveSetting.setOnClickListener {
            val intervalMinute = binding.intervalRulerView.currentValue.toInt()
            runTask({
                // The interval goes to the device in seconds, e.g. 30 minutes becomes 1800; the
                // switch state is sent as 1 or 0.
                DeviceCommands.setWakeUpAlarm(if (binding.locationSwitch.isChecked) 1 else 0, intervalMinute * 60, !arg1.isNullOrEmpty())
                // Reached only after setWakeUpAlarm returns, so the caller sees RESULT_OK only
                // once the command has gone through.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        binding.locateNow.setOnClickListener { startLocating() }
        binding.locationSwitch.setOnClickListener {
            // The switch has already toggled when this runs. Turning it off applies at once;
            // turning it on first shows the power-consumption alert and ends checked on confirm,
            // unchecked otherwise.
            if (!binding.locationSwitch.isChecked) {
                setGpsEnabled(binding.locationSwitch.isChecked)
            } else {
                showAlertOnFragment(R.string.power_consumption_tip, {
                    setGpsEnabled(true)
                }, {
                    setGpsEnabled(false)
                }, R.string.i_know)
            }
        }
    }

    override fun initListeners() {
        val lat = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.getJiAiSettings()?.lat ?: 0.0
        } else {
            DeviceSettingsCache.jiAiCopy?.lat ?: 0.0
        }
        val lon = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.getJiAiSettings()?.lon ?: 0.0
        } else {
            DeviceSettingsCache.jiAiCopy?.lon ?: 0.0
        }
        // Missing values default to 0.0, so this skips the map when nothing is stored, but it also
        // skips any zero or negative latitude or longitude.
        if (lat > 0 && lon > 0) {
            showLocationOnMap(lat, lon)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBarBinding
        setTitleRes(R.string.locate_setting)
        aMap = binding.mapView.map
        // The stored interval is in seconds: 3600 becomes 60 minutes, while 0 (missing) or
        // anything outside 15 to 480 falls back to 30 on the ruler and the label.
        val interval = (if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.getJiAiSettings()?.location ?: 0
        } else {
            DeviceSettingsCache.jiAiCopy?.location ?: 0
        }) / 60
        val rationalInterval = if (interval in 15..480) interval else null
        binding.intervalRulerView.setRange(15f, 480f, rationalInterval?.toFloat() ?: 30f, 15f, 4)
        binding.minute.text = "${rationalInterval ?: 30}"
        // Only gpsswitch equal to 1 turns GPS on; a missing value counts as off.
        setGpsEnabled((if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.getJiAiSettings()?.gpsswitch ?: 0
        } else {
            DeviceSettingsCache.jiAiCopy?.gpsswitch ?: 0
        }) == 1)
        binding.locationType.setText(R.string.use_gps)
    }

    override fun onDestroyView() {
        // The map view is driven by hand from the fragment's lifecycle, so each callback is
        // forwarded to it.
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

    /**
     * Centres the camera, then zooms to level 15, and allows only scroll and zoom gestures. Each
     * call adds a new marker and circle.
     */
    private fun showLocationOnMap(lat: Double, lon: Double) {
        val latLng = LatLng(lat, lon)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
        aMap.uiSettings.isScrollGesturesEnabled = true
        aMap.uiSettings.isZoomGesturesEnabled = true
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        marker = aMap.addMarker(MarkerOptions().anchor(0.5f, 0.5f).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point)))
        circle = aMap.addCircle(CircleOptions().center(latLng).fillColor(Color.parseColor("#4803A9F4")).strokeWidth(0f).radius(150.0))

    }

    /**
     * Off also disables the interval controls and dims them to half opacity.
     */
    private fun setGpsEnabled(isEnable: Boolean) {
        binding.locationSwitch.isChecked = isEnable
        binding.remindIntervalLayout.isEnabled = isEnable
        binding.remindIntervalLayout.alpha = if (isEnable) 1f else 0.5f
        binding.intervalRulerView.isEnabled = isEnable

    }

    private fun startLocating() {
        loadingDialog.show()
        locateJob = lifecycleScope.runTask {
            // Taken before the status request so that only reports stamped at or after it count as
            // fresh.
            val time = System.currentTimeMillis()
            DeviceCommands.requestStatusBp16(!arg1.isNullOrEmpty())
            val uid = if (arg1.isNullOrEmpty()) UserSession.getUser()?.uid else arg1
            val imei = if (arg1.isNullOrEmpty()) DeviceSettingsCache.getDeviceImeiSecond() else DeviceSettingsCache.jiAiCopy?.imei
            var isUpdateSuccess = false
            // poll until the device reports data newer than this request
            val newInfo = getDeviceInfoRequest(uid, imei)
                .repeat(5L, 4000L) {
                    // The flag keeps the result for the last response seen, so a stale report
                    // returned by await is treated as a failure below.
                    isUpdateSuccess = (it.updateTimeInMillis >= time)
                    isUpdateSuccess
                }
                .await()
            loadingDialog.dismiss()
            val lat = newInfo.lat
            val lon = newInfo.lon
            // Both a fresh report and non-null coordinates are needed; otherwise the failure tip
            // is shown and the map is left as it was.
            if (isUpdateSuccess && lat != null && lon != null) {
                Toaster.showText(R.string.locate_device_successful)
                val latLng = LatLng(lat, lon)
                marker?.position = latLng
                circle?.center = latLng
                aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            } else {
                Toaster.showText(R.string.location_fail_tip)
            }
        }
    }

    override fun initBinding(): FragmentFSeriesLocateBinding = FragmentFSeriesLocateBinding.inflate(layoutInflater)

}
