package com.zenvolix.xintai.module.launch

import android.os.CountDownTimer
import app.config3.AppConfig
import app.session2.AppSettings
import app.util4.versionCode
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySplashScreenBinding
import com.zenvolix.xintai.entity.AppUpgradeInfo
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import startup.StartupInitializer
import toast.visible

/**
 * The launcher: shows the splash with a count-down that can be skipped, starts what waits for
 * the user's consent when it was already given, asks the server for a newer version of the app,
 * then hands on to the onboarding route.
 */
class SplashScreenActivity : CommonVBActivity<ActivitySplashScreenBinding>() {
    private var countDown: CountDownTimer? = null

    override fun initBinding() = ActivitySplashScreenBinding.inflate(layoutInflater)

    override fun initViews() {
        isAllowShowInsuranceDialog = false
        if (AppConfig.IS_TEST_BUILD) {
            visible(binding.buildInfo)
            binding.buildInfo.text = Api.Url.BASE_URL
        }
    }

    override fun initListeners() {
        if (isAgreedToPrivacy()) {
            StartupInitializer.initialize()
        }
        checkLatestVersion()
        binding.skipText.setOnClickListener { goOn() }
        countDown = object : CountDownTimer(COUNT_DOWN_MILLIS, 100) {
            override fun onTick(millisUntilFinished: Long) {
                binding.countDownProgressBar.setProgress(((COUNT_DOWN_MILLIS - millisUntilFinished) * 100 / COUNT_DOWN_MILLIS).toInt())
            }

            override fun onFinish() = goOn()
        }.start()
    }

    /** Keeps the newer version the server offers; none (no data) or a failure leaves it unknown, silently. */
    private fun checkLatestVersion() {
        runTask({
            latestVersionInfo = getRequest("/client/version/getLatest", hashMapOf("versionCode" to versionCode))
                .toAwait(ResultBodyDataParser<AppUpgradeInfo>(AppUpgradeInfo::class.java)).await()
        }, {})
    }

    private fun goOn() {
        countDown?.cancel()
        countDown = null
        if (!isFinishing) {
            GuidanceActivity.start(this)
            finish()
        }
    }

    override fun onDestroy() {
        countDown?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val COUNT_DOWN_MILLIS = 3000L

        /** The newest version the app knows of; null while none is known. */
        @get:JvmName("latestVersion")
        var latestVersionInfo: AppUpgradeInfo? = null
        fun getLatestVersionInfo() = latestVersionInfo

        /** Set while the app runs as the store's review version. */
        var isPreviewVersionOkFlag = false
        fun isPreviewing() = isPreviewVersionOkFlag

        fun isInitialized() = StartupInitializer.isInitialized
        fun isAgreedToPrivacy() = AppSettings.hasAgreedProtocol
    }
}
