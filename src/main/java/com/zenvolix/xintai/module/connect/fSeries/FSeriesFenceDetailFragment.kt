/*
 * Shows one geofence passed in as a JSON argument: it parses the fence, draws its center and
 * radius as a dotted circle on a map, lists its details, and lets the user switch reminders or
 * delete the fence. initViews parses the argument and sets up the adapter, map listener and
 * location client. initData, initListeners and onMapReady then read the lateinit fields
 * fenceDetail and adapter, so they depend on initViews having already run with a non-empty
 * argument. Each server call runs inside runTask with a progress dialog and, once it succeeds,
 * sets fragment result -1. The map view's lifecycle is driven from the fragment's own callbacks.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.os.Bundle
import android.view.View
import com.welvaria.za.R
import app.location2.LocateOption
import app.util4.gson
import util.toJson
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesFenceDetailBinding
import com.zenvolix.xintai.entity.FSeriesFenceDetail
import com.zenvolix.xintai.module.adapter.FenceDetailAdapter
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.tallano.location.WzLocationClient
import com.wz.location.map.Map
import com.wz.location.map.model.CircleOptions
import com.wz.location.map.model.LatLng
import com.wz.location.map.view.WZMap
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class FSeriesFenceDetailFragment : CommonVBFragment<FragmentFSeriesFenceDetailBinding>(),
    Map.MapReadyListener {

    /**
     * A missing argument becomes an empty string, and initViews then returns early without setting
     * any of the lateinit fields.
     */
    private val fenceInfo by lazy { arguments?.getString("arg1") ?: "" }


    /**
     * Setting any click listener makes the view clickable, so taps on the bottom sheet are
     * consumed there and are not passed to the views behind it.
     */
    class EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }

    private lateinit var adapter: FenceDetailAdapter
    private lateinit var fenceDetail: FSeriesFenceDetail
    private lateinit var aMap: WZMap
    private lateinit var locationClient: WzLocationClient
    private lateinit var locationOption: LocateOption

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBinding.bottomSheet.setOnClickListener(EmptyClickListener())
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        // Sends remindModel 1 when the toggle is checked and 0 when it is unchecked; for example,
        // checking it posts {"remindModel":1} to /geography/fence/update/ followed by the fence's
        // duid.
        adapter.onToggleChanged = { checked ->
            runTask({
                val map = hashMapOf<String, Any>()
                map["remindModel"] = if (checked) {
                    1
                } else {
                    0
                }
                val request = postRequest(
                    "/geography/fence/update/${fenceDetail.duid}", map, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                // This line is reached only when await returns without throwing, so the caller is
                // told of a change only after the server has accepted it.
                setFragmentResult(-1, null)
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
        viewBinding.deleteFence.setOnClickListener {
            // Deletion starts only from the confirm callback of the alert, so dismissing the
            // dialog sends nothing.
            showAlertOnFragment(messageRes = R.string.check_delete_fence, confirm = {
                runTask({
                    val duid = fenceDetail.duid
                    // JSON body with encryption enabled
                    val request = RxHttp.postEncryptJsonArray("/geography/fence/del")
                    // A null duid is replaced with an empty string before it is turned into JSON.
                    request.addAll(duid.orEmpty().toJson())
                    request.addHeader("decrypt", "1")
                    request.setDecoderEnabled(true)
                    request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    setFragmentResult(-1, null)
                    // The result is set before pop so that it is already in place when this
                    // fragment is removed.
                    pop()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            })
        }
    }

    override fun initViews() {
        if (fenceInfo.isEmpty()) return
        viewBindingAppBar = viewBinding.appBarBinding
        // A malformed JSON string makes Gson throw here, before the title or the map are set up.
        this.fenceDetail = gson.fromJson(fenceInfo, FSeriesFenceDetail::class.java)
        setTitle(fenceDetail.name)
        aMap = viewBinding.mapView
        aMap.setMapReadyListener(this)
        adapter = FenceDetailAdapter()
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addDividerWithPadding()
        initLocation()
    }

    private fun initLocation() {
        // Asks for a single fix with fast location off. The client is only constructed here;
        // nothing in this fragment starts it.
        locationOption = LocateOption()
        //设置定位间隔,单位毫秒
        locationOption.setInterval(5000)
        locationOption.setFastLocation(false)
        locationOption.setNeedPosition(true)
        // 设置是否单次定位
        locationOption.setLocateOnce(true)

//初始化client
        locationClient = WzLocationClient(
            requireContext(), locationOption
        )
    }

    /**
     * The map view is destroyed before super so that the binding is still usable.
     */
    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onMapReady() {
        // showLocationView takes longitude before latitude, while LatLng takes latitude first. The
        // circle's radius is regionRange converted to a double, and its fill and stroke share the
        // same color.
        aMap.showLocationView(fenceDetail.lon, fenceDetail.lat, 10.0)
        val latLng = LatLng(fenceDetail.lat, fenceDetail.lon)
        aMap.addCircle(
            CircleOptions().center(latLng).radius(fenceDetail.regionRange.toDouble())
                .strokeWidth(1f).setDottedLine(true)
                .fillColor(getColorCompat(R.color.theme_alpha_90)).strokeColor(
                    getColorCompat(R.color.theme_alpha_90)
                )
        )
    }


    override fun onPause() {
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        viewBinding.mapView.onResume()
        super.onResume()
    }

    override fun initBinding() = FragmentFSeriesFenceDetailBinding.inflate(layoutInflater)

    override fun initListeners() {
        // Fills the list from the fence already parsed in initViews.
        adapter.loadFenceDetail(fenceDetail)
    }
}
