/*
 * Lets the user pick a blood pressure alert maximum on a ruler and saves it to the server for the
 * current user or a passed target uid. initViews sets up the title and ruler, and initData wires
 * the back, reset and save buttons. A completed save reports RESULT_OK to the previous fragment
 * and then closes this one.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentKSeriesBpAlertSettingBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class KSeriesBPAlertSettingFragment : CommonVBFragment<FragmentKSeriesBpAlertSettingBinding>() {

    /**
     * Starting ruler value. The 120 fallback applies only when there is no arguments bundle,
     * because getInt on a bundle without "arg1" returns 0.
     */
    private val maxValue by lazy {
        arguments?.getInt("arg1") ?: 120
    }

    private val targetUid by lazy { arguments?.getString("arg2") ?: null }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bp_alert_setting)
        // The ruler spans 40 to 180 in steps of 1 and starts at maxValue. The label is then filled
        // from the ruler's current value.
        binding.alertRuler.setRange(40F, 180F, maxValue, 1F, 10)
        binding.alertValue.text = binding.alertRuler.currentValue.toInt().toString()
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        binding.alertRuler.setOnValueChangedListener {
            showValue(it)
        }
        binding.reset.setOnClickListener {
            binding.alertRuler.setValue(135f)
        }
        binding.saveSetting.setOnClickListener {
            // When no user is signed in, the click does nothing.
            UserSession.getUser()?.let { usr ->
                runTask({
                    val params = HashMap<String, Any?>()
                    // The value is truncated to a whole number, so 135.7 is sent as 135.
                    params["sbpMax"] = binding.alertRuler.currentValue.toInt()
                    params["createUserUid"] = usr.uid
                    // Falls back to the current user when no target uid was passed
                    params["uid"] = targetUid.takeIf { !it.isNullOrEmpty() } ?:usr.uid
                    postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()

                    // 通知上个页面
                    setFragmentResult(Activity.RESULT_OK, null)

                    // These lines run only after the awaited request returns without throwing.
                    Toaster.showText(R.string.save_successful)
                    pop()

                }, null, {
                    // The progress dialog shown here is closed by the next callback.
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }
    }

    private fun showValue(value: Float) {
        binding.alertValue.text = value.toInt().toString()
    }

    override fun initBinding() = FragmentKSeriesBpAlertSettingBinding.inflate(layoutInflater)
}
