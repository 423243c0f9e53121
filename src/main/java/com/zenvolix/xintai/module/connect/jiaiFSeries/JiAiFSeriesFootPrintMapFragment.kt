/*
 * Shows one day's footprint track for the current user or a relative, both as markers and a line
 * on an AMap map and as a list in a bottom sheet. initViews sets up the map, adapter and LoadSir,
 * initData wires the date controls, list clicks, sheet callbacks and the locate button, and
 * initListeners starts the first loads. The shared calendar holds the selected day, and every date
 * change calls loadFootPrints, which fills the adapter and redraws the map from the same list.
 * Because both come from that list in the same order, a list position indexes its marker. MapView
 * lifecycle calls are forwarded by the overrides.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.device.binding.DeviceCommands
import app.util4.Toaster
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.invisible
import util.startOfNextDayMillis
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

class JiAiFSeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {
    /**
     * Selected day, changed by the previous, next and calendar controls and read by formatDate and
     * by the check that hides the locate button.
     */
    private val calendar = Calendar.getInstance()
    private lateinit var aMap: AMap
    private lateinit var adapter: FootPrintAdapter
    /**
     * When this is null or empty the logged-in user's uid is used instead, both for the footprint
     * request and for locating.
     */
    private val uid by lazy { arguments?.getString("arg1") }
    private val userName by lazy { arguments?.getString("arg2") }
    /**
     * Only used for locating when uid is set; otherwise the cached second IMEI is sent.
     */
    private val deviceId by lazy { arguments?.getString("arg3") }

    private lateinit var loadService: LoadService<Any>

    /**
     * One marker per footprint, in list order, rebuilt together with the map in showTrack.
     */
    private val markers = mutableListOf<Marker>()

    /**
     * Sets the empty-list text and hides the view's action button.
     */
    private object EmptyViewBinder : (Context, View) -> Unit {
        override fun invoke(context: Context, view: View) {
            view.findViewById<TextView>(R.id.emptyText)
                .setText(R.string.no_foot_print_data)
            view.findViewById<View>(R.id.action).invisible()
        }
    }

    private object ErrorViewBinder : (Context, View) -> Unit {
        override fun invoke(context: Context, view: View) {
            view.findViewById<TextView>(R.id.errorText)
                .setText(R.string.network_weak)
            view.findViewById<View>(R.id.action).invisible()
        }
    }

    /**
     * Returning true tells AMap the click was handled, so only this camera animation runs.
     */
    private fun moveToMarker(map: AMap, marker: Marker): Boolean {
        map.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        return true
    }

    /**
     * Collapses the sheet first, then centres on the matching marker and raises it, with pauses so
     * each step has time to finish. It relies on markers having been built from the same list the
     * adapter shows.
     */
    private fun onFootPrintItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        lifecycleScope.runTask {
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

    /**
     * Callers must pass at least one point; showTrack only calls this after its empty check.
     */
    private fun buildBounds(list: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.builder()
        list.forEach(builder::include)
        return builder.build()
    }

    /**
     * Without a logged-in user nothing is loaded. When uid is set, the relative is looked up
     * locally and, if found, its avatar and nickname are shown; otherwise the user's own are.
     */
    private fun loadUserAvatar() {
        val user = UserSession.user ?: return
        lifecycleScope.runTask {
            val relative =
                if (uid.isNullOrEmpty()) null else
                    AppDatabase.getInstance().relativeDao().getRelative(uid!!)
            viewBinding.userAvatar.apply {
                relative?.let {
                    bindRelative(it)
                }
                // Runs only when no relative was found, so exactly one bind happens.
                relative ?: bindUser(user)
            }
            viewBinding.userName.text = if (relative != null) relative.nickName else user.nickName
        }
    }

    /**
     * Fetches the selected day's footprints, falling back to cache when the network fails, and
     * updates the list, its loading state, the map, the summary and the date label. The progress
     * dialog shows for the whole request.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFootPrints() {
        val user = UserSession.user ?: return
        runTask({
            val ret = getRequest(
                "/measure/getDaily",
                hashMapOf(
                    "date" to formatDate(),
                    "measureItemType" to "footprint",
                    "uid" to (uid?.takeIf { it.isNotEmpty() } ?: user.uid)
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType)).await()
            val value = ret.valueList

            adapter.setNewInstance(value.toMutableList())
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            showTrack(value)
            // The locate button is hidden once the selected day has ended. For example,
            // yesterday's next-day start has already passed, while today's next-day start is still
            // ahead.
            viewBinding.locateNow.visibility =
                if (calendar.startOfNextDayMillis < System.currentTimeMillis())
                    View.INVISIBLE
                else
                    View.VISIBLE
            // The first argument is the number of distinct cities and the second is the total
            // number of points.
            viewBinding.footPrintHistory.text =
                String.format(
                    getStringRes(R.string.foot_print_history), value.map { it.city }.toSet().size,
                    value.size
                )
            viewBinding.selectedDate.text = formatDate()
        }, {
            // The date label is still updated, so it shows the day that failed to load.
            loadService.showCallback(ListErrorCallback::class.java)
            viewBinding.selectedDate.text = formatDate()
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Clears the previous markers and line. With no points, the camera moves to the stored
     * position only when both stored values are zero or greater; otherwise it stays where it is.
     */
    private fun showTrack(posList: List<FootPrintList>) {
        aMap.clear()
        markers.clear()
        if (posList.isEmpty()) {
            if (AppSettings.lat2 >= 0.0 && AppSettings.lng2 >= 0.0) {
                aMap.moveCamera(
                    CameraUpdateFactory.changeLatLng(
                        LatLng(
                            AppSettings.lat2, AppSettings.lng2
                        )
                    )
                )
                aMap.moveCamera(
                    CameraUpdateFactory.zoomTo(12f)
                )
            }
            return
        }
        val ll = posList.map {
            LatLng(it.lat.toDouble(), it.lon.toDouble())
        }
        // Fits every point with 70 pixels of padding, then zooms out one more level so the edge
        // markers sit further from the border.
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                buildBounds(ll),
                70
            )
        )
        aMap.moveCamera(CameraUpdateFactory.zoomBy(-1f))
        val ic = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
        val ic2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)
        posList.forEach {
            val markerOptions = MarkerOptions()
                .position(LatLng(it.lat.toDouble(), it.lon.toDouble()))
            // Tag 0 gets the pass-point icon; any other tag gets the stay-point icon.
            if (it.tag == 0) {
                markerOptions.icon(ic)
            } else {
                markerOptions.icon(ic2)
            }
            markers.add(aMap.addMarker(markerOptions))
        }
        aMap.addPolyline(
            PolylineOptions()
                .addAll(ll)
                .zIndex(2f)
                .width(7f)
                .color(getColorCompat(R.color.label_normal))
        )

        // Set on every redraw, replacing the previous listener.
        aMap.setOnMarkerClickListener {
            moveToMarker(aMap, it)
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        viewBinding.previousDate.setOnClickListener {
            // Calendar.add carries across months, so the day before March 1 becomes the last day
            // of February.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }

        viewBinding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }

        viewBinding.selectedDate.setOnClickListener {
            // Without a selected family the date label does nothing when clicked.
            val familyId =
                UserSession.selectedFamilyId2
            if (familyId != null) {
                CalendarDialogFragment.newInstance(
                    "", familyId,
                    com.haibin.calendarview.Calendar().apply {
                        year = calendar.getYear()
                        // Calendar months start at 0 and the dialog's start at 1, so January is 0
                        // here and 1 there; the reply is shifted back when it is set.
                        month = calendar.getMonth() + 1
                        day = calendar.getDayOfMonth()
                    }
                ) {
                    calendar.set(it.year, it.month - 1, it.day)
                    loadFootPrints()
                }.show(parentFragmentManager, null)
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            onFootPrintItemClick(adapter, view, position)
        }

        BottomSheetBehavior
            .from(viewBinding.bottomSheetLayout)
            .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // The alpha falls from 1 when collapsed to 0 when expanded, so the button fades as
                // the sheet opens.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                    viewBinding.locateNow.alpha = 1 - slideOffset
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (viewBinding.locateNow.visibility == View.INVISIBLE) return
                    // The button is disabled only while the sheet is fully expanded.
                    viewBinding.locateNow.isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
                }
            })

        // Records the request time, asks the device for a status update and then polls device
        // info. The predicate stores its result in updated, so success needs a response at least
        // as new as the request and a non-null latitude and longitude. On success the day is
        // reloaded.
        viewBinding.locateNow.setOnClickListener {
            runTask({
                val ts = System.currentTimeMillis()
                DeviceCommands.requestStatusBp16(!uid.isNullOrEmpty())
                var updated = false
                // Poll the device info until it reports an update newer than this request
                val ret = getDeviceInfoRequest(
                    if (uid.isNullOrEmpty()) UserSession.user?.uid else uid,
                    if (uid.isNullOrEmpty()) {
                        DeviceSettingsCache.deviceImeiSecond
                    } else deviceId
                ).repeat(5, 4000) {
                    updated = it.updateTimeInMillis >= ts
                    updated
                }
                    .await()
                if (updated && ret.lat != null && ret.lon != null) {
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

    /**
     * Both loads need the adapter, map and loadService that initViews sets.
     */
    override fun initListeners() {
        loadUserAvatar()
        loadFootPrints()
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        viewBindingAppBar?.title?.text =
            String.format(
                getStringRes(R.string.some_one_foot_print),
                userName ?: getStringRes(R.string.mine)
            )
        // Zoom buttons, tilt and rotation are turned off, leaving panning and pinch zoom.
        aMap = viewBinding.mapView.map
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false

        adapter = FootPrintAdapter()
        viewBinding.recyclerView.adapter = adapter
        // Wraps the list so it can switch between the success, empty and error views.
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)

        loadService.setCallBack(ListEmptyCallback::class.java, EmptyViewBinder)
        loadService.setCallBack(ListErrorCallback::class.java, ErrorViewBinder)
    }

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding =
        FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)

    /**
     * The MapView is destroyed before the base view teardown.
     */
    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * The MapView is created with the saved state before the base lazy init runs.
     */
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
     * Gives the selected day as "yyyy-MM-dd", used both as the request date and as the label.
     */
    private fun formatDate() = calendar.timeInMillis.formatMillis("yyyy-MM-dd")
}
