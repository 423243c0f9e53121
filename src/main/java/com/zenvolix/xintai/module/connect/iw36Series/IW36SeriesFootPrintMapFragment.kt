/*
 * Shows one day's footprint track on an AMap map, with the same points listed in a bottom-sheet
 * RecyclerView. initViews creates the map, adapter and LoadService that the later steps rely on,
 * and initData wires the date controls and the list clicks. initListeners then starts the first
 * load. Each load sends the date in the shared calendar to /measure/getDaily, fills the adapter
 * and redraws markers and a polyline through drawTrack. Markers are added in the same order as the
 * adapter items, so a list position selects its marker.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.session2.AppSettings
import app.session2.UserSession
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
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlenix.loadinglayout.LoadSir
import device.command.DeviceCommandSender
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import toast.formatMillis
import toast.getDayOfMonth
import toast.getMonth
import toast.getYear
import toast.startOfNextDayMillis

class IW36SeriesFootPrintMapFragment: CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {
    /**
     * arg1 is read as uid and arg2 as the name in the title.
     */
    private val arg1 by lazy { arguments?.getString("arg1") }
    private val arg2 by lazy { arguments?.getString("arg2") }
    private val arg3 by lazy { arguments?.getString("arg3") }

    private lateinit var aMap: AMap
    private lateinit var adapter: FootPrintAdapter

    /**
     * The selected day. The date buttons and the picker change it in place, and every load reads
     * it through dateString.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Recomputed on each read, so it always matches the calendar's current value, for example
     * "2024-03-05".
     */
    private val dateString get() = calendar.timeInMillis.formatMillis("yyyy-MM-dd")
    /**
     * A null or empty uid means the logged-in user's own footprints.
     */
    private val uid: String? get() = arg1
    private lateinit var loadService: LoadService<Any>

    override fun onDestroyView() {
        // Forwards the fragment lifecycle to the MapView. The map view is destroyed before the
        // fragment view goes away.
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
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

    /**
     * Widens the bounds to include every point. drawTrack only calls this with a non-empty list.
     */
    private fun boundsOf(list: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.builder()
        for (o in list) {
            builder.include(o)
        }
        return builder.build()
    }

    /**
     * Holds one marker per footprint in adapter order. The item click handler indexes it with the
     * adapter position.
     */
    private val markers = mutableListOf<Marker>()

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding {
        return FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)
    }

    private fun loadUserAvatar() {
        val user = UserSession.user ?: return
        lifecycleScope.runTask {
            // Looks up the relative only when uid is set. Otherwise, or when no relative is
            // stored, the logged-in user's avatar and name are shown.
            val target = if (uid.isNullOrEmpty()) null else AppDatabase.instance.relativeDao().getRelative(uid!!)
            if (target != null) {
                viewBinding.userAvatar.bindRelative(target)
            } else {
                viewBinding.userAvatar.bindUser(user)
            }
            viewBinding.userName.text = if (target != null) target.nickName else user.nickName
        }
    }

    private fun loadFootPrints() {
        // With no logged-in user nothing is requested, and the LoadService keeps its current
        // state.
        val user = UserSession.user ?: return
        // The first block does the work and the second shows the error state. The last two show
        // and dismiss the progress dialog around the request.
        runTask({
            val makeMap = hashMapOf<String, Any>(
                "date" to dateString,
                "measureItemType" to "footprint",
                "uid" to (uid?.takeIf { it.isNotEmpty() } ?: user.uid)
            )
            val footPrint= "/measure/getDaily"
                .getRequest(makeMap, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType))
                .await()
            val dataList = footPrint.valueList
            adapter.setNewInstance(dataList.toMutableList())
            // An empty day shows the empty callback instead of the list.
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }

            drawTrack(dataList)
            // Hides the locate button for past days. For yesterday, the next day's start is
            // today's midnight, which is before now, so the button is hidden. For today it is the
            // coming midnight, so the button is shown.
            viewBinding.locateNow.visibility = if (calendar.startOfNextDayMillis() < System.currentTimeMillis()) View.INVISIBLE else View.VISIBLE

            // The first number is the count of distinct cities and the second is the point count.
            // Five points in two cities give (2, 5).
            viewBinding.footPrintHistory.text = getStringRes(R.string.foot_print_history).format(dataList.map { it.city }.toSet().size, dataList.size)
            viewBinding.selectedDate.text = dateString
        }, {
            loadService.showCallback(ListErrorCallback::class.java)
            // The date label is still updated on failure so it matches the calendar.
            viewBinding.selectedDate.text = dateString
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    private fun drawTrack(posList: List<FootPrintList>) {
        // Both are cleared together so stale markers cannot shift the index alignment with the new
        // list.
        aMap.clear()
        markers.clear()
        if (posList.isEmpty()) {
            val settings = AppSettings
            // If either stored coordinate is negative, the camera stays where it is.
            if (settings.lat2 < 0.0 || settings.lng2 < 0.0) return
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(settings.lat2, settings.lng2)))
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12f))
            return
        }

        // 轨迹点集合
        val list =  posList.map {
            LatLng(it.lat.toDouble(), it.lon.toDouble())
        }
        // 计算出轨迹的地图边界
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(list), 70))
        // After fitting the bounds with 70 px padding, it zooms out one more level for extra
        // margin.
        aMap.moveCamera(CameraUpdateFactory.zoomBy(-1f))
        val bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
        val bitmap2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)

        posList.forEach {
            val option = MarkerOptions().position(LatLng(it.lat.toDouble(), it.lon.toDouble()))
            // A tag of 0 uses the pass-point icon, and any other tag uses the stay-point icon.
            option.icon(if (it.tag == 0) bitmap1 else bitmap2)
            val d = aMap.addMarker(option)
            markers.add(d)
        }

        val options = PolylineOptions().addAll(list).zIndex(2f)
            .width(7f)
            .color(getColorCompat(R.color.label_normal))
        aMap.addPolyline(options)

        aMap.setOnMarkerClickListener { marker ->
            aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
            // Returning true marks the click as handled after the camera centres on the marker.
            true
        }
    }



    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.previousDate.setOnClickListener {
            // The date moves with no limit in either direction, and each change reloads.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }
        viewBinding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }
        viewBinding.selectedDate.setOnClickListener {
            // The picker opens only when selectedFamilyId2 is set.
            UserSession.selectedFamilyId2?.let {
                val date = com.haibin.calendarview.Calendar().apply {
                    year = calendar.getYear()
                    month = calendar.getMonth() + 1
                    day = calendar.getDayOfMonth()
                }
                val fragment = CalendarDialogFragment.newInstance("", it, date) {
                    calendar.set(it.year, it.month - 1, it.day)
                    loadFootPrints()
                }
                fragment.show(parentFragmentManager, null)
            }
        }

        // This collapses the sheet, centres on the matching marker and brings it to the top. The
        // delays space out each step.
        adapter.setOnItemClickListener { _, _, position ->
            lifecycleScope.runTask {
                val behavior = BottomSheetBehavior.from(viewBinding.bottomSheetLayout)
                delay (200)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                delay(200)
                // This relies on drawTrack having added one marker per adapter item in the same
                // order.
                val marker = markers[position]
                aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
                delay(300)
                marker.setToTop()
            }
        }

        val behavior = BottomSheetBehavior.from(viewBinding.bottomSheetLayout)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // For past days the button stays hidden and ignores the sheet.
                if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                // The button is disabled while the sheet is fully expanded.
                viewBinding.locateNow.isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                // The button fades as the sheet opens: offset 0 gives alpha 1, 0.5 gives 0.5 and 1
                // gives 0.
                viewBinding.locateNow.alpha = 1 - slideOffset
            }


        })

        viewBinding.locateNow.setOnClickListener {
            runTask({
                // Passes true when a uid is being viewed. The success toast follows a 300 ms
                // pause.
                DeviceCommandSender.sendCommand05_04(!uid.isNullOrEmpty())
                delay(300)
                Toaster.showText(R.string.tip_location_immediately_success_in_map)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initListeners() {
        // Runs after initViews, which sets up the lateinit adapter, map and LoadService that
        // loadFootPrints uses.
        loadUserAvatar()
        loadFootPrints()
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        // Formats the title with arg2 when present, and otherwise with the "mine" string.
        arg2?.let {
            viewBindingAppBar?.title?.text = getStringRes(R.string.some_one_foot_print).format(it)
        } ?: let {
            viewBindingAppBar?.title?.text = getStringRes(R.string.some_one_foot_print).format(getStringRes(R.string.mine))
        }

        aMap = viewBinding.mapView.map
        // Only pan and pinch-zoom gestures stay enabled.
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false

        adapter = FootPrintAdapter()
        viewBinding.recyclerView.adapter = adapter

        // The LoadService wraps the list. Empty and error states are mapped to the two binder
        // objects, which set their texts.
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java, EmptyViewBinder)
        loadService.setCallBack(ListErrorCallback::class.java, ErrorViewBinder)
    }
}
