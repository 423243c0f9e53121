/*
 * Asks the server for a CVD result for the signed-in user and the selected family member. If a
 * result comes back, it opens CVDResultActivity and closes itself. Otherwise it shows this intro
 * page, whose button opens the evaluation web page. initViews registers loadService before
 * initData uses it. The callback handed to setupLoadingCallbacks reruns initListeners to repeat
 * the request.
 */
package com.zenvolix.xintai.module.cvd

import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityCvdIntroBinding
import com.zenvolix.xintai.entity.CVDResult
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import app.session2.UserSession
import util.formatMillis

class CVDIntroActivity : CommonVBActivity<ActivityCvdIntroBinding>() {

    /**
     * Assigned in initViews, and read by initData and initListeners, so initViews has to run
     * before either of them.
     */
    private lateinit var loadService: LoadService<Any>

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        setupLoadingCallbacks(loadService) {
            initListeners()
        }

        viewBinding.toEvaluation.setOnClickListener {
            // This activity is finished after launching ShowWebActivity with 1L, so pressing back
            // from there does not return to the intro.
            ShowWebActivity.start(this, 1L)
            finish()
        }
    }

    override fun initViews() {
        viewBindingAppBar = this.viewBinding.appBar
        this.loadService = LoadSir.getDefault().register(
            this
        )

        // Passing 0 removes the app bar's background drawable.
        viewBindingAppBar?.root?.setBackgroundResource(0)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        runTask({
            // Without a user or a selected family id, the request is skipped and the error layout
            // is shown.
            val user = UserSession.getUser() ?: run {
                loadService.showCallback(ListErrorCallback::class.java)
                return@runTask
            }
            val familyUserId = UserSession.getSelectedFamilyId2() ?: run {
                loadService.showCallback(ListErrorCallback::class.java)
                return@runTask
            }
            val currentDateStr = System.currentTimeMillis().formatMillis("yyyy-MM-dd HH:mm:ss")
            val cvdInfo = getRequest(
                "/user/cvd/cvdCalculate",
                hashMapOf<String, Any?>().apply {
                    put("date", currentDateStr)
                    put("mainUserId", user.uid)
                    put("familyUserId", familyUserId)
                }
            ).toAwait(
                ResultBodyDataParser<CVDResult>(typeOf<CVDResult>().javaType)
            ).tryAwait()
            if (cvdInfo == null) {
                loadService.showSuccess()
            } else {
                CVDResultActivity.start(this@CVDIntroActivity)
                finish()
            }
        }, onError = {
            loadService.showCallback(ListErrorCallback::class.java)
        }, onStart = {
            loadService.showCallback(ListLoadingCallback::class.java)
        })
    }

    override fun initBinding(): ActivityCvdIntroBinding {
        return ActivityCvdIntroBinding.inflate(layoutInflater)
    }
}
