/*
 * Shows one day of footprint points for the signed-in user, or for the relative passed in the
 * arguments, as markers and a line on an AMap map, with the same points listed in a bottom sheet.
 * initViews sets up the map, the adapter and the LoadSir states. Only after that can initListeners
 * fetch the avatar and the day's points. initData wires up day stepping, the calendar dialog, the
 * locate-now button and the bottom-sheet callbacks. Each of them changes the shared calendar and
 * then reloads through loadFootPrints. showTrack rebuilds markers in the same order as the
 * adapter's list, so a list position also picks its marker.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.content.Context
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
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.device.DeviceCommandSender
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.invisible
import util.startOfNextDayMillis
import rxhttp.toAwait
import rxhttp.repeat
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay

class AtSeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {

    /**
     * The selected day starts as today. Day stepping and the calendar dialog change it in place,
     * and loadFootPrints reads it through formatDate.
     */
    private var calendar = Calendar.getInstance()
    /**
     * When this is null or empty, the screen shows the signed-in user's own data instead of a
     * relative's.
     */
    private val targetUidArg by lazy {
        arguments?.getString("arg1")
    }
    private val targetNicknameArg by lazy {
        arguments?.getString("arg2")
    }
    /**
     * When locating a relative's device, this value is sent as the IMEI.
     */
    private val targetAccountArg by lazy {
        arguments?.getString("arg3")
    }

    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: FootPrintAdapter
    private lateinit var aMap: AMap
    /**
     * Cleared and refilled on each showTrack call, with one marker per point in list order.
     */
    private val markers = mutableListOf<Marker>()

    override fun initBinding(): FragmentFSeriesFootPrintMapBinding =
        FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)

    fun getTargetNickname(): String? = targetNicknameArg
    val targetUid: String?
        get() = targetUidArg
    val targetAccount: String?
        get() = targetAccountArg

    /**
     * Builds the smallest box that holds every point. showTrack returns before calling this when
     * the list is empty, so the builder always gets at least one point.
     */
    private fun buildBounds(list: List<LatLng>): LatLngBounds {
        val builder: LatLngBounds.Builder = LatLngBounds.builder()
        list.forEach {
            builder.include(it)
        }
        return builder.build()
    }

    /**
     * Shows the relative from the local database when targetUid is set and a row is found;
     * otherwise it shows the signed-in user. It does nothing when no user is signed in.
     */
    private fun loadUserAvatar() {
        val user = UserSession.getUser() ?: return
        runTask(lifecycleScope) {
            val realTargetUid = targetUid
            val relative = if (!realTargetUid.isNullOrEmpty()) {
                AppDatabase.getInstance().relativeDao().getRelative(realTargetUid)
            } else {
                null
            }
            with(binding.userAvatar) {
                if (relative != null) {
                    bindRelative(relative)
                } else {
                    bindUser(user)
                }
            }
            binding.userName.text = if (relative != null) relative.nickName else user.nickName
        }
    }

    /**
     * Gives the selected day as year-month-day text, used both as the request's date parameter and
     * as the date label.
     */
    private fun formatDate(): String = calendar.timeInMillis.formatMillis("yyyy-MM-dd")

    /**
     * The four runTask lambdas are the work, the error handler, the start step and the finish
     * step, so the progress dialog wraps each request.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFootPrints() {
        val user = UserSession.getUser() ?: return
        runTask({
            val params = HashMap<String, Any>()
            params["date"] = formatDate()
            params["measureItemType"] = "footprint"
            // Falls back to the user's own uid when no target was passed.
            params["uid"] = targetUid ?: user.uid
            // Goes to the network first and reads the cached response only if the network request
            // fails.
            val remoteFootPrint = getRequest(
                "/measure/getDaily",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
                .toAwait(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType))
                .await()
            val valueList = remoteFootPrint.valueList
            adapter.setNewInstance(valueList.toMutableList())
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            showTrack(valueList)
            // Hides locate-now when the selected day has already ended. For yesterday the next
            // midnight is today's, which is earlier than now, so the button is hidden; for today
            // the next midnight is tomorrow's, so it stays visible.
            val vis = startOfNextDayMillis(calendar)
            if (vis < System.currentTimeMillis()) {
                binding.locateNow.visibility = View.INVISIBLE
            } else {
                binding.locateNow.visibility = View.VISIBLE
            }
            // Duplicate cities count once. For example, 5 points in 2 cities fill the text with 2
            // and 5.
            val cities = valueList.map { it.city }
            binding.footPrintHistory.text =
                String.format(
                    getStringRes(R.string.foot_print_history),
                    cities.toSet().size,
                    valueList.size
                )
            binding.selectedDate.text = formatDate()
        }, {
            // The date label is still updated so that it matches the calendar after a failed
            // request.
            loadService.showCallback(ListErrorCallback::class.java)
            binding.selectedDate.text = formatDate()
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }


    /**
     * Clears the map and the marker list first so that no overlays from the day shown before
     * remain.
     */
    private fun showTrack(posList: List<FootPrintList>) {
        aMap.clear()
        markers.clear()
        if (posList.isEmpty()) {
            val appSettings = AppSettings
            // If either stored coordinate is negative, the camera is left where it is.
            if (appSettings.getLat2() < 0 || appSettings.getLng2() < 0) {
                //do nothing
            } else {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(appSettings.getLat2(), appSettings.getLng2())))
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12f))
            }
            return
        }
        val positions = mutableListOf<LatLng>()
        posList.onEach {
            positions.add(LatLng(it.lat.toDouble(), it.lon.toDouble()))
        }
        // Fits all points with 70 px padding, then zooms out one more level to leave room around
        // the edges.
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                buildBounds(positions),
                70
            )
        )
        aMap.moveCamera(CameraUpdateFactory.zoomBy(-1f))
        val bmp1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
        val bmp2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)
        posList.forEach {
            val options = MarkerOptions().position(LatLng(it.lat.toDouble(), it.lon.toDouble()))
            // A tag of 0 gets the pass-through icon; any other value gets the stay icon.
            if (it.tag == 0) {
                //路过
                options.icon(bmp1)
            } else {
                //停留
                options.icon(bmp2)
            }
            val marker = aMap.addMarker(options)
            markers.add(marker)

        }
        // Joins the points in list order, which is the order they came from the server.
        aMap.addPolyline(
            PolylineOptions().addAll(positions)
                .zIndex(2f)
                .width(7f)
                .color(getColorCompat(R.color.label_normal))
        )
        // Centers the camera on the tapped marker. Returning true marks the click as handled by
        // this listener.
        aMap.setOnMarkerClickListener {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(it.position))
            return@setOnMarkerClickListener true
        }
    }

    /**
     * aMap, adapter and loadService are first set here, so this must run before any loadFootPrints
     * or showTrack call. The title uses the target's nickname, or the "mine" string when there is
     * none.
     */
    override fun initViews() {
        viewBindingAppBar = binding.appBarBinding
        viewBindingAppBar?.title?.text = String.format(
            getStringRes(R.string.some_one_foot_print),
            getTargetNickname() ?: getStringRes(R.string.mine)
        )
        aMap = binding.mapView.map
        with(aMap.uiSettings) {
            isZoomControlsEnabled = false
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
        }
        adapter = FootPrintAdapter()
        binding.recyclerView.adapter = adapter
        // LoadSir wraps the RecyclerView. The two callbacks below change the text of the empty and
        // error views and hide their action buttons.
        loadService = LoadSir.getDefault().register(binding.recyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java) { _: Context, view: View ->
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_foot_print_data)
            view.findViewById<View>(R.id.action).invisible()
        }
        loadService.setCallBack(ListErrorCallback::class.java) { _: Context, view: View ->
            view.findViewById<TextView>(R.id.errorText).setText(R.string.network_weak)
            view.findViewById<View>(R.id.action).invisible()
        }
    }

    override fun initListeners() {
        loadUserAvatar()
        loadFootPrints()
    }


    /**
     * The MapView is given each lifecycle event by hand, and onCreate must reach it before the
     * base class runs the lazy setup that uses the map.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onResume() {
        binding.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.previousDate.setOnClickListener {
            // Calendar.add carries across month and year boundaries, so stepping back from the
            // first of a month lands on the last day of the month before.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            loadFootPrints()
        }
        binding.nextDate.setOnClickListener {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            loadFootPrints()
        }
        // Without a selected family id, the dialog is not opened.
        binding.selectedDate.setOnClickListener {
            val selectedFamilyId2 = UserSession.getSelectedFamilyId2() ?: return@setOnClickListener
            val caCalendar = com.haibin.calendarview.Calendar()
            caCalendar.year = calendar.getYear()
            // The dialog's calendar counts months from 1 and java.util.Calendar counts them from
            // 0, so January goes from 0 to 1 here and back to 0 in the callback.
            caCalendar.month = calendar.getMonth() + 1
            caCalendar.day = calendar.getDayOfMonth()
            val f = CalendarDialogFragment.newInstance("", selectedFamilyId2, caCalendar) {
                calendar.set(
                    it.year,
                    it.month - 1,
                    it.day
                )
                loadFootPrints()
            }
            f.show(parentFragmentManager, null)
        }
        adapter.setOnItemClickListener { _, _, position ->
            onFootPrintItemClick(position)
        }
        val behavior = BottomSheetBehavior.from(binding.bottomSheetLayout)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Both sheet callbacks do nothing while the button is hidden for a past day.
                // Otherwise the button fades as the sheet rises: at a slideOffset of 0.5 its alpha
                // is 0.5.
                if (binding.locateNow.visibility == View.INVISIBLE) {
                    return
                }
                binding.locateNow.alpha = (1 - slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (binding.locateNow.visibility == View.INVISIBLE) {
                    return
                }
                // The button cannot be tapped while the sheet is fully expanded.
                val enableState = newState != BottomSheetBehavior.STATE_EXPANDED
                binding.locateNow.isEnabled = enableState
            }
        })
        binding.locateNow.setOnClickListener {
            runTask({
                // Device reports with an update time at or after this moment count as answers to
                // this command.
                val beforeSendCommand = System.currentTimeMillis()
                if (!targetUid.isNullOrEmpty()) {
                    DeviceCommandSender.sendSlcCommand(true)
                } else {
                    DeviceCommandSender.sendSlcCommand(false)
                }
                var isUpdated = false
                // With no target, the request uses the user's own uid and the cached device IMEI;
                // otherwise it uses targetUid and targetAccount.
                val targetId = if (targetUid.isNullOrEmpty()) {
                    UserSession.getUser()?.uid
                } else {
                    targetUid
                }
                val targetImei = if (targetUid.isNullOrEmpty()) {
                    DeviceSettingsCache.getDeviceImei2()
                } else {
                    targetAccount
                }
                // Poll until the device reports info newer than the command
                val remoteDeviceInfo = getDeviceInfoRequest(targetId, targetImei)
                    .repeat(5, 4000) {
                        // Records whether the latest report is at least as new as the command;
                        // isUpdated keeps the value from the last check.
                        isUpdated = it.updateTimeInMillis >= beforeSendCommand
                        isUpdated
                    }
                    .await()
                // Counts as success only if a fresh report arrived and it carries both
                // coordinates; the track is then reloaded to show the new point.
                if (isUpdated && remoteDeviceInfo.lat != null && remoteDeviceInfo.lon != null) {
                    loadFootPrints()
                    Toaster.showMessage(R.string.locate_device_successful)
                } else {
                    Toaster.showMessage(R.string.location_fail_tip)
                }
            }, null, {
                showProgressDialog(R.string.locating_device_plz_wait)
            }, {
                dismissProgressDialog()
            })
        }
    }

    /**
     * The adapter position is used as an index into markers, which relies on showTrack building
     * markers in the same order as the adapter's list.
     */
    private fun onFootPrintItemClick(pos: Int) {
        runTask(lifecycleScope) {
            // Collapse the sheet, then center the map on the clicked point
            val behavior = BottomSheetBehavior.from(binding.bottomSheetLayout)
            // The pauses space out the sheet collapse, the camera move and raising the marker
            // above any markers that overlap it.
            delay(200)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            delay(200)
            val marker = markers[pos]
            aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
            delay(300)
            marker.setToTop()
        }
    }
}
