/*
 * Shows a device's last known position on an AMap view and lets the user set how often the device
 * reports its location, or ask for a new fix at once. The optional "arg1" argument picks the
 * device kind throughout. When it is present and non-empty, settings come from twSettingsCopy and
 * arg1 is sent as the request id. Otherwise the code uses twSettings, the session user's uid and
 * deviceImeiEighth. initViews binds the map and seeds the interval ruler, initListeners draws the
 * cached position, and the save and locate buttons call DeviceManager, while the map view's
 * lifecycle is forwarded from the fragment's own callbacks.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import ui.gone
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
import device.DeviceManager
import rxhttp.repeat

class TwSeriesLocationFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {

    /**
     * Set only by showLocationOnMap, so it stays null when no cached position was drawn;
     * locateDevice then only moves the camera.
     */
    private var locationMarker: Marker? = null
    private var accuracyCircle: Circle? = null
    /**
     * Assigned in initViews; showLocationOnMap and locateDevice both need it to be set first.
     */
    private lateinit var aMap: AMap

    // 不为空时为 FSeries 设备，为空时为 TwSeries 设备
    private val arg1 by lazy { arguments?.getString("arg1") }

    /**
     * Built on first show. Touch outside and back cannot dismiss it; its cancel action dismisses
     * it and cancels locateJob, which may still be running.
     */
    private val loadingDialog: Dialog by lazy {
        val contentView = View.inflate(supportActivity, R.layout.dialog_loading_progress_with_action, null)
        val dialog = Dialog(supportActivity, R.style.LoadingDialogTheme).apply {
            setContentView(contentView)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnDismissListener(this@TwSeriesLocationFragment)
            val params = window?.attributes
            params?.apply {
                gravity = Gravity.CENTER
            }
            window?.attributes = params
        }
        contentView.findViewById<TextView>(R.id.progressText).setText(R.string.locating_device_plz_wait)
        contentView.findViewById<TextView>(R.id.actionProgress).setText(R.string.cancel)
        contentView.findViewById<TextView>(R.id.actionProgress).setOnClickListener {
            dialog.dismiss()
            cancelJobIfActive(locateJob)
        }
        dialog
    }

    /**
     * Holds the running locate task so the dialog's cancel action can stop it.
     */
    private var locateJob: Job? = null

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // 拦截底部区域的点击
        binding.bottomSheet.setOnClickListener { }
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        // 间隔定位间隔改变时，刷新分钟数
        binding.intervalRulerView.setOnValueChangedListener { value -> binding.minute.text = value.toInt().toString() }
        // 点击保存
        binding.saveSetting.setOnClickListener {
            // The ruler value is read once per click, so moving the ruler while the save runs
            // changes nothing sent.
            val minutes = binding.intervalRulerView.currentValue.toInt()
            runTask({
                val arg1 = this@TwSeriesLocationFragment.arg1
                // arg1 不为空或者不是空字符串, 则为 FSeries
                val isFSeries = !(arg1.isNullOrEmpty())
                // The frequency is written, then settings are reloaded, before the OK result is
                // set and the fragment is popped. The start and finish callbacks show and hide the
                // progress dialog around this work.
                DeviceManager.instance.setLocationFrequency(isFSeries, minutes)
                DeviceManager.instance.loadDeviceSettings()
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        // 点击立即定位
        binding.locateNow.setOnClickListener { locateDevice() }
    }

    override  fun initListeners() {
        val arg1 = this.arg1
        val isFseries = !(arg1.isNullOrEmpty())
        val deviceLatitude = if (isFseries) {
            DeviceSettingsCache.instance.twSettingsCopy?.lat
        } else {
            DeviceSettingsCache.instance.twSettings?.lat
        } ?: 0.0
        val deviceLongitude = if (isFseries) {
            DeviceSettingsCache.instance.twSettingsCopy?.lon
        } else {
            DeviceSettingsCache.instance.twSettings?.lon
        } ?: 0.0
        // Both values must be strictly above zero for a marker and circle to be drawn.
        if (deviceLatitude > 0.0 && deviceLongitude > 0.0) {
            showLocationOnMap(deviceLatitude, deviceLongitude)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBarBinding
        setTitleRes(R.string.locate_setting)
        gone(binding.locateImmediatelyLayout)
        aMap = binding.mapView.map
        val arg1 = this.arg1
        val isFSeries = !(arg1.isNullOrEmpty())
        val deviceLocationFrequency = if (isFSeries) {
            DeviceSettingsCache.instance.twSettingsCopy?.location
        } else {
            DeviceSettingsCache.instance.twSettings?.location
        } ?: 0
        // Integer division by 60: a cached 1800 gives 30 minutes. A value of 90 gives 1 and a
        // missing value gives 0, and both fall outside 5..300, so the ruler starts at 30.
        val minutes = deviceLocationFrequency / 60
        val curMinute = if (minutes in 5..300) minutes else 30
        // The ruler spans 5 to 300 minutes in steps of 5.
        binding.intervalRulerView.setRange(5F, 300F, curMinute.toFloat(), 5F, 10)
        binding.minute.text = curMinute.toString()
        binding.locationType.setText(R.string.use_gps)
    }

    override fun onDestroyView() {
        // The map view is destroyed before the base class tears down the view.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The map view gets onCreate with the saved state before the base class continues lazy
        // setup.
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

    private fun showLocationOnMap(latitude: Double, longitude: Double) {
        val deviceLatLng = LatLng(latitude, longitude)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(deviceLatLng))
        // The zoom is applied after centering, and both camera moves take effect at once without
        // animation.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15F))
        aMap.uiSettings.apply {
            isScrollGesturesEnabled = true
            isZoomGesturesEnabled = true
            isZoomControlsEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
        }
        locationMarker = aMap.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(deviceLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point))
        )
        // A fixed 150-radius circle with no outline, centred on the same point as the marker.
        accuracyCircle = aMap.addCircle(
            CircleOptions()
                .center(deviceLatLng)
                .fillColor(Color.parseColor("#4803A9F4"))
                .strokeWidth(0F)
                .radius(150.0)
        )
    }

    private fun locateDevice() {
        loadingDialog.show()
        locateJob = runTask(lifecycleScope) {
            // The time is taken before the instruction is sent, so only device data updated at or
            // after this moment counts as a new position.
            val beforeInstruction = System.currentTimeMillis()
            val arg1 = this@TwSeriesLocationFragment.arg1
            // arg1 不为空或者不是空字符串, 则为 FSeries
            val isFSeries = !(arg1.isNullOrEmpty())
            DeviceManager.instance.sendInstruction(isFSeries, 1)
            // 设备信息的更新时间不早于发送指令的时间，才算定位到了新的位置
            var updated = false
            // The id and IMEI are chosen by device kind. repeat is given 5 and 4000 with a lambda
            // that records and returns whether the data is fresh, so updated holds the verdict for
            // the last data checked.
            val data = getDeviceInfoRequest((if (isFSeries) arg1 else UserSession.instance.user?.uid),
                    if (isFSeries) DeviceSettingsCache.instance.twSettingsCopy?.imei else DeviceSettingsCache.instance.deviceImeiEighth
                ).repeat(5L, 4_000) { data ->
                updated = data.updateTimeInMillis >= beforeInstruction
                updated
            }.await()
            loadingDialog.dismiss()
            // Success needs fresh data and both coordinates. Otherwise a failure toast is shown
            // and the marker stays where it was.
            if (updated && data.lat != null && data.lon != null) {
                Toaster.showText(R.string.locate_device_successful)
                val latLng = LatLng(data.lat!!, data.lon!!)
                locationMarker?.setPosition(latLng)
                accuracyCircle?.setCenter(latLng)
                aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            } else {
                Toaster.showText(R.string.location_fail_tip)
            }
        }
    }

    override fun initBinding(): FragmentFSeriesLocateBinding {
        return FragmentFSeriesLocateBinding.inflate(layoutInflater)
    }
}
