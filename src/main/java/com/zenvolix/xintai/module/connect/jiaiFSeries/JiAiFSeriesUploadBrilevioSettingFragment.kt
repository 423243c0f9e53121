/*
 * Shows a ruler for choosing the spo2Min alert value, between 70 and 100, and saves it to the
 * server. The ruler starts at "arg1", and the label beside it follows the ruler as it moves.
 * Saving posts the value for the current user, or for the uid in "arg2" when one is given, then
 * sets a result and pops the screen. The measure button sends a device command instead. Both
 * actions run through runTask, which shows a progress dialog on start and dismisses it in
 * onFinally.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.annotation.SuppressLint
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import app.device.binding.DeviceCommands
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class JiAiFSeriesUploadBrilevioSettingFragment : CommonVBFragment<FragmentJiaiSeriesBrilevioBinding>() {
    /**
     * The Double is truncated, so 92.7 becomes 92. The default of 95 applies only when there is no
     * arguments bundle; a bundle without "arg1" yields 0.0, which becomes 0.
     */
    private val initialValue by lazy { arguments?.getDouble("arg1")?.toInt() ?: 95 }
    private val extraText by lazy { arguments?.getString("arg2") }

    override fun initBinding(): FragmentJiaiSeriesBrilevioBinding =
        FragmentJiaiSeriesBrilevioBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.brilevio_alert_setting)
        binding.alertRuler.setup(70f, 100f, initialValue.toFloat(), 1f, 5)
        binding.alertValue
            .text = "$initialValue"
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.alertRuler.setOnValueChangedListener {
            binding.alertValue.text = "${it.toInt()}"
        }
        binding.reset.setOnClickListener {
            binding.alertRuler.setValue(95f)
        }
        binding.saveSetting.setOnClickListener {
            // With no logged-in user, the tap does nothing and no request is sent.
            UserSession.currentUser?.let { user ->
                val hasExtraText = !extraText.isNullOrEmpty()
                runTask({
                    postRequest("/user/config/update", HashMap<String, Any?>().apply {
                        put("createUserUid", user.uid)
                        // The setting is saved for the uid passed as "arg2" when one is given
                        put("uid", if (hasExtraText) extraText else user.uid)
                        // The ruler is read when the request is built, so the value saved is the
                        // one showing when the user taps save.
                        put("spo2Min", binding.alertRuler.currentValue.toDouble())
                    }, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    // These three steps run only after the await returns without throwing.
                    setFragmentResult(-1, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            }
        }
        binding.measureNow.setOnClickListener {
            runTask({
                // The flag is true under the same non-empty "arg2" check that picks the uid when
                // saving.
                DeviceCommands.requestStatusBpxz(!extraText.isNullOrEmpty())
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }
}
