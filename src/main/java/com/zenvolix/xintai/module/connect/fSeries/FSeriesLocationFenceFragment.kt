/*
 * Shows the electronic fences of the signed-in user or of a family member, fetched from the server
 * into a list that falls back to a no-fence placeholder when empty. initViews creates the adapter
 * and the LoadService, and initData then attaches click handlers to that adapter, so initViews
 * must run first or the lateinit access throws. initListeners starts the first fetch. Adding a
 * fence opens the setting screen, and tapping a fence opens its detail screen; either one
 * returning RESULT_OK triggers a reload.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util4.Toaster
import util.invisible
import util.toJson
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesLocFenceBinding
import com.zenvolix.xintai.entity.FSeriesFenceDetail
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.module.adapter.FenceAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.requestPermissions
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.tencent.mm.opensdk.utils.Log
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class FSeriesLocationFenceFragment : CommonVBFragment<FragmentFSeriesLocFenceBinding>() {

    private val locationManager by lazy {
        supportActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * The setting and detail screens share this code, so onFragmentResult cannot tell them apart
     * and reloads after either one.
     */
    private val fenceRequestCode = 444

    /**
     * An empty value means no family member was passed; loadFenceList then queries the signed-in
     * user's own fences.
     */
    private val familyUserId by lazy {
        arguments?.getString("arg1") ?: ""
    }

    private lateinit var adapter: FenceAdapter
    /**
     * Assigned only by loadFenceList, and the adapter receives a copy in the same order, so a
     * clicked adapter position indexes this list directly.
     */
    private lateinit var fenceInfoList : List<FSeriesFenceDetail>

    override fun initBinding(): FragmentFSeriesLocFenceBinding {
        return FragmentFSeriesLocFenceBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.addNewFence.setOnClickListener {
            // When the GPS provider is off, only a toast is shown and no permission prompt
            // appears.
            if (!isGpsEnabled())  {
                Toaster.showText(R.string.please_enable_location_info_function)
            } else {
                // Fine location is required before the setting screen opens; the denial callback
                // does nothing.
                requestPermissions(
                    R.string.desc_request_location_permission_for_fence,
                    mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    { openFenceSetting() },
                    {}
                )
            }
        }
        // The selected fence is passed to the detail screen as JSON under the same "arg1" key this
        // fragment reads.
        adapter.setOnItemClickListener { _, _, position ->
            startForResult(FSeriesFenceDetailFragment().apply {
                arguments = bundleOf(
                    "arg1" to toJson(fenceInfoList[position])
                )
            } , fenceRequestCode)
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBarBinding)
        setTitleRes(R.string.electric_fence)
        adapter = FenceAdapter()
        viewBinding.recyclerView.adapter = adapter
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)
        // Customises the empty-state view with the no-fence image and texts and hides its
        // next-step button.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_loading)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.have_no_fence)
            view.findViewById<TextView>(R.id.loadSirDesc).setText(R.string.have_no_fence_desc)
            val nextStep = view.findViewById<TextView>(R.id.nextStep)
            nextStep.invisible()
        }
    }

    override fun initListeners() {
        loadFenceList()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Results with any other code, or a cancel, leave the list as it is.
        if (requestCode == fenceRequestCode && resultCode == Activity.RESULT_OK) {
            loadFenceList()
        }
    }

    private lateinit var loadService: LoadService<Any>

    private fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun openFenceSetting() {
        startForResult(FSeriesFenceSettingFragment().apply {
            arguments = bundleOf(
                "arg1" to familyUserId
            )
        }, fenceRequestCode)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadFenceList() {
        runTask({
            // Without a signed-in user, the task returns before any request is made, so the list
            // and load state stay unchanged.
            val user = UserSession.getUser() ?: return@runTask
            val paramsMap = hashMapOf<String, Any>()

            // Without a family member id, the fences of the signed-in user are listed
            val userId = if (familyUserId.isEmpty()) {
                user.uid
            } else {
                familyUserId
            }
            // For example, with no family id and uid "u1", both familyUserId and mainUserId are
            // sent as "u1".
            paramsMap["familyUserId"] = userId
            paramsMap["mainUserId"] = user.uid
            // With REQUEST_NETWORK_FAILED_READ_CACHE, a cached response is read only when the
            // network request fails.
            val response =
                getRequest("/geography/fence/list/by/user", paramsMap, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyArrayParser<FSeriesFenceDetail>(typeOf<FSeriesFenceDetail>().javaType))
                    .await()
            fenceInfoList = response
            Log.d("FSeriesLocationFenceFragment", "Fence Info List: $fenceInfoList")
            // An empty result swaps the list for the placeholder registered in initViews.
            if (fenceInfoList.isEmpty()) {
                loadService.showCallback(HealthDataNoContentCallback::class.java)
            } else {
                loadService.showSuccess()
                // toMutableList hands the adapter its own copy, so changes the adapter makes do
                // not alter fenceInfoList.
                adapter.setNewInstance(fenceInfoList.toMutableList())
            }

        }, null, {
            // The progress dialog is shown when the task starts and dismissed by the last
            // callback.
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }
}
