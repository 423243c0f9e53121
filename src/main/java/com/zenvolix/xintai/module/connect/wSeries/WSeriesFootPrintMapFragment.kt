/*
 * Shows one day's footprint track for the signed-in user or, when a uid argument is given, for a
 * relative. It fetches that day's footprint points, lists them in a bottom sheet and draws them on
 * an AMap map as markers joined by a polyline. The shared calendar holds the selected day: the
 * previous and next buttons and the calendar dialog change it in place and then reload. The locate
 * button asks the device for a fresh position, waits for a device-info update newer than the tap,
 * and then reloads the track. The map view's lifecycle calls are forwarded from the fragment's own
 * callbacks.
 */
package com.zenvolix.xintai.module.connect.wSeries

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
import app.device3.DeviceCommands
import kotlinx.coroutines.delay
import rxhttp.repeat
import rxhttp.toAwait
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

class WSeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {

    /**
     * When this is null or empty, the signed-in user's data is shown. Otherwise it selects the
     * relative used for the header, the footprint request and the locate request.
     */
    private val uidArg by lazy { arguments?.getString("arg1") }
    private val nameArg by lazy { arguments?.getString("arg2") }
    /**
     * Sent as the device identifier to getDeviceInfoRequest, but only when uidArg is non-empty.
     */
    private val arg3 by lazy { arguments?.getString("arg3") }

    /**
     * aMap, adapter and loadService are lateinit and are assigned in initViews, so that method
     * must run before anything that reads them.
     */
    private lateinit var aMap: AMap

    private lateinit var adapter: FootPrintAdapter
    private lateinit var loadService: LoadService<Any>
    /**
     * Holds the selected day and is mutated in place. formatDate, the locate-button visibility
     * check and the date picker all read it.
     */
    private var calendar: Calendar = Calendar.getInstance()

    /**
     * Rebuilt by drawTrack in the same order as the list handed to the adapter, so an adapter
     * position indexes its marker directly.
     */
    private val markers = mutableListOf<Marker>()

