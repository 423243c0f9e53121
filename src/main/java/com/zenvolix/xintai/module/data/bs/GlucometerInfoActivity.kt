/*
 * Shows one glucose meter's identifier and last update time and lets the user unbind it. The
 * launcher passes both values as extras, and the views show them at once. initData then asks the
 * server for the current user's binding and, if one arrives, replaces the time text. Unbinding
 * needs a confirmation, posts the user id with the identifier, and closes the screen after a
 * toast; both requests show a progress dialog while they run.
 */
package com.zenvolix.xintai.module.data.bs

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityGlucometerInfoBinding
import com.zenvolix.xintai.entity.GlucometerBind
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.util4.formatMillis
import app.session2.UserSession as SmartBandHelper
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GlucometerInfoActivity : CommonVBActivity<ActivityGlucometerInfoBinding>() {
    /**
     * A missing "arg1" extra gives an empty identifier rather than null.
     */
    private val argImei: String by lazy { intent.getStringExtra("arg1") ?: "" }
    /**
     * Without "arg2" the time defaults to the moment this lazy value is first read, roughly when
     * the screen opens.
     */
    private val argUpdateTime: Long by lazy { intent.getLongExtra("arg2", System.currentTimeMillis()) }

    override fun initBinding(): ActivityGlucometerInfoBinding {
        return ActivityGlucometerInfoBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.device_detail)
        viewBinding.glucometerId.text = imei
        // This launch-time text stays only until initData gets a non-null binding back.
        viewBinding.latestTime.text =
            getStringRes(R.string.last_update) + ":" + updateTime.formatMillis("yyyy-MM-dd HH:mm:ss")
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.disconnectGlucometer.setOnClickListener {
            showAlertOnActivity(R.string.disconnect_glucometer_confirm_tip, confirm = {
                unbind()
            })
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        runTask(this, {
            val params = HashMap<String, Any>()
            params["uid"] = SmartBandHelper.uid
            // The cache mode falls back to a cached response when the network request fails, and a
            // null result leaves the launch-time text in place.
            val info = getRequest(
                "/userDetectionDevice/getByUid", params, true, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyDataParser<GlucometerBind>(typeOf<GlucometerBind>().javaType))
                .async(this)
                .tryAwait()
            if (info != null) {
                // The server time comes from its own dateStr, not from the pattern used in
                // initViews.
                viewBinding.latestTime.text = getStringRes(R.string.last_update) + ":" + info.updateTime.dateStr
            }
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun unbind() {
        runTask(this, {
            val params = HashMap<String, Any>()
            params["uid"] = SmartBandHelper.uid
            params["imei"] = imei
            // A failed request throws from await, so the toast and finish below are skipped.
            postRequest(
                "/userDetectionDevice/del", params, true, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            showToastWithIconRes(R.string.unbind_success, R.drawable.ic_done)
            finish()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Both getters only read the lazy extras, so the intent is read once.
     */
    private val imei get() = argImei

    private val updateTime get() = argUpdateTime

    companion object Launcher {
        /**
         * These extra keys must match the ones read by argImei and argUpdateTime.
         */
        fun start(context: Context, imei: String, updateTime: Long) {
            context.startActivity(Intent(context, GlucometerInfoActivity::class.java).apply {
                putExtra("arg1", imei)
                putExtra("arg2", updateTime)
            })
        }
    }
}
