/*
 * Shows a ruler for choosing a minimum alert value and saves it to the server as spo2Min through
 * the /user/config/update endpoint. The starting value comes from the "arg1" argument, and the
 * target uid comes from "arg2" or falls back to the logged-in user. On a successful save, the
 * fragment returns RESULT_OK to its caller, shows a toast and pops itself. A progress dialog
 * covers the request.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
import app.session2.UserSession
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentKSeriesBrilevioAlertSettingBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class KSeriesBrilevioAlertSettingFragment :
    CommonVBFragment<FragmentKSeriesBrilevioAlertSettingBinding>() {

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so 90 applies only when there are no
     * arguments at all; "arg1" = 92.7 gives 92, and a bundle without "arg1" gives 0.
     */
    private val threshold: Int by lazy { arguments?.getDouble("arg1")?.toInt() ?: 90 }
    private val label: String? by lazy { arguments?.getString("arg2") }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.alertRuler.setOnValueChangedListener {
            viewBinding.alertValue.text = "${it.toInt()}"
        }
        viewBinding.reset.setOnClickListener {
            // Always jumps to 95, whatever threshold was passed in.
            viewBinding.alertRuler.setValue(95f)
        }
        viewBinding.saveSetting.setOnClickListener {
            // With no user session, tapping save does nothing.
            UserSession.user?.let { user ->
                runTask({
                    val url = "/user/config/update"
                    // createUserUid is always the session user, while uid targets label when
                    // given, so one user can save settings for another uid.
                    val param = hashMapOf(
                        "createUserUid" to user.uid,
                        "uid" to (label ?: user.uid),
                        "spo2Min" to viewBinding.alertRuler.currentValue.toDouble()
                    )
                    url.postRequest(param, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    // Runs only if await returned without throwing, so a failed request leaves the
                    // caller without a result and keeps this screen open.
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.brilevio_alert_setting)
        // Sets the text directly because the value-changed listener may not fire for the initial
        // value.
        viewBinding.alertValue.text = "$threshold"
        viewBinding.alertRuler.setRange(70f, 100f, threshold, 1f, 5)
    }

    override fun initBinding(): FragmentKSeriesBrilevioAlertSettingBinding {
        return FragmentKSeriesBrilevioAlertSettingBinding.inflate(layoutInflater)
    }

}
