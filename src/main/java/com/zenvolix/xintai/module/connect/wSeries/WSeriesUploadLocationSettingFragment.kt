/*
 * Lets the user set how often a W-series device uploads its location and whether GPS is on, shows
 * its last stored position on an AMap map, and can request an immediate locate. Every read and
 * command branches on whether the fragment argument is empty: empty means the settings come from
 * getWSettings and each DeviceCommands call gets false; otherwise they come from getWSettingsCopy
 * and the flag is true. initViews fills the ruler and switch, initListeners draws the stored
 * position, and initData wires the save and locate buttons, each running through runTask with a
 * progress dialog. The map view's lifecycle is forwarded from the fragment's own callbacks.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.CompoundButton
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
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.device3.DeviceCommands
import rxhttp.repeat
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster

class WSeriesUploadLocationSettingFragment : CommonVBFragment<FragmentFSeriesLocateBinding>() {

    // uid of the device owner; empty when the device belongs to the current user
    private val fragmentArg = lazy { arguments?.getString("arg1") }

    /**
     * Set only by showLocationOnMap; if no stored position was drawn, marker and circle stay null
     * and a later locate only moves the camera.
     */
    var marker: Marker? = null
    var circle: Circle? = null
    lateinit var aMap: AMap

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitleRes(R.string.locate_setting)
        aMap = viewBinding.mapView.map

        // The division by 60 applies to the whole if-expression, so a stored 1800 becomes 30
        // minutes and a missing setting becomes 0.
        val time = if (getArgument().isNullOrEmpty()) {
            DeviceSettingsCache.instance.getWSettings()?.location ?: 0
        } else {
            DeviceSettingsCache.instance.getWSettingsCopy()?.location ?: 0
        } / 60

        // Anything outside 15..480, including the 0 from a missing setting, becomes null and falls
        // back to 30 for both the ruler and the label; for example, a stored 600 gives 10, which
        // shows as 30.
        val currentValue = time.takeIf {
            it in 15..480 // is valid upload minute
        }
        viewBinding.intervalRulerView.setRange(15f, 480f, currentValue?.toFloat() ?: 30f, 15f, 4)
        viewBinding.minute.text = (currentValue ?: 30).toString()
        // The switch is checked only when gpsswitch is exactly 1; missing settings leave it
        // unchecked.
        viewBinding.locationSwitch.isChecked = if (getArgument().isNullOrEmpty()) {
            DeviceSettingsCache.instance.getWSettings()?.gpsswitch == 1
        } else {
            DeviceSettingsCache.instance.getWSettingsCopy()?.gpsswitch == 1
        }
        viewBinding.locationType.setText(R.string.use_gps)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        /*创建地图。这很重要，因为如果地图尚未创建，则其他地图函数无效。*/
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun onPause() {
        // Pause and destroy are forwarded to the map before super, the mirror of onResume, which
        // forwards after super.
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBinding.bottomSheet.setOnClickListener {
            // forbid transparent touch to map view
        }

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.intervalRulerView.setOnValueChangedListener {
            viewBinding.minute.text = it.toInt().toString()
        }

        viewBinding.saveSetting.setOnClickListener {
            // The ruler value is read when the button is clicked and truncated to whole minutes.
            val currentValue = viewBinding.intervalRulerView.currentValue.toInt()
            runTask({
                // The toggle command is sent only after the minute command returns, and the
                // result, toast and pop come only after both.
                DeviceCommands.sendMinuteCmd106(currentValue, getArgument().isNullOrEmpty().not())
                val gpsSwitch = viewBinding.locationSwitch.isChecked.booleanToInt()
                DeviceCommands.sendToggleCmd111(gpsSwitch, getArgument().isNullOrEmpty().not())
                setFragmentResult(Activity.RESULT_OK, null)//通知上页面
                Toaster.toast(R.string.save_successful)
                pop()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

        viewBinding.locateNow.setOnClickListener {
            runTask({
                // Taken before the locate command is sent, so only a report stamped at or after
                // this moment counts as fresh.
                val locationTimestamp = System.currentTimeMillis()
                DeviceCommands.setFeatureOne(getArgument().isNullOrEmpty().not())
                val uid = if (getArgument().isNullOrEmpty()) {
                    UserSession.instance.getUser()?.uid
                } else {
                    getArgument()
                }
                val imei = if (getArgument().isNullOrEmpty()) {
                    DeviceSettingsCache.instance.getDeviceImeiTenth()
                } else {
                    DeviceSettingsCache.instance.getWSettingsCopy()?.imei
                }
                // The predicate accepts a reply only when its update time is not older than the
                // request; 5 and 4000 are passed to rxhttp's repeat as given.
                val data = getDeviceInfoRequest(uid, imei).repeat(5, 4000) {
                    it.updateTimeInMillis >= locationTimestamp
                }.await()
                // Checked again because the awaited reply can still be stale, and both coordinates
                // must be present before the !! below.
                if (data.updateTimeInMillis >= locationTimestamp && data.lat != null && data.lon != null) {
                    Toaster.toast(R.string.locate_device_successful)
                    val locationLatLng = LatLng(data.lat!!, data.lon!!)
                    marker?.position = locationLatLng
                    circle?.center = locationLatLng
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(locationLatLng))
                } else {
                    Toaster.toast(R.string.location_fail_tip)
                }
            }, null, onStart = {
                showProgressDialog(R.string.locating_device_plz_wait)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

        // Only turning the switch on asks for confirmation. Cancelling sets it back to false,
        // which calls this listener again with false, and that call returns at once; confirming
        // sets true on an already checked switch, which does not notify again.
        viewBinding.locationSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            if (isChecked.not()) return@setOnCheckedChangeListener
            showAlertOnFragment(R.string.power_consumption_tip, {
                //confirm
                viewBinding.locationSwitch.isChecked = true
            }, {
                //cancel
                viewBinding.locationSwitch.isChecked = false
            }, yesRes = R.string.i_know)
        }
    }

    override fun initListeners() {
        // Missing settings give 0.0, and the map is drawn only when both coordinates are strictly
        // positive.
        val lat = if (getArgument().isNullOrEmpty()) {
            DeviceSettingsCache.instance.getWSettings()?.lat ?: 0.0
        } else {
            DeviceSettingsCache.instance.getWSettingsCopy()?.lat ?: 0.0
        }
        val lon = if (getArgument().isNullOrEmpty()) {
            DeviceSettingsCache.instance.getWSettings()?.lon ?: 0.0
        } else {
            DeviceSettingsCache.instance.getWSettingsCopy()?.lon ?: 0.0
        }
        if (lat > 0.0 && lon > 0.0) {
            showLocationOnMap(lat, lon)
        }
    }

    /**
     * Centres the camera, zooms to level 15, locks rotation and tilt, then adds the marker and a
     * 150-metre circle. Each call adds a new pair and keeps only the newest references.
     */
    fun showLocationOnMap(latitude: Double, longitude: Double) {
        val locationLatLng = LatLng(latitude, longitude)
        aMap.moveCamera(CameraUpdateFactory.newLatLng(locationLatLng))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15F))
        val mUiSettings = aMap.uiSettings
        mUiSettings.isScrollGesturesEnabled = true //滑动手势
        mUiSettings.isZoomGesturesEnabled = true //放大缩小手势
        mUiSettings.isZoomControlsEnabled = false
        mUiSettings.isRotateGesturesEnabled = false
        mUiSettings.isTiltGesturesEnabled = false//设置地图倾角不可用
        marker = aMap.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(locationLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_real_location_point))
        )
        circle = aMap.addCircle(
            CircleOptions()
                .center(locationLatLng)
                .fillColor(Color.parseColor("#4803A9F4"))
                .strokeWidth(0f)
                .radius(150.0)
        )
    }

    /**
     * The argument is read from the bundle on first use and cached by the lazy.
     */
    fun getArgument() = fragmentArg.value

    override fun initBinding(): FragmentFSeriesLocateBinding {
        return FragmentFSeriesLocateBinding.inflate(layoutInflater)
    }
}
