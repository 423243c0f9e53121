/*
 * Shows one day of footprint points for the logged-in user or for a relative, both as a list in a
 * bottom sheet and as markers joined by a line on an AMap view. initViews sets up the map, adapter
 * and load-state views, initListeners loads the profile header and the footprints, and initData
 * wires the date buttons, the calendar picker, list clicks, the bottom sheet and the locate
 * button. The selected day lives in `calendar`, and every change to it goes through
 * loadFootPrints, which refills the adapter and redraws the map. The map view's lifecycle is
 * forwarded by hand from the fragment callbacks at the end.
 */
package com.zenvolix.xintai.module.connect.zxSeries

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
import app.util4.Toaster
import utils.dayOfMonth
import utils.formatMillis
import utils.invisible
import utils.month
import utils.startOfNextDayMillis
import utils.year
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.device4.DeviceRepository
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.toAwait
import rxhttp.repeat
import kotlinx.coroutines.delay
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class S6SeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {

    /**
     * A null or empty uid means the user's own data is shown. It decides the request uid, the flag
     * passed to requestLocation and which device id is polled.
     */
    val uid: String? by lazy { arguments?.getString("arg1") }
    val targetName: String? by lazy { arguments?.getString("arg2") }
    val deviceId: String? by lazy { arguments?.getString("arg3") }
    /**
     * adapter, aMap and loadService are assigned in initViews and must be set before initData,
     * loadFootPrints or drawFootPrints touch them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: FootPrintAdapter
    lateinit var aMap: AMap
    /**
     * Rebuilt on each draw in the same order as the list handed to the adapter, so a list position
     * indexes its marker directly.
     */
    val markers = mutableListOf<Marker>()
    lateinit var loadService: LoadService<Any>
    /**
     * Starts at the current time. The date buttons and the picker change it in place.
     */
    var calendar: Calendar = Calendar.getInstance()

    /**
     * 负责获取用户信息
     */
    private fun loadProfile() {
        // With no logged-in user the header is left as it is.
        val user = UserSession.getUser() ?: return
        lifecycleScope.runTask {
            // The local relative record is looked up only when a uid was passed. Otherwise it
            // stays null and the user's own avatar and name are used.
            var relative = if (uid.isNullOrEmpty()) {
                null
            } else {
                AppDatabase.getInstance().relativeDao().getRelative(uid!!)
            }
            // 如果没有亲情号，则从缓存用户获取头像
            binding.userAvatar.also {
                if (relative != null) {
                    it.bindRelative(relative)
                } else {
                    it.bindUser(user)
                }
            }
            // Also falls back to the user's nickname when the relative exists but its nickName is
            // null.
            binding.userName.text = relative?.nickName ?: user.nickName
        }
    }

    /**
     * 获取足迹地图相关信息
     * 负责拉取和展示当日足迹点详情
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFootPrints() {
        // With no logged-in user nothing is requested and the list keeps its previous state.
        val user = UserSession.getUser() ?: return
        // runTask takes a success block, an error block, and blocks run before and after, which
        // show and dismiss the progress dialog around the request.
        runTask({
            // The date is the selected day as yyyy-MM-dd. The cache mode asks the network first
            // and reads the cached response only if the request fails.
            val footPrint = getRequest(
                "/measure/getDaily",
                hashMapOf<String, Any?>(
                    "date" to formatSelectedDate(),
                    "measureItemType" to "footprint",
                    "uid" to (if (uid.isNullOrEmpty()) user.uid else uid),
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType)).await().valueList

            // 展示足迹点列表
            adapter.setList(footPrint)
            // After the list state is set, the map is redrawn. The locate button is hidden for any
            // day that has already ended: for yesterday, startOfNextDayMillis is today's midnight,
            // which is earlier than now. So the button shows only for today or a later day.
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }

            // 绘制足迹点
            drawFootPrints(footPrint)

            // 隐藏/显示“定位当前”按钮
            binding.locateNow.visibility =
                if (calendar.startOfNextDayMillis < System.currentTimeMillis()) View.INVISIBLE else View.VISIBLE

            // 展示当日，或者历史足迹数
            binding.footPrintHistory.text = String.format(
                getStringRes(R.string.foot_print_history),
                footPrint.map { it.city }.toSet().size,
                footPrint.size
            )
            // The history text counts distinct cities and all points, so three points in two
            // cities give 2 and 3. The date label is also set in the error branch so it follows
            // calendar even when loading fails.
            binding.selectedDate.text = formatSelectedDate()
        }, {
            // On failure the adapter and markers keep the previous day's data, but the list is
            // covered by the error view.
            loadService.showCallback(ListErrorCallback::class.java)
            binding.selectedDate.text = formatSelectedDate()
        },
        {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Builds the smallest bounds that contains every point. drawFootPrints only calls it with a
     * non-empty list.
     */
    private fun List<LatLng>.computeBounds(): LatLngBounds = LatLngBounds.builder().apply {
        this@computeBounds.forEach {
            include(it)
        }
    }.build()

    /**
     * Clearing the map and the marker list first keeps redraws from stacking overlays and keeps
     * markers aligned with the new list.
     */
    private fun drawFootPrints(posList: List<FootPrintList>) {
        aMap.clear()
        markers.clear()
        if (posList.isNotEmpty()) {
            // Fits all points with 70 px padding, then zooms out one more level for extra margin.
            val bounds = posList.map { LatLng(it.lat.toDouble(), it.lon.toDouble()) }.computeBounds()
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70))
            aMap.moveCamera(CameraUpdateFactory.zoomBy(-1f))

            // 画点
            val pass = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
            val stop = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)
            for (pos in posList) {
                val markerOptions = MarkerOptions().position(LatLng(pos.lat.toDouble(), pos.lon.toDouble()))
                // Tag 0 gets the pass-point icon and any other tag gets the stay-point icon.
                val icon = if (pos.tag == 0) {
                    pass
                } else {
                    stop
                }
                markerOptions.icon(icon)
                val marker = aMap.addMarker(markerOptions)
                // Appended in posList order, matching adapter positions.
                markers += marker
            }
            // 画线
            aMap.addPolyline(
                PolylineOptions().addAll(posList.map {
                    // The line joins the points in list order, not sorted by distance.
                    LatLng(
                        it.lat.toDouble(),
                        it.lon.toDouble()
                    )
                })
                    .zIndex(2f)
                    .width(7f)
                    .color(getColorCompat(R.color.label_normal))
            )

            // Returning true from moveCameraToMarker reports the click as handled by this
            // listener.
            aMap.setOnMarkerClickListener { mMarker ->
                moveCameraToMarker(aMap, mMarker)
            }
        } else {
            // With no points the camera falls back to the stored home location. A negative
            // latitude or longitude is treated as unset, and the camera is then left where it was.
            val homeLatLng = AppSettings.getLat2() to AppSettings.getLng2()
            if (homeLatLng.first < 0.0 || homeLatLng.second < 0.0) {
                // 本地也没有家位置
                return
            }

            aMap.moveCamera(
                CameraUpdateFactory.changeLatLng(
                    LatLng(
                        homeLatLng.first,
                        homeLatLng.second,
                    )
                )
            )
            // Zooms to level 12 after centering on home.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12f))

        }
    }

    private fun moveCameraToMarker(map: AMap, marker: Marker): Boolean {
        map.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        return true
    }

    /**
     * Collapses the sheet, then pans to the item's marker and brings it to the front. The delays
     * let each step settle before the next. markers[position] relies on markers matching the
     * adapter order.
     */
    private fun onFootPrintItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        lifecycleScope.runTask {
            val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLayout)
            delay(200)
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            delay(200)
            val marker = markers[position]
            aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
            delay(300)
            marker.setToTop()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.previousDate.setOnClickListener {
            // Calendar rolls across month and year boundaries, so March 1 minus one day gives the
            // last day of February.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }

        binding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }

        binding.selectedDate.setOnClickListener {
            // Without a selected family id the click does nothing.
            CalendarDialogFragment.newInstance(
                "",
                UserSession.getSelectedFamilyId2() ?: return@setOnClickListener,
                com.haibin.calendarview.Calendar().apply {
                    year = calendar.year
                    // java.util.Calendar months are zero-based while the picker's are one-based,
                    // so March (2) is passed as 3.
                    month = calendar.month + 1
                    day = calendar.dayOfMonth
                }
            ) {
                calendar.set(it.year, it.month - 1 /* 因为 Calendar 类内部把月份的值与 Calendar.JANUARY 等字段对齐了所以要处理 */, it.day)
                loadFootPrints()
            }.show(parentFragmentManager, null)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            onFootPrintItemClick(adapter, view, position)
        }

        BottomSheetBehavior.from(binding.bottomSheetLayout)
            .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // While the button is hidden for a past day, sheet moves leave it untouched.
                    // Otherwise it is disabled only when the sheet is fully expanded.
                    if (binding.locateNow.visibility == View.INVISIBLE) return
                    binding.locateNow.isEnabled =
                        newState != BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (binding.locateNow.visibility == View.INVISIBLE) return
                    // Fades out as the sheet opens: offset 0 gives alpha 1, 0.5 gives 0.5 and 1
                    // (expanded) gives 0.
                    binding.locateNow.alpha = 1 - slideOffset
                }
            })

        binding.locateNow.setOnClickListener {
            runTask(
                {
                    // 请求定位
                    val t = System.currentTimeMillis()
                    // t is taken before the request so later device info can be checked as newer
                    // than it. The flag is true when a relative's device is targeted.
                    DeviceRepository.requestLocation(!uid.isNullOrEmpty())

                    // 轮询设备信息，直到更新时间不早于请求定位的时间
                    var updated = false
                    // For the user's own device the user's uid and the cached device IMEI value
                    // are used; for a relative, uid and deviceId.
                    val data = getDeviceInfoRequest(
                        if (uid.isNullOrEmpty()) UserSession.getUser()?.uid else uid,
                        if (uid.isNullOrEmpty()) DeviceSettingsCache.getDeviceImeiSixth() else deviceId
                    ).repeat(5, 4000) {
                        // Each polled response sets updated. An update time exactly equal to t
                        // counts as fresh.
                        updated = it.updateTimeInMillis >= t
                        updated
                    }.await()
                    // Success needs a fresh update and both coordinates. It then reloads
                    // footprints for the currently selected day, which may not be today.
                    if (updated && data.lat != null && data.lon != null) {
                        // 知道手表响应了，立刻刷新下地图
                        loadFootPrints()
                        Toaster.showText(R.string.locate_device_successful)
                    } else {
                        Toaster.showText(R.string.location_fail_tip)
                    }
                },
                null,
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
        // The profile and the footprints load independently and neither waits for the other.
        loadProfile()
        loadFootPrints()
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBarBinding
        viewBindingAppBar?.title?.text = String.format(
            getStringRes(R.string.some_one_foot_print),
            targetName ?: getStringRes(R.string.mine)
        )
        // Zoom buttons, tilt and rotation are switched off, so the map stays flat and north-up.
        aMap = binding.mapView.map
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false

        adapter = FootPrintAdapter()
        binding.recyclerView.adapter = adapter

        // LoadSir wraps the recycler view. The empty and error views get their own text and hide
        // their action button.
        loadService = LoadSir.getDefault().register(binding.recyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_foot_print_data)
            view.findViewById<View>(R.id.action).invisible()
        }
        loadService.setCallBack(ListErrorCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.errorText).setText(R.string.network_weak)
            view.findViewById<View>(R.id.action).invisible()
        }
    }

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding =
        FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)

    /**
     * Used both as the request date and as the label, so the two always match.
     */
    private fun formatSelectedDate(): String {
        return calendar.timeInMillis.formatMillis("yyyy-MM-dd")
    }

    override fun onDestroyView() {
        // The map view needs its lifecycle forwarded: onCreate gets the saved state in
        // onLazyInitView, and pause, resume and destroy run before the super calls.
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
}
