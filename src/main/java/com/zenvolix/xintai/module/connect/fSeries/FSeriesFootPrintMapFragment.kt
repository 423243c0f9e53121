/*
 * Shows one day's footprint track for the session user on an AMap map, or for the uid in arg1 when
 * that is non-empty, with the same points listed in a bottom sheet. initViews sets up the map, the
 * adapter and the empty and error states. initData then loads the avatar and the footprints. The
 * date buttons and the picker change calendar and call loadFootPrints again, which fetches the
 * day, fills the adapter and has showTrack redraw the markers and polyline. The locate button asks
 * the device for a fresh position, polls for it and reloads. The MapView lifecycle is forwarded
 * from the fragment's own callbacks.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.databinding.FragmentFSeriesFootPrintMapBinding
import com.zenvolix.xintai.entity.FootPrint
import com.zenvolix.xintai.entity.FootPrintList
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.module.connect.FootPrintAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlenix.loadinglayout.LoadSir
import app.util4.Toaster
import util.dayOfMonth
import util.formatMillis
import util.invisible
import util.month
import util.startOfNextDayMillis
import util.year
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.config.DeviceCommandService
import rxhttp.repeat
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlinx.coroutines.delay
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FSeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {

    /**
     * Holds the day being shown. The previous, next and picker handlers change it in place before
     * reloading, and formatDate reads it for each request.
     */
    var calendar: Calendar = Calendar.getInstance()
    lateinit var loadService: LoadService<Any>
    private val arg1 by lazy { arguments?.getString("arg1") }
    private val arg2 by lazy { arguments?.getString("arg2") }
    private val arg3 by lazy { arguments?.getString("arg3") }
    lateinit var adapter: FootPrintAdapter
    lateinit var aMap: AMap

    /**
     * Filled in the same order as the list handed to the adapter, so a row position is also an
     * index into this list. It is cleared together with the map on each redraw.
     */
    private val markers = mutableListOf<Marker>()

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        viewBindingAppBar?.title?.run {
            // The title is filled with arg2, or with the "mine" string when arg2 is absent.
            text = String.format(
                getStringRes(R.string.some_one_foot_print),
                (arg2 ?: getStringRes(R.string.mine))
            )
        }
        aMap = viewBinding.mapView.map
        with(aMap) {
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            uiSettings.isRotateGesturesEnabled = false
        }
        adapter = FootPrintAdapter()
        viewBinding.recyclerView.adapter = adapter
        // Registering the recycler view lets the empty and error layouts replace it.
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)
        // The empty and error layouts both hide their action view, so neither offers a retry.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_foot_print_data)
            view.findViewById<View>(R.id.action).invisible()
        }
        loadService.setCallBack(ListErrorCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.errorText).setText(R.string.network_weak)
            view.findViewById<View>(R.id.action).invisible()
        }
    }

    override fun initData() {
        loadUserAvatar()
        loadFootPrints()
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.previousDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }
        viewBinding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }
        viewBinding.selectedDate.setOnClickListener {
            // Without a selected family id, the picker is not opened.
            val readFamilyId = UserSession.selectedFamilyId2 ?: return@setOnClickListener
            val todayDate = com.haibin.calendarview.Calendar()
            todayDate.year = calendar.year
            // Calendar months are zero-based and the picker's months are one-based. March is 2
            // here and 3 in the picker, and the callback subtracts 1 again.
            todayDate.month = calendar.month + 1
            todayDate.day = calendar.dayOfMonth
            CalendarDialogFragment.newInstance("", readFamilyId, todayDate) { data ->
                calendar.set(data.year, data.month - 1, data.day)
                loadFootPrints()
            }.show(parentFragmentManager, null)
        }
        adapter.setOnItemClickListener { adapter1, view, position ->
            onFootPrintClick(
                adapter1,
                view,
                position
            )
        }
        BottomSheetBehavior.from(viewBinding.bottomSheetLayout).addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // The button is invisible for days that are already over, so sliding must not
                    // fade or enable it.
                    if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                    // Collapsed (offset 0) gives alpha 1, half open (0.5) gives 0.5, and fully
                    // expanded (1) gives 0.
                    viewBinding.locateNow.alpha = 1 - slideOffset
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                    // The button is disabled only while the sheet is fully expanded.
                    viewBinding.locateNow.isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
                }
            }
        )
        viewBinding.locateNow.setOnClickListener {
            runTask({
                // The time is taken before the query, so only a report made after this tap counts
                // as updated.
                val timeMillis = System.currentTimeMillis()
                // The argument is true when another uid from arg1 is being viewed.
                DeviceCommandService.queryCredit(!arg1.isNullOrEmpty())
                var isUpdated = false
                // The user's own view uses the session uid and the cached IMEI. Otherwise arg1 and
                // arg3 are used.
                val uid = if (arg1.isNullOrEmpty()) {
                    UserSession.user?.uid
                } else {
                    arg1
                }
                val imei = if (arg1.isNullOrEmpty()) {
                    DeviceSettingsCache.deviceImeiEleventh
                } else {
                    arg3
                }
                // Poll until the device reports a location newer than this request
                val result = getDeviceInfoRequest(uid, imei).repeat(5L, 4000L) {
                    // The lambda stores whether this response is new enough and returns the same
                    // flag to repeat, so isUpdated reflects the last response checked.
                    isUpdated = it.updateTimeInMillis >= timeMillis
                    isUpdated
                }.await()
                // Success needs both a fresh report and non-null coordinates. The reload then
                // redraws the track with the new point.
                if (isUpdated &&
                    result.lat != null &&
                    result.lon != null
                ) {
                    loadFootPrints()
                    Toaster.showMessage(R.string.locate_device_successful)
                } else {
                    Toaster.showMessage(R.string.location_fail_tip)
                }
            }, null, {
                // The progress dialog is shown when the task starts and dismissed in its final
                // block.
                showProgressDialog(R.string.locating_device_plz_wait)
            }, {
                dismissProgressDialog()
            })
        }
    }

    private fun loadUserAvatar() {
        // With no session user, nothing is shown.
        val user = UserSession.user ?: return
        lifecycleScope.runTask {
            // The relative is looked up in the local database by arg1. If arg1 is empty or no row
            // is found, the session user's avatar and nickname are used instead.
            val relative = if (arg1.isNullOrEmpty()) {
                null
            } else {
                AppDatabase.instance.relativeDao().getRelative(arg1!!)
            }
            viewBinding.userAvatar.run {
                if (relative != null) {
                    bindRelative(relative)
                } else {
                    bindUser(user)
                }
            }
            viewBinding.userName.text =
                if (relative != null) relative.nickName else user.nickName
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFootPrints() {
        // With no session user, nothing is loaded, even when arg1 names another uid.
        val user = UserSession.user ?: return
        runTask({
            val params = hashMapOf(
                "date" to formatDate(),
                "measureItemType" to "footprint",
                "uid" to (arg1?.takeIf { it.isNotEmpty() } ?: user.uid)
            )
            val r = getRequest(
                "/measure/getDaily",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType))
                .await()
            val posList = r.valueList
            adapter.setNewInstance(posList.toMutableList())
            // An empty day shows the empty layout in place of the list.
            if (adapter.itemCount == 0) loadService.showCallback(
                ListEmptyCallback::class.java
            ) else loadService.showSuccess()
            showTrack(posList)

            // Locating is only offered for days that are not yet over
            viewBinding.locateNow.visibility =
                if (calendar.startOfNextDayMillis() < System.currentTimeMillis()) View.INVISIBLE else View.VISIBLE

            // Counts distinct cities. Five points in two cities format as 2 cities and 5 points.
            val citiesCount = posList.map { it.city }.toSet().size
            viewBinding.footPrintHistory.text =
                String.format(
                    getStringRes(R.string.foot_print_history),
                    citiesCount,
                    posList.size
                )
            viewBinding.selectedDate.text = formatDate()
        }, {
            // On failure, the error layout is shown. The date label is still set, so it names the
            // day that was requested.
            loadService.showCallback(
                ListErrorCallback::class.java
            )
            viewBinding.selectedDate.text = formatDate()
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })

    }

    private fun formatDate(): String {
        return calendar.timeInMillis.formatMillis("yyyy-MM-dd")
    }

    private fun showTrack(data: List<FootPrintList>) {
        // Map overlays and markers are cleared together, so marker indices stay aligned with
        // adapter rows.
        aMap.clear()
        markers.clear()
        if (data.isEmpty()) {
            val appSettings = AppSettings
            // A negative cached coordinate counts as no known position, and the camera is then
            // left where it is.
            if (appSettings.lat2 < 0.0 || appSettings.lng2 < 0.0) return
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                LatLng(
                    appSettings.lat2,
                    appSettings.lng2
                )
            ))
            // With no points, the map is centred on the cached position at zoom 12.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12f))
            return
        }
        val list = data.map { LatLng(it.lat.toDouble(), it.lon.toDouble()) }
        // The camera fits every point with 70 pixels of padding, then zooms out one more level for
        // extra margin.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(list), 70))
        aMap.moveCamera(CameraUpdateFactory.zoomBy(-1f))

        val passPointRes = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
        val stayPointRes = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)

        data.forEach {
            val markerOptions = MarkerOptions().position(LatLng(it.lat.toDouble(), it.lon.toDouble()))
            // Tag 0 gets the pass-point icon, and any other tag gets the stay-point icon.
            val passPoint = it.tag == 0
            markerOptions.icon(if (passPoint) passPointRes else stayPointRes)
            val marker = aMap.addMarker(markerOptions)
            markers.add(marker)
        }
        // The line joins the points in list order, drawn at zIndex 2.
        aMap.addPolyline(
            PolylineOptions()
                .addAll(list)
                .zIndex(2.0f)
                .width(7f)
                .color(getColorCompat(R.color.label_normal))
        )
        // The listener is set again on every redraw and centres the map on the tapped marker.
        aMap.setOnMarkerClickListener {
            moveCameraToMarker(aMap, it)
        }
    }

    private fun moveCameraToMarker(aMap: AMap, marker: Marker): Boolean {
        aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        // Returning true marks the click as handled.
        return true
    }

    /**
     * Looks up the marker at the tapped row's position, so it depends on markers and the adapter
     * holding the same list.
     */
    private fun onFootPrintClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        lifecycleScope.runTask {
            val bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.bottomSheetLayout)
            // Each step waits in turn: the sheet is collapsed, the map is centred on the marker,
            // and then the marker is raised above the others.
            delay(200)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            delay(200)
            val marker = markers[position]
            aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
            delay(300)
            marker.setToTop()
        }
    }

    /**
     * Called only with a non-empty list, because showTrack returns earlier when there is no data.
     */
    fun boundsOf(list: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.builder()
        for (latLng in list) {
            builder.include(latLng)
        }
        return builder.build()
    }

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding {
        return FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)
    }

    /**
     * The map is destroyed before the fragment's own teardown runs.
     */
    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The map is created here, before the base class's lazy init, which goes on to the view
        // setup.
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

}
