/*
 * Shows details for a device whose IMEI comes from the fragment arguments, and lets the user
 * unbind it. initViews fills the views, initListeners loads the latest sync time for the selected
 * family member, and initData wires the back button and the disconnect flow. Both network calls
 * show a progress dialog in onStart and dismiss it in the trailing block of runTask.
 */
package com.zenvolix.xintai.module.data.bp.bioDevice

import android.annotation.SuppressLint
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBio4gDeviceInfoBinding
import com.zenvolix.xintai.entity.GlucometerBind
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
class Bio4GDeviceInfoFragment:CommonVBFragment<FragmentBio4gDeviceInfoBinding>() {

    /**
     * Read once, on first use. It becomes an empty string when there are no arguments or no "arg1"
     * entry, and that empty value is what gets displayed and sent.
     */
    private val imei by lazy {
        arguments?.getString("arg1")?:""
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.disconnect.setOnClickListener {
            showAlertOnFragment(R.string.confirm_disconnect, confirm = {
                runTask({
                    val params = HashMap<String, Any>()
                    params["uid"] = UserSession.getSelectedFamilyId2()
                    params["imei"] = imei
                    // The reply body is parsed as Any and thrown away; the toast and finish below
                    // run only after await returns.
                    postRequest("/userDetectionDevice/del", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    showToastWithIconRes(R.string.unbind_success, R.drawable.ic_done)
                    // Finishing the hosting activity leaves the details screen once the unbind
                    // completes.
                    supportActivity.finish()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }) {
                    dismissProgressDialog()
                }
            })
        }
    }

    override fun initViews() {
        // initData reaches this field only through safe calls, so the back button is wired only if
        // this assignment has already happened.
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.device_detail)
        viewBinding.bioBpDeviceSN.setText(imei)
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        // Runs the network load here, not in initData, so the sync-time label is filled as soon as
        // the fragment sets up.
        runTask({
            val params = HashMap<String, Any>()
            params["uid"] = UserSession.getSelectedFamilyId2()
            params["deviceType"] = 2
            // Queries by the selected family id with deviceType 2; the parsed GlucometerBind
            // supplies the sync time shown below.
            getRequest("/userDetectionDevice/getByUid", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<GlucometerBind>(typeOf<GlucometerBind>().javaType))
                .await()
                .apply {
                    // Joins the sync-time label resource and updateTime.dateStr with a colon and a
                    // space.
                    viewBinding.latestTime.setText("${getStringRes(R.string.latest_sync_time)}: ${this.updateTime.dateStr}")
                }
        }, null, onStart = {
            showProgressDialog(R.string.loading)
        }) {
            dismissProgressDialog()
        }
    }

    override fun initBinding(): FragmentBio4gDeviceInfoBinding {
        return FragmentBio4gDeviceInfoBinding.inflate(layoutInflater)
    }
}
