/*
 * Shows the connected-to-scale screen. When the host MeasureWeightActivity has a userEntity, it
 * moves on to MeasureWeightFragment after a one-second CountDownTimer. With no userEntity it shows
 * the "device added" title, hides the subtitle, and starts no countdown. timerRunning prevents a
 * second timer from starting. stopCountdown runs when the view is destroyed and cancels the timer,
 * so the timer cannot swap fragments after the view is gone.
 */
package com.zenvolix.xintai.module.bodyFatScale

import android.os.CountDownTimer
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.ActivityConnectBleSuccessBinding
import com.zenvolix.xintai.tools.getStringRes
import app.util4.AppLogger

class ConnectBleSuccessFragment : CommonVBFragment<ActivityConnectBleSuccessBinding>() {

    private var countDownTimer: CountDownTimer? = null
    /**
     * This is true from startCountdown until onFinish or stopCountdown; a call to startCountdown
     * while it is true returns without creating another timer.
     */
    private var timerRunning = false

    override fun initBinding(): ActivityConnectBleSuccessBinding {
        return ActivityConnectBleSuccessBinding.inflate(layoutInflater)
    }

    override fun initViews() {
    }

    override fun initListeners() {
        val activity = supportActivity as MeasureWeightActivity
        val relativeEntity = activity.userEntity
        // A null userEntity is treated as the add-device case, so the screen stays here with no
        // automatic jump.
        if (relativeEntity == null) {
            binding.title.text = R.string.add_device_success.getStringRes()
            binding.subTitle.visibility = View.GONE
        } else {
            // 开始倒计时
            startCountdown()
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        if (timerRunning) {
            return
        }
        timerRunning = true
        countDownTimer =
            object : CountDownTimer(1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so a remaining 999 ms is logged and passed on as
                    // 0 seconds.
                    val seconds = (millisUntilFinished / 1000).toInt()
                    AppLogger.info(
                        "ConnectBleSuccessFragment",
                        "倒计时: ${seconds}秒"
                    )
                    onCountdownTick(seconds)
                }

                override fun onFinish() {
                    AppLogger.info(
                        "ConnectBleSuccessFragment",
                        "倒计时结束，跳转到测量页面"
                    )
                    // The flag is cleared before the jump, so a later startCountdown call could
                    // run again.
                    timerRunning = false
                    jumpToMeasurePage()
                }
            }
        countDownTimer?.start()
    }

    /**
     * 倒计时回调
     */
    private fun onCountdownTick(seconds: Int) {

    }

    /**
     * 跳转到测量页面
     */
    private fun jumpToMeasurePage() {
        try {
            // Any exception from the fragment swap is logged and dropped, so a failed jump leaves
            // this screen showing.
            replaceFragment(MeasureWeightFragment(), false)
        } catch (e: Exception) {
            AppLogger.error(
                "ConnectBleSuccessFragment",
                "跳转测量页面失败: ${e.message}"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理倒计时
        stopCountdown()
    }

    /**
     * 停止倒计时
     */
    private fun stopCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerRunning = false
    }

}