    private fun loadHeader() {
        // Without a signed-in user the header is left untouched.
        val currentUser = UserSession.getUser() ?: return
        runTask(lifecycleScope) {
            // The relative is looked up in the local database only for a non-empty uidArg. If the
            // lookup yields null, the avatar and name fall back to the current user's.
            val dbRelative = if (uidArg.isNullOrEmpty()) null else
                AppDatabase.getInstance().relativeDao().getRelative(uidArg!!)
            viewBinding.userAvatar.let {
                if (dbRelative != null) it.bindRelative(dbRelative) else it.bindUser(currentUser)
            }
            viewBinding.userName.text =
                if (dbRelative != null) dbRelative.nickName else currentUser.nickName
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFootPrints() {
        val currentUser = UserSession.getUser() ?: return
        runTask(
            this,
            {
                // Requests the selected day's points as yyyy-MM-dd for the chosen uid. The cache
                // mode tries the network first and reads the cache if that fails.
                val dataList = getRequest(
                    "/measure/getDaily", hashMapOf(
                        "date" to formatDate(),
                        "measureItemType" to "footprint",
                        "uid" to (uidArg?.takeIf { it.isNotEmpty() } ?: currentUser.uid),
                    ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType)).await().valueList
                // The same dataList feeds both the adapter and drawTrack, which keeps list rows
                // and markers aligned by index.
                adapter.setNewInstance(dataList.toMutableList())
                if (adapter.itemCount == 0) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
                drawTrack(dataList)
                // The locate button is hidden for past days. For yesterday, the start of the next
                // day is today's midnight, which is before now, so it is INVISIBLE. For today, it
                // is tomorrow's midnight, so it is VISIBLE.
                viewBinding.locateNow.visibility = if (calendar.startOfNextDayMillis() < System.currentTimeMillis()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                // Counts distinct city values. For example, points in cities A, A and B give 2
                // cities and 3 points.
                val cityCount = dataList.map { it.city }.toSet().size
                viewBinding.footPrintHistory.text = String.format(
                    getStringRes(R.string.foot_print_history),
                    cityCount,
                    dataList.size
                )
                viewBinding.selectedDate.text = formatDate()
            },
            {
                // On failure the list shows the error state and drawTrack is not called, so the
                // map keeps whatever it last drew. The date label is still refreshed.
                loadService.showCallback(ListErrorCallback::class.java)
                viewBinding.selectedDate.text = formatDate()
            },
            {
                showProgressDialog(R.string.loading)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    private fun drawTrack(posList: List<FootPrintList>) {
        val map = aMap
        // Clearing the map removes its markers and polyline. The markers list is emptied alongside
        // so no removed marker can be looked up by position.
        map.clear()
        markers.clear()
        if (posList.isEmpty()) {
            // 无轨迹时移动到已保存的位置
            val appSettings = AppSettings
            // A saved position is used only when both coordinates are non-negative. Otherwise the
            // camera stays where it is.
            if (appSettings.lat2 >= 0 && appSettings.lng2 >= 0) {
                map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(appSettings.lat2, appSettings.lng2)))
                map.moveCamera(CameraUpdateFactory.zoomTo(12f))
            }
            return
        }
        // 位移轨迹
        val movement = posList.map { LatLng(it.lat.toDouble(), it.lon.toDouble()) }
        // 计算轨迹范围
        val bounds = movement.buildBounds()
        // The camera is fitted to every point with 70 of padding, then zoomed out one level to
        // leave extra margin.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70))
        map.moveCamera(CameraUpdateFactory.zoomBy(-1f))
        // 绘制轨迹上的标记点
        val passPoint = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
        val stayPoint = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)
        posList.forEach {
            // Markers are appended in posList order. Tag 0 uses the pass-point icon and any other
            // tag uses the stay-point icon.
            markers.add(map.addMarker(MarkerOptions().position(LatLng(it.lat.toDouble(), it.lon.toDouble())).apply {
                icon(if (it.tag == 0) passPoint else stayPoint)
            }))
        }
        // 绘制轨迹线
        val track = PolylineOptions().addAll(movement).zIndex(2f)
            .width(7f)
            .color(getColorCompat(R.color.label_normal))
        map.addPolyline(track)
        // Set again on every draw. Returning true from animateToMarker marks the click as handled
        // after centering on the tapped marker.
        map.setOnMarkerClickListener {
            it.animateToMarker(map)
        }
    }

    private fun Marker.animateToMarker(map: AMap): Boolean {
        map.animateCamera(CameraUpdateFactory.newLatLng(position))
        return true
    }

    /** 获取包含所有轨迹点的范围 **/
    private fun List<LatLng>.buildBounds(): LatLngBounds {
        // Only called with a non-empty list, because drawTrack returns early when posList is
        // empty.
        val builder = LatLngBounds.builder()
        forEach {
            builder.include(it)
        }
        return builder.build()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        viewBinding.previousDate.setOnClickListener {
            // Day arithmetic rolls over month and year, so the first of a month minus one day
            // gives the previous month's last day.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }

        viewBinding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }

        viewBinding.selectedDate.setOnClickListener {
            // The date picker opens only when a selected family id exists; otherwise the tap is
            // ignored.
            val familyId = UserSession.selectedFamilyId2 ?: return@setOnClickListener
            val calendarView = com.haibin.calendarview.Calendar().apply {
                year = calendar.year()
                // Calendar months are 0-based while the picker's are 1-based, hence +1 here and -1
                // when reading the choice back.
                month = calendar.month() + 1
                day = calendar.dayOfMonth()
            }
            CalendarDialogFragment.newInstance("", familyId, calendarView) {
                calendar.set(it.year, it.month - 1, it.day)
                loadFootPrints()
            }.show(parentFragmentManager, null)
        }
        // Collapses the sheet, centers the camera on the marker at the same index as the tapped
        // row, then raises that marker. The delays space out the sheet and camera animations.
        adapter.setOnItemClickListener { _, _, position ->
            runTask(lifecycleScope) {
                val behavior = BottomSheetBehavior.from(viewBinding.bottomSheetLayout)
                delay(200)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                delay(200)
                val marker = markers[position]
                aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
                delay(300)
                marker.setToTop()
            }
        }
        // 对于隐藏部分对点击进行响应，以及对透明度进行调整
        BottomSheetBehavior.from(viewBinding.bottomSheetLayout).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // While the locate button is hidden for a past day, sheet changes leave it alone.
                if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                // The button is disabled only while the sheet is fully expanded.
                viewBinding.locateNow.isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                // Fades with the sheet: an offset of 0 gives alpha 1, and an offset of 1 gives
                // alpha 0.
                viewBinding.locateNow.alpha = 1 - slideOffset
            }
        })
        viewBinding.locateNow.setOnClickListener {
            runTask(
                this,
                {
                    // Taken before the command is sent, so only updates reported after this tap
                    // count as fresh.
                    val startTime = System.currentTimeMillis()
                    val isFamily = !uidArg.isNullOrEmpty()
                    DeviceCommands.setFeatureOne(isFamily)
                    var validUpdate = false
                    // The request is repeated with 5 and 4000 as arguments. The predicate stores
                    // in validUpdate whether the last reported update time is not earlier than
                    // startTime, and that flag is read after await.
                    getDeviceInfoRequest(
                        if (uidArg.isNullOrEmpty()) UserSession.getUser()?.uid else uidArg,
                        if (uidArg.isNullOrEmpty()) DeviceSettingsCache.deviceImeiTenth else arg3,
                    ).repeat(5L, 4000L) {
                        // 确保更新时间不早于开始定位的时间
                        validUpdate = it.updateTimeInMillis >= startTime
                        validUpdate
                    }.await().run {
                        // Success needs a fresh update and both coordinates present; the track is
                        // then reloaded so the new point appears.
                        if (validUpdate && lat != null && lon != null) {
                            loadFootPrints()
                            Toaster.showMessage(R.string.locate_device_successful)
                        }
                        else {
                            Toaster.showMessage(R.string.location_fail_tip)
                        }
                    }
                }, null,
                {
                    showProgressDialog(R.string.locating_device_plz_wait)
                },
                {
                    dismissProgressDialog()
                }
            )
        }
    }

