/*
 * Shows a ruler for choosing the systolic blood-pressure alert value, starting at a threshold
 * passed in the fragment arguments, and copies each ruler change into a text field. Pressing save
 * posts the ruler's current value for the logged-in user to the config update endpoint. After that
 * it reports RESULT_OK to the caller and pops itself, while the app-bar back button leaves without
 * saving.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.gSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSingleAlertRulerSettingBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GSeriesBPAlertSettingFragment : CommonVBFragment<FragmentSingleAlertRulerSettingBinding>() {
    /**
     * Falls back to 120 only when there are no arguments at all; a bundle without arg1 yields
     * getInt's default of 0.
     */
    private val threshold by lazy { arguments?.getInt("arg1") ?: 120 }
    override fun initBinding(): FragmentSingleAlertRulerSettingBinding {
        return FragmentSingleAlertRulerSettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.blood_pressure_alert_setting)
        viewBinding.alertValue.setText(threshold.toString())
        viewBinding.alertRulerView.initValues(
            40f, 180f, threshold, 1f, 10
        )

    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.alertRulerView.setOnValueChangedListener {
            // Truncates the ruler's float, so 98.6 shows as 98.
            viewBinding.alertValue.setText(it.toInt().toString())
        }
        viewBinding.saveSetting.setOnClickListener {
            saveSetting()
        }
    }

    private fun saveSetting() {
        // Without a logged-in user the save is silently skipped, with no request and no feedback.
        val user = UserSession.getUser() ?: return
        runTask({
            val params = HashMap<String, Any>()
            // The ruler's value is sent, truncated to an int; the text field's content is not read
            // here.
            params["sbpMax"] = viewBinding.alertRulerView.currentValue.toInt()
            params["createUserUid"] = user.uid
            params["uid"] = user.uid
            postRequest(
                "/user/config/update",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // Runs only after await has returned, so the toast, result and pop follow the request.
            Toaster.showText(R.string.save_successful)
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, null, {
            // Shows the progress dialog around the request; the next block dismisses it.
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }
}
