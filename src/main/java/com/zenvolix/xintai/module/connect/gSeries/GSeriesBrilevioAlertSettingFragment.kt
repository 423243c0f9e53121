/*
 * Shows an alert-threshold screen for the brilevio value. initViews fills the labels and puts the
 * starting threshold on a ruler limited to 70–100. Tapping save posts the ruler's current value as
 * spo2Min to /user/config/update for the logged-in user. Only after that request completes does it
 * report RESULT_OK to the caller, show a toast and close the screen.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSingleAlertRulerSettingBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster

class GSeriesBrilevioAlertSettingFragment : CommonVBFragment<FragmentSingleAlertRulerSettingBinding>() {

    /**
     * Read once, on first access. Bundle.getDouble returns 0.0 for a missing "arg1" key, so the
     * 98.0 fallback applies only when no arguments bundle was set.
     */
    val brilevioThreshold by lazy {
        arguments?.getDouble("arg1") ?: 98.0
    }

    override fun initBinding(): FragmentSingleAlertRulerSettingBinding {
        return FragmentSingleAlertRulerSettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.brilevio_and_interval)
        binding.alertName.setText(R.string.brilevio_too_low_alert)
        binding.valueUnit.setText(R.string.percent)
        binding.alertValue.text = brilevioThreshold.toString()
        // The ruler starts at brilevioThreshold with a 0.1 step, so a value of 98.0 shows as 98.0
        // inside the 70–100 span.
        binding.alertRulerView.setRange(70f, 100f, brilevioThreshold.toFloat(), 0.1f, 10)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        binding.saveSetting.setOnClickListener {
            // With no logged-in user the click does nothing and no request is sent.
            UserSession.user?.let {
                // The first lambda holds the request and its follow-up steps. The last two lambdas
                // show and dismiss the "operating" progress dialog around it.
                runTask({
                    val params = HashMap<String, Any?>()
                    params["createUserUid"] = it.uid
                    params["uid"] = it.uid
                    // Sends the ruler's current position, which may differ from brilevioThreshold.
                    params["spo2Min"] = binding.alertRulerView.currentValue
                    // REQUEST_NETWORK_FAILED_READ_CACHE asks the network first and falls back to a
                    // cached response if the request fails.
                    postRequest(
                        "/user/config/update",
                        params,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    // These steps run only after await returns. If the request throws, the
                    // fragment is neither closed nor given a result.
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }
    }

}