    override fun initListeners() {
        // Header and footprints load once here. Later reloads come from the date controls and the
        // locate button.
        loadHeader()
        loadFootPrints()
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        // The title uses nameArg and falls back to the "mine" string when it is absent.
        viewBindingAppBar?.title?.text = String.format(getStringRes(R.string.some_one_foot_print), nameArg?: getStringRes(R.string.mine))

        aMap = viewBinding.mapView.map
        // Zoom controls and the tilt and rotate gestures are turned off.
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false

        adapter = FootPrintAdapter()
        viewBinding.recyclerView.adapter = adapter

        // LoadSir wraps the list. Its empty and error views get footprint-specific text, and their
        // action button is hidden.
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView).apply {
            setCallBack(ListEmptyCallback::class.java) { _, view ->
                view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_foot_print_data)
                view.findViewById<View>(R.id.action).invisible()
            }
            setCallBack(ListErrorCallback::class.java) { _, view ->
                view.findViewById<TextView>(R.id.errorText).setText(R.string.network_weak)
                view.findViewById<View>(R.id.action).invisible()
            }
        }
    }

    override fun onDestroyView() {
        // The map view is destroyed before the fragment's own teardown.
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The map view is created here with the saved state, before the base class continues lazy
        // init.
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onPause() {
        // The map view is paused before the fragment's own onPause.
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        // The map view is resumed before the fragment's own onResume.
        viewBinding.mapView.onResume()
        super.onResume()
    }

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding = FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)

    /**
     * The same day string is used for the request and for the date label, so the two always match
     * the calendar.
     */
    private fun formatDate() = formatMillis(calendar.timeInMillis, "yyyy-MM-dd")

}
