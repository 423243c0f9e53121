/*
 * Shows one day's location footprint for the signed-in user, or for the person named by arg1, as
 * markers and a route on an AMap map, with a matching list in a bottom sheet. The calendar field
 * holds the selected day: the date buttons and the calendar dialog change it and call
 * loadFootPrints. loadFootPrints fetches that day's points, fills the adapter and the load state,
 * and passes the same list to drawFootPrints, which rebuilds the markers list in the same order so
 * a list position can find its marker. initData reads the lateinit adapter, which is assigned only
 * in initViews, so initViews must run first.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.BitmapDescriptorFactory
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
import device.DeviceManager
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import java.util.Calendar
import kotlinx.coroutines.delay
import rxhttp.repeat
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import toast.dayOfMonth
import toast.formatMillis
import toast.invisible
import toast.month
import toast.startOfNextDayMillis
import toast.year
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class TwSeriesFootPrintMapFragment : CommonVBFragment<FragmentFSeriesFootPrintMapBinding>() {

  /**
   * A missing or empty arg1 means the user's own footprint; otherwise arg1 is used as the uid for
   * requests and for the relative lookup.
   */
  private val arg1 by lazy { arguments?.getString("arg1") }
  private val arg2 by lazy { arguments?.getString("arg2") }
  /**
   * Device id polled by the locate button, used only when arg1 is non-empty.
   */
  private val arg3 by lazy { arguments?.getString("arg3") }

  private lateinit var aMap: AMap
  private lateinit var loadService: LoadService<Any>
  private lateinit var adapter: FootPrintAdapter
  /**
   * The single selected-day instance; every date control changes it in place before reloading, and
   * formatDate reads it for both the request and the label.
   */
  private val calendar: Calendar = Calendar.getInstance()
  /**
   * Rebuilt by drawFootPrints in the same order as the list given to the adapter, so
   * markers[position] is the marker for a tapped row.
   */
  private val markers = ArrayList<Marker>()

  override fun initBinding() = FragmentFSeriesFootPrintMapBinding.inflate(layoutInflater)

  override fun initData() {
    viewBindingAppBar?.leftButton?.setOnClickListener {
      supportActivity.onBackPressedSupport()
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
      // The dialog opens only when a selected family id exists, and that id is passed to it.
      UserSession.getSelectedFamilyId2()?.let {
        val date = com.haibin.calendarview.Calendar().also { mDateLocale ->
          mDateLocale.year = calendar.year
          // The dialog's month runs one higher than java.util.Calendar's zero-based month,
          // matching the -1 applied when a picked date is written back.
          mDateLocale.month = calendar.month + 1
          mDateLocale.day = calendar.dayOfMonth
        }
        val dialog = CalendarDialogFragment.newInstance("", it, date) {
          calendar.set(it.year, it.month - 1, it.day)
          loadFootPrints()
        }
        dialog.show(parentFragmentManager, null)
      }
    }
    // A row tap collapses the sheet, pans the map to the row's marker, then raises that marker;
    // the delays space these steps apart.
    adapter.setOnItemClickListener { _, _, position ->
      runTask(lifecycleScope) {
        val bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.bottomSheetLayout)
        delay(200)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        delay(200)
        val marker = markers[position]
        aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
        delay(300)
        marker.setToTop()
      }
    }
    // While the locate button is shown, it fades as the sheet opens (slideOffset 0 gives alpha 1,
    // slideOffset 1 gives alpha 0) and is disabled while the sheet is fully expanded.
    BottomSheetBehavior.from(viewBinding.bottomSheetLayout).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        viewBinding.locateNow.takeIf { it.visibility != View.INVISIBLE }?.run {
          isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        viewBinding.locateNow.takeIf { it.visibility != View.INVISIBLE }?.run {
          alpha = 1 - slideOffset
        }
      }
    })
    viewBinding.locateNow.setOnClickListener {
      runTask(this, {
        val startTime = System.currentTimeMillis()
        // The first argument is true when a relative is viewed rather than the user's own device.
        DeviceManager.sendInstruction(!arg1.isNullOrEmpty(), 1)
        // set once a polled device info is newer than the moment of the request
        var updated = false
        val uid = if (arg1.isNullOrEmpty()) UserSession.user?.uid else arg1
        val deviceId = if (arg1.isNullOrEmpty()) DeviceSettingsCache.deviceId else arg3
        // Device info is polled repeatedly; the predicate counts a response as fresh only if its
        // update time is at or after the moment the request started.
        val data = getDeviceInfoRequest(uid, deviceId).repeat(5L, 4000L) {
          updated = it.updateTimeInMillis >= startTime
          updated
        }.await()
        // Success needs both a fresh response and coordinates; only then is the day reloaded so
        // the new point appears.
        if (updated && data.lat != null && data.lon != null) {
          loadFootPrints()
          Toaster.show(R.string.locate_device_successful)
        } else {
          Toaster.show(R.string.location_fail_tip)
        }
      }, null, {
        showProgressDialog(R.string.locating_device_plz_wait)
      }, {
        dismissProgressDialog()
      })
    }
  }

  override fun initViews() {
    viewBindingAppBar = viewBinding.appBarBinding
    viewBindingAppBar?.title?.let {
      // The title names arg2, or the "mine" string when arg2 is null.
      it.text = getStringRes(R.string.some_one_foot_print).format(arg2 ?: getStringRes(R.string.mine))
    }

    aMap = viewBinding.mapView.map
    aMap.uiSettings.isZoomControlsEnabled = false
    aMap.uiSettings.isTiltGesturesEnabled = false
    aMap.uiSettings.isRotateGesturesEnabled = false

    adapter = FootPrintAdapter()
    viewBinding.recyclerView.adapter = adapter

    val loadSir = LoadSir.getDefault()
    // The load service wraps the list so it can swap in the empty and error views; both hide their
    // action button.
    loadService = loadSir.register(viewBinding.recyclerView)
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
    bindUserHeader()
    loadFootPrints()
  }

  private fun bindUserHeader() {
    UserSession.user?.let { user ->
      runTask(lifecycleScope) {
        // With arg1 set, the header uses the relative stored in the local database; if that lookup
        // returns null, the user's own avatar and name are shown.
        val relative = if (arg1.isNullOrEmpty()) null else AppDatabase.instance.relativeDao().getRelative(arg1!!)

        viewBinding.userAvatar.run { if (relative != null) bindRelative(relative) else bindUser(user) }
        viewBinding.userName.text = if (relative != null) relative.nickName else user.nickName
      }
    }
  }

  private fun loadFootPrints() {
    // Nothing loads without a signed-in user.
    val user = UserSession.user ?: return

    runTask(this, {
      val params = hashMapOf<String, Any>().also {
        it["date"] = formatDate()
        it["measureItemType"] = "footprint"
        it["uid"] = arg1.takeUnless { uid -> uid.isNullOrEmpty() } ?: user.uid
      }
      // The network is tried first; the cache is read only if the request fails.
      val result = getRequest("/measure/getDaily", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        .toAwait(ResultBodyDataParser<FootPrint>(typeOf<FootPrint>().javaType)).await()
      result.valueList.also {
        adapter.setNewInstance(it.toMutableList())
        if (adapter.itemCount == 0) {
          loadService.showCallback(ListEmptyCallback::class.java)
        } else {
          loadService.showSuccess()
        }
        drawFootPrints(it)
        //判断是否小于下一天的时间戳
        viewBinding.locateNow.visibility  = if (startOfNextDayMillis(calendar) < System.currentTimeMillis()) {
          View.INVISIBLE
        } else {
          View.VISIBLE
        }
        // Fills in the number of distinct cities and the number of points; 3 points in 2 cities
        // give 2 and 3.
        viewBinding.footPrintHistory.text = getStringRes(R.string.foot_print_history).format(it.map { it.city }.toSet().size, it.size)
        viewBinding.selectedDate.text = formatDate()
      }
    }, {
      loadService.showCallback(ListErrorCallback::class.java)
      // The date label is still updated on failure, so it shows the day that was asked for.
      viewBinding.selectedDate.text = formatDate()
    }, {
      showProgressDialog(R.string.loading)
    }, {
      dismissProgressDialog()
    })
  }

  /**
   * Builds the smallest box that holds every point; drawFootPrints calls it only with a non-empty
   * list.
   */
  private fun buildBounds(list: List<LatLng>): LatLngBounds {
    val builder = LatLngBounds.builder()
    for (latLng in list) {
      builder.include(latLng)
    }
    return builder.build()
  }

  private fun drawFootPrints(posList: List<FootPrintList>) {
    // Removes the previous day's overlays and markers so positions stay aligned with the new list.
    aMap.clear()
    markers.clear()
    if (posList.isEmpty()) {
      val settings = AppSettings
      // With no points, the map centres on the stored lat2/lng2 at zoom 12, but only when neither
      // value is negative.
      if (!(settings.lat2 < 0.0 || settings.lng2 < 0.0)) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(settings.lat2, settings.lng2)))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12f))
      }
      return
    }

    //地图视野调整
    val list = ArrayList<LatLng>(posList.size)
    for (it in posList) {
      list.add(LatLng(it.lat.toDouble(), it.lon.toDouble()))
    }
    // The map fits every point with 70 px of padding, then zooms out one more level to leave extra
    // margin.
    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(list), 70))
    aMap.moveCamera(CameraUpdateFactory.zoomBy(-1f))
    val passPoint = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pass_point)
    val stayPoint = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_stay_point)

    //点位
    for (item in posList) {
      val markerOption = MarkerOptions().position(LatLng(item.lat.toDouble(), item.lon.toDouble()))
      // Tag 0 gets the pass-point icon; any other tag gets the stay-point icon.
      markerOption.icon(if (item.tag == 0) passPoint else stayPoint)
      // The route polyline below joins the points in list order.
      markers.add(aMap.addMarker(markerOption))
    }

    //添加路径
    aMap.addPolyline(PolylineOptions().addAll(list)
      .zIndex(2F)
      .width(7F)
      .color(getColorCompat(R.color.label_normal)))

    // Set again on every draw; tapping a marker only animates the camera to it.
    aMap.setOnMarkerClickListener {
      centerOnMarker(aMap, it)
    }
  }

  private fun centerOnMarker(map: AMap, marker: Marker): Boolean {
    map.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
    // Returning true marks the click as handled by this listener.
    return true
  }

  /**
   * Both the request date and the label use this yyyy-MM-dd text of the selected day.
   */
  private fun formatDate() = formatMillis(calendar.timeInMillis, "yyyy-MM-dd")

  /**
   * The MapView needs the fragment's lifecycle forwarded by hand, so it is destroyed together with
   * the view.
   */
  override fun onDestroyView() {
    viewBinding.mapView.onDestroy()
    super.onDestroyView()
  }

  override fun onLazyInitView(savedInstanceState: Bundle?) {
    // The map is created in the lazy init callback, before the base class continues.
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
