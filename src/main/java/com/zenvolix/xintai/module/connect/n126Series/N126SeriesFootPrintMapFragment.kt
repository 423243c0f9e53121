/*
 * Shows one day's footprint track on an AMap map, for the session user or for the person
 * identified by arg1, with the same points listed in a bottom sheet. A single Calendar holds the
 * selected day. The date buttons and the calendar dialog change it and call loadFootPrints, which
 * fetches that day's points, fills the adapter and the load state, then redraws markers and a
 * polyline through showFootPrintsOnMap. The markers list is kept in the same order as the adapter
 * items, so a list row can find its marker by position. aMap, adapter and loadService are set in
 * initViews, so the listeners and loaders that use them need initViews to have run first.
 */
package com.zenvolix.xintai.module.connect.n126Series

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
import com.zenlenix.loadinglayout.LoadService
import app.device.command.DeviceCommands
import kotlinx.coroutines.delay
import rxhttp.repeat
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.dayOfMonth
import util.formatMillis
import util.invisible
import util.month
import util.startOfNextDayMillis
import util.year
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class N126SeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {
    /**
     * The selected day, changed in place by the date controls and read by formatDate. It starts at
     * the current time.
     */
    private var calendar = Calendar.getInstance()

    /**
     * When arg1 is null or empty, the session user's own data is used. Otherwise arg1 is the
     * relative lookup key and the request uid, and arg3 goes with it in the device-info request.
     */
    private val arg1: String? by lazy { arguments?.getString("arg1") }
    private val arg2: String? by lazy { arguments?.getString("arg2") }
    private val arg3: String? by lazy { arguments?.getString("arg3") }

    private lateinit var loadService: LoadService<Any>
    /**
     * Rebuilt on every redraw in the same order as the list handed to the adapter, so index n here
     * is the marker for adapter row n.
     */
    private val markers = mutableListOf<Marker>()
    private lateinit var aMap: AMap
    private lateinit var adapter: FootPrintAdapter

    /**
     * Uses the relative stored under arg1 for the avatar and name, and falls back to the session
     * user when arg1 is empty or no row is found. Does nothing if no user is logged in.
     */
    private fun loadUserAvatar() {
        val user = UserSession.user ?: return
        runTask(lifecycleScope) {
            // Plain let rather than ?.let, so a null arg1 reaches isNullOrEmpty and yields a null
            // relative.
            val relative = arg1.let {
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    AppDatabase.getInstance().relativeDao().getRelative(it)
                }
            }
            viewBinding.userAvatar.apply {
                if (relative != null) {
                    bindRelative(relative)
                } else {
                    bindUser(user)
                }
            }
            viewBinding.userName.text = relative?.nickName ?: user.nickName
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFootPrints() {
        // Returns before runTask when no user is logged in, so no progress dialog or state change
        // happens.
        val user = UserSession.user ?: return
        runTask({
            val request = getRequest(
                "/measure/getDaily",
                params = hashMapOf(
                    "date" to formatDate(),
                    "measureItemType" to "footprint",
                    "uid" to (arg1?.takeIf { it.isNotEmpty() } ?: user.uid)
                ),
                enableEncrypt = true,
                enableCache = false,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            val footPrint = request.toParser(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType)).await()
            val footPrints = footPrint.valueList
            // The same list drives the adapter and the map, which keeps adapter positions and
            // markers aligned.
            adapter.setNewInstance(footPrints.toMutableList())
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            // After the map is drawn, the locate button is hidden for past days: for yesterday,
            // the start of the next day is today at midnight, which is earlier than now.
            showFootPrintsOnMap(footPrints)

            // 定位设备按钮，历史日期隐藏，今天显示
            viewBinding.locateNow.visibility =
                if (startOfNextDayMillis(calendar) < System.currentTimeMillis()) View.INVISIBLE else View.VISIBLE

            // 足迹统计：城市数和足迹点数
            viewBinding.footPrintHistory.text = getStringRes(R.string.foot_print_history)
                .format(
                    footPrints.map { it.city }.toSet().size,
                    footPrints.size
                )

            // Set on both the success and the failure path, so the label always shows the
            // calendar's day even when the request fails.
            viewBinding.selectedDate.text = formatDate()
        }, {
            loadService.showCallback(ListErrorCallback::class.java)
            viewBinding.selectedDate.text = formatDate()
        }, {
            // The third and fourth blocks show and dismiss the progress dialog around the request.
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Clears the map and the marker list first. With no points, it centers on the saved
     * AppSettings coordinates at zoom 12. Otherwise it fits all points with 70 px padding, zooms
     * out one level, adds one marker per point and joins them with a polyline.
     */
    private fun showFootPrintsOnMap(posList: List<FootPrintList>) {
        aMap.clear()
        markers.clear()
        if (posList.isEmpty()) {
            val settings = AppSettings
            // The camera moves only when both saved values are zero or more; if not, it stays
            // where it was.
            if (!(settings.lat2 < 0) && !(settings.lng2 < 0)) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                    LatLng(settings.lat2, settings.lng2)
                ))
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12f))
            }
            return
        }
        val latLngList = posList.map { LatLng(it.lat.toDouble(), it.lon.toDouble()) }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngList.boundsOf(), 70))
        aMap.moveCamera(CameraUpdateFactory.zoomBy(-1.0f))
        val startImg = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
        val endImg = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)
        posList.map {
            MarkerOptions()
                .position(LatLng(it.lat.toDouble(), it.lon.toDouble()))
                .icon(if (it.tag == 0) startImg else endImg)
        }.forEach {
            markers.add(aMap.addMarker(it))
        }
        aMap.addPolyline(
            PolylineOptions()
                .addAll(latLngList)
                .zIndex(2f)
                .width(7f)
                .color(getColorCompat(R.color.label_normal))
        )
        // Returning true consumes the tap, so a marker click only recenters the camera on that
        // marker.
        aMap.setOnMarkerClickListener { marker ->
            aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
            true
        }
    }

    /**
     * LatLngBounds.builder needs at least one point; showFootPrintsOnMap calls this only after
     * returning early on an empty list.
     */
    private fun List<LatLng>.boundsOf(): LatLngBounds {
        val builder = LatLngBounds.builder()
        for (lng in this) {
            builder.include(lng)
        }
        return builder.build()
    }

    private fun formatDate(): String {
        return formatMillis(calendar.timeInMillis, "yyyy-MM-dd")
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.previousDate.setOnClickListener {
            // Calendar.add rolls over months and years, so stepping back from the 1st of March
            // gives the last day of February.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }
        viewBinding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }
        viewBinding.selectedDate.setOnClickListener {
            // Taps are ignored when no family id is selected, because the dialog needs it.
            val relativeId = UserSession.selectedFamilyId2 ?: return@setOnClickListener
            val calendar = com.haibin.calendarview.Calendar().apply {
                year = this@N126SeriesFootPrintMapFragment.calendar.year
                // java.util.Calendar months start at 0 and the dialog's calendar starts at 1, so
                // March (2) is passed as 3. The callback below subtracts 1 again.
                month = this@N126SeriesFootPrintMapFragment.calendar.month + 1
                day = this@N126SeriesFootPrintMapFragment.calendar.dayOfMonth
            }
            CalendarDialogFragment.newInstance(
                "",
                relativeId,
                calendar
            ) {
                this@N126SeriesFootPrintMapFragment.calendar.set(it.year, it.month - 1, it.day)
                loadFootPrints()
            }.show(parentFragmentManager, null)
        }
        // Collapses the sheet after 200 ms, waits another 200 ms, moves the camera to the marker
        // at the tapped row's index, then raises that marker above the others 300 ms later.
        adapter.setOnItemClickListener { _, _, position ->
            runTask(lifecycleScope) {
                BottomSheetBehavior.from(viewBinding.bottomSheetLayout).apply {
                    delay(200)
                    state = BottomSheetBehavior.STATE_COLLAPSED
                    delay(200)
                    markers[position].also { marker ->
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
                    }.also { marker ->
                        delay(300)
                        marker.setToTop()
                    }
                }
            }
        }
        BottomSheetBehavior.from(viewBinding.bottomSheetLayout).addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The button is hidden for past days, so sheet movement leaves it untouched then.
                if (viewBinding.locateNow.visibility == View.INVISIBLE) {
                    return
                }
                // The button is disabled only while the sheet is fully expanded.
                viewBinding.locateNow.isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (viewBinding.locateNow.visibility == View.INVISIBLE) {
                    return
                }
                // Fades the button as the sheet opens: an offset of 0 (collapsed) gives alpha 1,
                // 0.5 gives 0.5, and 1 (expanded) gives 0.
                viewBinding.locateNow.alpha = 1 - slideOffset
            }
        })
        viewBinding.locateNow.setOnClickListener {
            runTask({
                // Taken before the command is sent, so only a device update after this tap counts.
                val startTime = System.currentTimeMillis()
                DeviceCommands.sendDnLocation(arg1.isNullOrEmpty().not())
                var updated = false
                // With no arg1, this uses the session uid and the cached device IMEI. Otherwise it
                // uses arg1 and arg3.
                val request = getDeviceInfoRequest(arg1.isNullOrEmpty()
                    .let { if (it) UserSession.user?.uid else arg1 }, arg1.isNullOrEmpty()
                    .let { if (it) DeviceSettingsCache.deviceImei else arg3 })
                // 最多请求5次，每次间隔4000ms，直到设备信息在点击之后更新过
                val data = request.repeat(5, 4000) {
                    // The predicate records whether this response is fresh. With startTime 1000,
                    // an update time of 999 is false and the request is repeated, up to five
                    // times.
                    updated = it.updateTimeInMillis >= startTime
                    updated
                }.await()
                // Reloads the track only when a fresh response also carries both coordinates;
                // anything else shows the failure tip.
                if (updated && data.lat != null && data.lon != null) {
                    loadFootPrints()
                    Toaster.showText(R.string.locate_device_successful)
                } else {
                    Toaster.showText(R.string.location_fail_tip)
                }
            }, null, {
                showProgressDialog(R.string.locating_device_plz_wait)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding {
        return FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // MapView needs onCreate with the saved state before it is used. Its resume, pause and
        // destroy calls are passed on in the overrides below.
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        // The title uses arg2 as the person's name, or the "mine" string when arg2 is absent.
        viewBindingAppBar?.title?.text = getStringRes(R.string.some_one_foot_print)
            .format(arg2 ?: getStringRes(R.string.mine))
        aMap = viewBinding.mapView.map.apply {
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            uiSettings.isRotateGesturesEnabled = false
        }
        adapter = FootPrintAdapter()
        viewBinding.recyclerView.adapter = adapter
        // LoadSir wraps the RecyclerView, so the empty and error views replace the list in place.
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_foot_print_data)
            // The action button is hidden in both the empty and the error views.
            view.findViewById<View>(R.id.action).invisible()
            Unit
        }
        loadService.setCallBack(ListErrorCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.errorText).setText(R.string.network_weak)
            view.findViewById<View>(R.id.action).invisible()
            Unit
        }
    }

    override fun initListeners() {
        // Starts the first loads, for the current day since calendar begins at now.
        loadUserAvatar()
        loadFootPrints()
    }

    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        viewBinding.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        viewBinding.mapView.onPause()
        super.onPause()
    }
}
