/*
 * Sets up a screen where the user places a circular fence on a map and saves it to the server. The
 * starting center comes from the coordinates stored in AppSettings and is then replaced by a
 * location fix. Each new center or radius goes through updateLocationDesc, which puts a resolved
 * address in the first list row and calls redrawFence to replace the marker and circle. The three
 * Entrance rows are the same list the adapter shows, so changing a row's desc and then calling
 * notifyItemChanged refreshes it. The commit reads the name, address and range from those rows.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.DistancePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesFenceSettingBinding
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.module.adapter.FenceSettingAdapter
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.AddressResolver
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.google.android.material.chip.Chip
import com.tallano.location.WzLocation
import com.tallano.location.WzLocationClient
import com.tallano.location.WzLocationListener
import com.wz.location.map.Map
import com.wz.location.map.model.CircleOptions
import com.wz.location.map.model.LatLng
import com.wz.location.map.model.Marker
import com.wz.location.map.model.MarkerOptions
import com.wz.location.map.model.c_2
import com.wz.location.map.view.WZMap
import app.location2.LocationErrorMessage
import app.location2.LocateOption
import app.util4.AppLogger
import app.util4.Toaster
import app.session2.AppSettings
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FSeriesFenceSettingFragment : CommonVBFragment<FragmentFSeriesFenceSettingBinding>(),
    WzLocationListener, Map.MapReadyListener {
    private lateinit var client: WzLocationClient
    private lateinit var option: LocateOption
    /**
     * Center of the fence. It starts from the saved coordinates, and a location fix, the locate
     * step in initListeners or a marker drag can each replace it.
     */
    private var latitude: Double
    private var longitude: Double

    /**
     * This is empty when no "arg1" argument was passed. In that case the commit sends the
     * signed-in user's uid as familyUserId.
     */
    private val familyUserId by lazy {
        arguments?.getString("arg1") ?: ""
    }

    init {
        AppSettings.instance.let {
            latitude = it.getLat2()
            longitude = it.getLng2()
        }
    }

    /**
     * initListeners and initData both use the lateinit adapter assigned here, so they must run
     * after this method. Locating starts here, so a fix can arrive while the map is still loading.
     */
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitleRes(R.string.electric_fence)
        adapter = FenceSettingAdapter()
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addDividerWithPadding()
        aMap = viewBinding.mapView

        aMap.setMapReadyListener(this)

        startLocating()
    }

    /**
     * The client keeps locating every 5 seconds rather than once. onLocationReceived stops it
     * after the first accepted fix, so a null or rejected fix just waits for the next one.
     */
    private fun startLocating() {
        showProgressDialog(R.string.wait_locating)
        option = LocateOption()
        option.setInterval(5000) // 间隔 5 秒
        option.isFastLocation = false  //快速定位 false 精度优先
        option.setNeedPosition(true)  //是否带有室内定位逻辑
        option.isLocateOnce = false   //是否定位一次

        client = WzLocationClient(requireContext(), option)
        client.startLocating(this)
    }

    private lateinit var adapter: FenceSettingAdapter

    private lateinit var aMap: WZMap


    /**
     * Null until the first redrawFence. Each redraw replaces it with a new marker.
     */
    private var marker: Marker? = null

    /**
     * 地图上的背景圆
     */
    private var radiusCircle: c_2? = null

    /**
     * 围栏数值 默认 200 单位 m
     */
    private var radius = 200.0

    /**
     * 方便给地点上传接口
     */
    private val entrances = mutableListOf(
        Entrance(1, R.string.current_position, 1, getStringRes(R.string.unknown_location)),
        Entrance(2, R.string.range, 1, radius.toInt().toString() + " " + getStringRes(R.string.meter)),
        Entrance(3, R.string.fence_name, 1, "")
    )


    /**
     * Only the range row (index 1) reacts to a click. The picker opens at the current radius, and
     * only values from 200 to 2000 inclusive are taken. For example, picking 500 sets the row text
     * to "500" plus the meter unit and radius to 500.0, then resolves the address and redraws the
     * circle. Picking 100 changes nothing.
     */
    private fun onFenceItemClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        if (index == 1) {
            DistancePickerDialogFragment.show(parentFragmentManager, radius.toInt()) {
                if (it in 200..2000) {
                    entrances[1].desc = it.toString() + " " + getStringRes(R.string.meter)
                    this.adapter.notifyItemChanged(1)
                    radius = it.toDouble()
                    updateLocationDesc(LatLng(latitude, longitude))
                }
            }
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    /**
     * client is only assigned in startLocating, so the check keeps stopLocating from throwing if
     * the view is torn down before that ran.
     */
    override fun onDestroyView() {
        if (::client.isInitialized) client.stopLocating()
        super.onDestroyView()
        viewBinding.mapView.onDestroy()
    }

    /**
     * Locating stops without any message, so the center stays at whatever the fields already hold.
     */
    override fun onLocationError(error: LocationErrorMessage?) {
        dismissProgressDialog()
        client.stopLocating()
    }

    /**
     * A fix that is null or has a negative coordinate only shows a failure toast, and the client
     * keeps running. An accepted fix is saved to AppSettings, so the next time this fragment is
     * built it starts from there.
     */
    override fun onLocationReceived(location: WzLocation?) {
        dismissProgressDialog()

        if (location == null) {
            Toaster.showMessage(getStringRes(R.string.location_permission_get_fail))
        } else if (location.latitude < 0 || location.longitude < 0) {
            Toaster.showMessage(getStringRes(R.string.location_permission_get_fail))
        } else {
            AppLogger.Logger2.v("TAG_TEST", "lat: ${location.latitude}" + "lon : ${location.longitude}")
            AppSettings.instance.setLatLng(location.latitude, location.longitude)
            latitude = location.latitude
            longitude = location.longitude
            updateLocationDesc(LatLng(latitude, longitude))
            client.stopLocating()
        }
    }

    override fun onPause() {
        super.onPause()
        viewBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun initBinding(): FragmentFSeriesFenceSettingBinding {
        return FragmentFSeriesFenceSettingBinding.inflate(layoutInflater)
    }

    /**
     * The longitude is passed first. If no fix has arrived yet, the fields may still hold the
     * stored coordinates.
     */
    override fun onMapReady() {
        //设置当前位置
        aMap.showLocationView(longitude, latitude, 10.0)
    }

    /**
     * c is only used for the address lookup. redrawFence reads the latitude and longitude fields,
     * and every caller builds c from those same fields. The radius is passed to the lookup as a
     * float in meters.
     */
    private fun updateLocationDesc(c: LatLng) {
        runTask({
            val address = AddressResolver.getAddress(requireContext(), c, radius.toFloat())
            entrances[0].desc = address ?: getStringRes(R.string.unknown_location)
            adapter.notifyItemChanged(0)
            redrawFence()
        }, null, onStart = {
            showProgressDialog(R.string.uploading)
        }, onFinally = {
            dismissProgressDialog()
        })

    }

    /**
     * When a drag ends, the fields take the marker's final position and the address and drawing
     * are refreshed. If the marker or its position is null, fixed coordinates are used instead.
     */
    private fun bindMarkerDrag() {
        aMap.setOnMarkerDragListener(object : Map.OnMarkerDragListener {
            override fun onMarkerDragEnd(marker: Marker?) {
                AppLogger.Logger2.v("TAG_TEST", "onMarkerDragEnd ： ${marker?.id}")
                latitude = marker?.position?.lat ?: 39.635577
                longitude = marker?.position?.lon ?: 118.222854
                dismissProgressDialog()
                updateLocationDesc(LatLng(latitude, longitude))
            }

            override fun onMarkerDrag(marker: Marker?) {
                AppLogger.Logger2.v("TAG_TEST", "onMarkerDrag ： ${marker?.id}" + "lat: " + marker?.position?.lat + "lon :" + marker?.position?.lon)
            }

            override fun onMarkerDragStart(marker: Marker?) {
                AppLogger.Logger2.v("TAG_TEST", "onMarkerDragStart ： ${marker?.id}")
            }
        })
    }

    /**
     * The old layer, circle and marker are removed first so that only one fence is ever on the
     * map. The circle's radius is in the same meters as the range row, for example 200.0 gives a
     * 200 m circle.
     */
    private fun redrawFence() {
        aMap.removeLayer()
        radiusCircle?.remove()
        marker?.remove()
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_choose_location_point)
        val latLng = LatLng(latitude, longitude)
        // A new marker is made on every redraw. The commit reads lat/lon from it, falling back to
        // the latitude and longitude fields until the first redraw has run.
        marker = aMap.addMarker(MarkerOptions().title("title").position(latLng).icon(bitmap))
        radiusCircle = aMap.addCircle(
            CircleOptions()
                .center(latLng)
                .radius(radius.toFloat()) //单位为米
                .strokeWidth(1f)
                .setDottedLine(true)
                .fillColor(getColorCompat(R.color.colorPrimary))
                .strokeColor(getColorCompat(R.color.color_12A790))
        )
    }

    /**
     * The adapter gets the entrances list itself, not a copy, so later desc edits show after
     * notifyItemChanged. If a stored coordinate is negative, the located result's coordinates are
     * copied into the fields before marker dragging is enabled.
     */
    override fun initListeners() {
        adapter.setNewInstance(entrances)
        runTask(lifecycleScope, {
            if (latitude < 0 || longitude < 0) {
                AddressResolver.locate(supportActivity)
                    .run {
                        this@FSeriesFenceSettingFragment.latitude = latitude
                        this@FSeriesFenceSettingFragment.longitude = longitude
                    }
            }
            bindMarkerDrag()
        })
    }

    /**
     * The opt-in is needed for typeOf<Any>().javaType, which is used to build the response parser.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBinding.bottomSheet.setOnClickListener {

        }

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onFenceItemClick(adapter, view, position)
        }
        // Tapping a chip uses its label as the fence name and refreshes the name row.
        viewBinding.chipGroup.forEach { chip ->
            chip as Chip
            chip.setOnClickListener {
                entrances[2].desc = chip.text.toString()
                adapter.notifyItemChanged(2)
            }
        }
        /**
         * 监听 EditText 的text 和 adapter一样
         */
        adapter.textChangedListener = {
            entrances[2].desc = it.toString()
        }

        // An empty name stops the commit with a prompt. If no user is signed in, the task returns
        // without sending anything. The position sent is the marker's, with the fields as a
        // fallback. regionRange is the radius cut to an int, for example 350.0 becomes 350. After
        // the request succeeds, the caller gets RESULT_OK and this fragment is popped.
        viewBinding.commit.setOnClickListener {
            if (entrances[2].desc.isEmpty()) {
                Toaster.showText(R.string.please_input_fence_name)
            } else {
                runTask({
                    val user = UserSession.getUser() ?: return@runTask
                    val params = hashMapOf<String, Any?>().apply {
                        put("familyUserId", if (familyUserId.isEmpty()) user.uid else familyUserId)
                        put("label", 0)
                        put("location", entrances[0].desc)
                        put("lat", marker?.position?.lat ?: latitude)
                        put("lon", marker?.position?.lon ?: longitude)
                        put("mainUserId", user.uid)
                        put("name", entrances[2].desc)
                        put("regionRange", radius.toInt())
                        put("remindModel", 1)
                    }
                    postRequest("/geography/fence/", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    Toaster.showText(R.string.commit_succeeded)
                    this@FSeriesFenceSettingFragment.setFragmentResult(Activity.RESULT_OK, null)
                    this@FSeriesFenceSettingFragment.pop()

                }, null, onStart = {
                    showProgressDialog(R.string.uploading)
                }, onFinally = {
                    dismissProgressDialog()
                })


            }
        }
    }


}
