/*
 * Tracks an outdoor workout on an AMap view: it shows the elapsed-time timer from the host
 * TrainingActivity, follows the device location once a second and draws the route as polylines.
 * Each accepted fix goes into three lists: a small buffer that is smoothed and drawn in batches,
 * the full track for the session, and the shared pathDataList in the companion object. The
 * fragment's lifecycle callbacks are passed on to the map view by hand. The stop button or a
 * SportModeStopEvent ends the session through the activity.
 */
package com.zenvolix.xintai.module.home.sport

import android.graphics.Color
import android.os.Bundle
import app.session2.AppSettings
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGpsTrainingBinding
import com.zenvolix.xintai.entity.SportPathData
import com.zenvolix.xintai.event.SportModeStopEvent
import com.zenvolix.xintai.tools.smoothTrack
import com.zenvolix.xintai.tools.formatHms
import com.zenvolix.xintai.tools.getColorCompat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GpsTrainingFragment : CommonVBFragment<FragmentGpsTrainingBinding>() {

    lateinit var aMap: AMap
    /**
     * Holds fixes not yet drawn; after each draw it keeps only the last drawn point so the
     * segments join.
     */
    var pendingPoints = mutableListOf<LatLng>()
    var allPoints = mutableListOf<LatLng>()
    /**
     * Null until the first valid fix arrives; that first fix is also saved through AppSettings.
     */
    var lastLocation: LatLng? = null

    override fun initViews() {
        LifecycleBus(this)
        // The list lives in the companion object and outlives this fragment, so it is emptied at
        // the start of each session and again when the view is destroyed.
        pathDataList.clear()
        aMap = viewBinding.mapView.map
        aMap.uiSettings.apply {
            isRotateGesturesEnabled = false
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
        }
    }

    override fun initListeners() {
        setupMyLocation()
    }

    override fun initData() {
        (supportActivity as TrainingActivity).elapsedLiveData.observe(this) { elapseTimeSeconds ->
            viewBinding.timer.text = formatHms(elapseTimeSeconds)
        }

        viewBinding.toBackStage.setOnClickListener {
            supportActivity.moveTaskToBack(true)
        }

        viewBinding.stopSportButton.setOnClickListener {
            // The full session track is passed to smoothTrack before the activity's back handling
            // runs.
            allPoints.smoothTrack()
            supportActivity.onBackPressed()
        }
    }

    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        pathDataList.clear()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The map view gets onCreate here, before the pause, resume and save calls below reach it.
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        viewBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinding.mapView.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopEvent(event: SportModeStopEvent) {
        (supportActivity as? TrainingActivity)?.stopSport()
    }

    fun setupMyLocation() {
        // Starts centred on the location stored in AppSettings, before any live fix arrives.
        aMap.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    AppSettings.lat2,
                    AppSettings.lng2
                )
            )
        )
        val style = MyLocationStyle()
            .myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_navigate_arrow))
            .strokeColor(Color.TRANSPARENT)
            .radiusFillColor(Color.TRANSPARENT)
            .interval(1000)
        aMap.myLocationStyle = style
        aMap.isMyLocationEnabled = true
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f))
        aMap.addOnMyLocationChangeListener { location ->
            if (location.latitude == 0.0 || location.longitude == 0.0) {
                return@addOnMyLocationChangeListener
            }
            val latLng = LatLng(location.latitude, location.longitude)
            if (lastLocation == null) {
                lastLocation = latLng
                AppSettings.saveLocation(location.latitude, location.longitude)
            }
            pendingPoints.add(latLng)
            allPoints.add(latLng)
            pathDataList.add(SportPathData(latLng.latitude, latLng.longitude))
            // Draw only once enough points are buffered for smoothing
            if (pendingPoints.size < 4) {
                return@addOnMyLocationChangeListener
            }
            // Reaching here means four buffered points. For example, the first draw needs four
            // fresh fixes; after that the buffer starts with the joining point, so every three new
            // fixes trigger the next segment.
            pendingPoints.smoothTrack()
            if (pendingPoints.isEmpty()) {
                return@addOnMyLocationChangeListener
            }
            aMap.addPolyline(
                PolylineOptions()
                    .addAll(pendingPoints)
                    .width(15f)
                    .color(getColorCompat(R.color.theme))
            )
            // Keep the last drawn point so the next segment connects to it
            lastLocation = pendingPoints.last()
            pendingPoints.clear()
            pendingPoints.add(lastLocation!!)
        }
    }

    override fun initBinding(): FragmentGpsTrainingBinding {
        return FragmentGpsTrainingBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Shared by every instance and readable from outside the fragment; each entry mirrors one
         * accepted fix of the current session.
         */
        val pathDataList = mutableListOf<SportPathData>()
    }
}
