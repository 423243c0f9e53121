/*
 * Shows one day's footprint track on an AMap map, for the signed-in user or for a family member
 * given by the arguments, with the same points listed in a bottom sheet. The date buttons and the
 * calendar dialog change the shared `calendar`, and each change calls loadFootPrints. That method
 * fetches the day, fills the adapter, switches the LoadService between empty, success and error
 * views, and hands the points to drawTrack to rebuild markers and polyline. `markers` is filled in
 * the same order as the adapter's data, so a list click at position n maps to markers[n].
 * `adapter` and `aMap` are lateinit and assigned in initViews, so they must be set before initData
 * wires listeners to them.
 */
package com.zenvolix.xintai.module.connect.kSeries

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
import app.device2.DeviceCommands
import app.util4.Toaster
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.invisible
import util.startOfNextDayMillis
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import rxhttp.repeat
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class KSeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding {
        return FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)
    }

    /**
     * The selected day, starting at the current moment; prev, next and the dialog change only its
     * date fields, and formatDate and the locate-button visibility read it.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * An empty or missing value selects the signed-in user's own data in loadHeader,
     * loadFootPrints and the locate button.
     */
    private val uidArg by lazy { arguments?.getString("arg1") } // 家庭成员的uid
    private val nameArg by lazy { arguments?.getString("arg2") } // 家庭成员的名字
    private val deviceIdArg by lazy { arguments?.getString("arg3") } // 家庭成员的设备id

    private lateinit var adapter: FootPrintAdapter
    private lateinit var loadService: LoadService<Any>
    private lateinit var aMap: AMap
    /**
     * Rebuilt by each drawTrack call in posList order, so an index here matches the same adapter
     * position.
     */
    private val markers = mutableListOf<Marker>()

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        binding.previousDate.setOnClickListener {
            // Calendar.add rolls months and years, so stepping back from the 1st lands on the last
            // day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }
        binding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }
        binding.selectedDate.setOnClickListener {
            // Without a selected family id the click does nothing.
            val user = UserSession.instance.selectedFamilyId2 ?: return@setOnClickListener
            val selectedCalendar = com.haibin.calendarview.Calendar().apply {
                year = getYear(calendar)
                // The dialog's month is one higher than Calendar's zero-based month (MARCH, value
                // 2, goes out as 3), and the callback subtracts the 1 again.
                month = getMonth(calendar) + 1
                day = getDayOfMonth(calendar)
            }
            val calendarDialog = CalendarDialogFragment.newInstance("", user, selectedCalendar) {
                // set changes only year, month and day; the time of day is kept.
                calendar.set(it.year, it.month - 1, it.day)
                loadFootPrints()
            }
            calendarDialog.show(parentFragmentManager, null)
        }
        adapter.setOnItemClickListener { _, _, position ->
            runTask(lifecycleScope) {
                // Collapses the sheet, jumps the camera to the clicked point's marker, then raises
                // that marker above overlapping ones; the fixed pauses space the steps apart.
                BottomSheetBehavior.from(binding.bottomSheetLayout).run {
                    delay(200)
                    state = BottomSheetBehavior.STATE_COLLAPSED
                    delay(200)
                    val marker = markers[position]
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
                    delay(300)
                    marker.setToTop()
                }
            }
        }
        BottomSheetBehavior.from(binding.bottomSheetLayout).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // On days where the locate button is hidden, sheet movement leaves it
                    // untouched.
                    if (binding.locateNow.visibility == View.INVISIBLE) return
                    binding.locateNow.isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (binding.locateNow.visibility == View.INVISIBLE) return
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so a half-open
                    // sheet gives alpha 0.5.
                    binding.locateNow.alpha = 1 - slideOffset
                }
            })
        }
        binding.locateNow.setOnClickListener {
            runTask(this, {
                // Taken before the command is sent; a report counts as fresh only if its update
                // time is at or after this moment.
                val start = System.currentTimeMillis()
                // The flag is true when a family member is shown.
                DeviceCommands.instance.sendCallRecords(!uidArg.isNullOrEmpty())
                var located = false
                // Own data uses the session uid and the cached device id; a family member uses the
                // arguments.
                val uid = if (uidArg.isNullOrEmpty()) UserSession.instance.user?.uid else uidArg
                val deviceId = if (uidArg.isNullOrEmpty()) DeviceSettingsCache.instance.deviceImeiEleventh else deviceIdArg
                // poll up to 5 times, 4 s apart, until the device reports a position newer than the request
                val deviceInfo =
                    getDeviceInfoRequest(uid, deviceId).repeat(5, 4000L) {
                        // Overwritten on every check, so after await it holds the result of the
                        // last response received.
                        located = it.updateTimeInMillis >= start
                        located
                    }.await()
                // A stale report or missing coordinates shows the failure toast and skips the
                // reload.
                if (!located || deviceInfo.lat == null || deviceInfo.lon == null) {
                    Toaster.showMessage(R.string.location_fail_tip)
                    return@runTask
                }
                // Reloads the selected date so the new point appears in list and map.
                loadFootPrints()
                Toaster.showMessage(R.string.locate_device_successful)
            }, onError = null, onStart = {
                showProgressDialog(R.string.locating_device_plz_wait)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBarBinding
        // The title uses the member's name, or the "mine" string when no name was passed.
        viewBindingAppBar?.title?.text = java.lang.String.format(
            getStringRes(R.string.some_one_foot_print),
            nameArg ?: getStringRes(R.string.mine)
        )
        aMap = binding.mapView.map
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        adapter = FootPrintAdapter()
        binding.recyclerView.adapter = adapter
        // Wrapping the RecyclerView lets the empty and error layouts take its place.
        loadService = LoadSir.getDefault().register(binding.recyclerView)
        // Both callbacks hide the action view, so no retry button is offered.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_foot_print_data)
            view.findViewById<View>(R.id.action).invisible()
        }
        loadService.setCallBack(ListErrorCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.errorText).setText(R.string.network_weak)
            view.findViewById<View>(R.id.action).invisible()
        }
    }

    override fun initListeners() {
        // The header loads once; footprints reload on every date change.
        loadHeader()
        loadFootPrints()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The MapView needs its lifecycle forwarded: created here, then resumed, paused and
        // destroyed from the matching callbacks below.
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
     * Smallest box holding every point; drawTrack calls it only with a non-empty list.
     */
    private fun boundsOf(list: List<LatLng>): LatLngBounds {
        return LatLngBounds.builder().apply {
            list.forEach { include(it) }
        }.build()
    }

    private fun moveToMarker(map: AMap, marker: Marker): Boolean {
        // Returning true tells the map the click was handled, so its default marker-click
        // behaviour is skipped.
        map.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        return true
    }

    private fun formatDate(): String {
        // Same text is sent as the request's date and shown on the date label.
        return formatMillis(calendar.timeInMillis, "yyyy-MM-dd")
    }

    private fun loadHeader() {
        // With no signed-in user the header keeps its layout defaults.
        val user = UserSession.instance.user ?: return
        runTask(lifecycleScope) {
            // The relative is read from the local database only when uidArg is non-empty; if none
            // is found the header falls back to the signed-in user.
            val relative = uidArg.takeUnless { it.isNullOrEmpty() }?.let {
                AppDatabase.getInstance().relativeDao().getRelative(it)
            }
            if (relative != null) {
                binding.userAvatar.bindRelative(relative)
                binding.userName.text = relative.nickName
            } else {
                binding.userAvatar.bindUser(user)
                binding.userName.text = user.nickName
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFootPrints() {
        // With no signed-in user nothing is requested and the view keeps its state.
        val user = UserSession.instance.user ?: return
        runTask(this, {
            val params = HashMap<String, Any>()
            params["date"] = formatDate()
            params["measureItemType"] = "footprint"
            params["uid"] = uidArg.takeUnless { it.isNullOrEmpty() } ?: user.uid // 如果uid为null，则获取当前用户的足迹数据
            val posList =
                getRequest(
                    "/measure/getDaily",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toParser(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType)).await().valueList
            // The adapter gets its own mutable copy; drawTrack uses the same posList, which keeps
            // list positions and markers aligned.
            adapter.setNewInstance(posList.toMutableList())
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            drawTrack(posList)
            // Hidden once startOfNextDayMillis(calendar) lies before now; shown otherwise.
            binding.locateNow.visibility =
                if (startOfNextDayMillis(calendar) < System.currentTimeMillis()) View.INVISIBLE else View.VISIBLE
            // 足迹历史=>2个城市，9个足迹
            val cityCount = posList.map { it.city }.toSet().size
            binding.footPrintHistory.text = String.format(
                getStringRes(R.string.foot_print_history),
                cityCount,
                posList.size
            )
            // Set only after the request ends; the error path sets it too, so the label always
            // shows the day just tried.
            binding.selectedDate.text = formatDate()
        }, onError = {
            loadService.showCallback(ListErrorCallback::class.java)
            binding.selectedDate.text = formatDate()
        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    private fun drawTrack(posList: List<FootPrintList>) {
        // Clears earlier markers and track; markers is cleared with it so stale indices never
        // survive a redraw.
        aMap.clear()
        markers.clear()
        if (posList.isEmpty()) {
            val pos = AppSettings.instance
            // When the stored latitude or longitude is negative, the camera is left where it is.
            if (pos.lat < 0 || pos.lng < 0) return
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(pos.lat, pos.lng)))
            // Centres on the stored position, then sets zoom level 12.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12F))
            return
        }
        val polyPoints = posList.map {
            LatLng(it.lat.toDouble(), it.lon.toDouble())
        }
        // Fits all points with 70 px padding, then zooms out one more level for extra margin.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(polyPoints), 70))
        aMap.moveCamera(CameraUpdateFactory.zoomBy(-1F))
        // Icons are created once per draw and shared by all markers.
        val passMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
        val stayMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)
        posList.forEach {
            val markerOption = MarkerOptions().position(LatLng(it.lat.toDouble(), it.lon.toDouble())).apply {
                icon(
                    if (it.tag == 0) passMarkerIcon else stayMarkerIcon
                )
            }
            val marker = aMap.addMarker(markerOption)
            markers.add(marker)
        }
        // Joins the points in list order; zIndex 2 sets the line's drawing order among map
        // overlays.
        aMap.addPolyline(
            PolylineOptions().addAll(polyPoints).zIndex(2F)
                .width(7F).color(getColorCompat(R.color.label_normal))
        )
        // Set again on every non-empty draw, so marker clicks animate the camera to that marker.
        aMap.setOnMarkerClickListener { moveToMarker(aMap, it) }
    }
}
