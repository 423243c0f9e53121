/*
 * Drives a weighing screen that reacts to scale callbacks passed in from outside. An unsteady
 * reading shows the rounded weight. When status is 7 or 8 and the device's y() is true, it also
 * starts a one-second timer whose finish calls updateMeasureView. The first such call shows the
 * body-fat layout and arms another timer; the next shows the measuring view with a breathing
 * animation. onDataReceived then stops the animation and either swaps in
 * MeasureBodyFatUnknownFragment or has MeasureWeightActivity upload. The countingDown and
 * measuring flags carry the state between these steps.
 */
package com.zenvolix.xintai.module.bodyFatScale

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.view.View
import android.view.animation.LinearInterpolator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentMeasureWeightBinding
import com.zenvolix.xintai.tools.getStringRes
import com.qn.device.out.d_2
import com.qn.device.out.l_2
import app.util4.AppLogger
import java.math.BigDecimal
import java.math.RoundingMode

class MeasureWeightFragment(
) : CommonVBFragment<FragmentMeasureWeightBinding>() {

    /**
     * onFinish clears the owner's countingDown before calling updateMeasureView, so the countdown
     * that method arms is not refused by startCountdown's guard.
     */
    class WeightCountdownTimer(millisInFuture: Long, private val fragment: MeasureWeightFragment) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 999 ms left logs as 0 seconds.
            val second = (millisUntilFinished / 1000).toInt()
            AppLogger.info("ConnectBleSuccessFragment", "倒计时: ${second}秒")
        }

        override fun onFinish() {
            AppLogger.info("ConnectBleSuccessFragment", "倒计时结束，跳转到测量页面")
            fragment.countingDown = false
            fragment.updateMeasureView()
        }

    }

    /**
     * Only the values 7 and 8 change behaviour here.
     */
    private var status = 0
    /**
     * True while a WeightCountdownTimer runs; startCountdown refuses a new one until onFinish
     * clears it.
     */
    private var countingDown = false
    private var countDownTimer: CountDownTimer? = null
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null
    /**
     * Stays false until updateMeasureView first takes its else branch, so the measuring view
     * appears only on a later timer finish.
     */
    private var measuring = false

    private fun updateMeasureView() {
        try {
            binding.ivMeasureSuccess.visibility = View.GONE
            // 状态 7 或 8 且已进入过测量流程时显示测量中界面
            if ((status == 7 || status == 8) && measuring) {
                binding.titleMeasureTv.text = getStringRes(R.string.measuring_body_fat)
                binding.subTitleTv.text = getStringRes(R.string.measuring_body_fat_tip)
                binding.ivMeasureBg.visibility = View.VISIBLE
                binding.ivMeasure.visibility = View.VISIBLE
                binding.ivMeasure.setImageResource(R.mipmap.image_measuring_body_fat)
                binding.layoutMeasureBodyFat.visibility = View.GONE

                // 开始呼吸效果动画
                startScaleAnimation()
            } else {
                binding.ivMeasureBg.visibility = View.GONE
                binding.ivMeasure.visibility = View.GONE
                binding.layoutMeasureBodyFat.visibility = View.VISIBLE
                binding.titleMeasureTv.text = getStringRes(R.string.measure_body_fat)
                binding.subTitleTv.text = getStringRes(R.string.measure_weight_desc)
                // Setting this before the countdown makes the next finish take the first branch
                // for status 7 or 8; for other statuses this branch repeats after every one-second
                // countdown.
                measuring = true
                startCountdown(1000)
            }
        } catch (e: java.lang.Exception) {
            AppLogger.e("ConnectBleSuccessFragment", "跳转测量页面失败: ${e.message}")
        }
    }


    override fun initViews() {
        // 启动呼吸效果动画
        startScaleAnimation()
    }

    fun setStatus(status: Int) {
        this.status = status
    }


    fun onDataReceived(data: l_2, bleDevice: d_2) {
        // 停止动画
        stopAnimations()
        val items = data.b()
        // With y() false, empty items fall through and item 3 is read anyway.
        if (items.isNullOrEmpty() && bleDevice.y()) {
            replaceFragment(MeasureBodyFatUnknownFragment(bleDevice.y()), false)
        } else {
            // 3：体脂指标
            val bodyFat = data.getItemValue(3)
            // Zero or negative body fat is handled like missing items.
            if (bodyFat <= 0.0) {
                replaceFragment(MeasureBodyFatUnknownFragment(bleDevice.y()), false)
            } else {
                if (!bleDevice.y()) {
                    binding.titleMeasureTv.text = getStringRes(R.string.measure_weight_complete)
                    binding.subTitleTv.text = getStringRes(R.string.measure_weight_complete_tip)
                    binding.ivMeasureBg.visibility = View.GONE
                    binding.ivMeasure.visibility = View.GONE
                    binding.ivMeasureSuccess.visibility = View.VISIBLE
                }
                (requireActivity() as MeasureWeightActivity).uploadMeasureResult(0)
            }
        }
    }

    fun onUnsteadyWeight(weight: Double, bleDevice: d_2) {
        AppLogger.info("onGetUnsteadyWeight", "weight:$weight")
        // Going through the string avoids the binary expansion of the Double; 65.125 becomes 65.12
        // under HALF_DOWN, and 70.1 shows as "70.10kg".
        val valueWeight = BigDecimal(weight.toString()).setScale(2, RoundingMode.HALF_DOWN).toString()
        binding.tvMeasureNumber.text = "${valueWeight}kg"
        if ((status == 7 || status == 8) && bleDevice.y()) {
            binding.titleMeasureTv.text = getStringRes(R.string.measure_weight_complete)
            binding.subTitleTv.text = getStringRes(R.string.measure_weight_complete_tip)
            binding.ivMeasureBg.visibility = View.GONE
            binding.ivMeasure.visibility = View.GONE
            binding.ivMeasureSuccess.visibility = View.VISIBLE
            // Repeat readings within the running second are ignored by startCountdown's guard.
            startCountdown(1000)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // 清理动画资源
        stopAnimations()
        // Cancelling stops a pending onFinish from calling updateMeasureView after the view is
        // gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 启动呼吸效果动画
     */
    fun startScaleAnimation() {
        // Cancelling first stops repeated calls from stacking animators on the same view.
        stopAnimations()
        // X方向缩放动画
        scaleXAnimator = ObjectAnimator.ofFloat(binding.ivMeasureBg, "scaleX", 1.0f, 0.8f, 1.0f).apply {
            duration = 2000 // 2秒完成一次完整的呼吸动画（缩小->增大）
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            repeatMode = ObjectAnimator.RESTART // 重新开始
            interpolator = LinearInterpolator() // 线性插值器
        }

        // Y方向缩放动画
        scaleYAnimator = ObjectAnimator.ofFloat(binding.ivMeasureBg, "scaleY", 1.0f, 0.8f, 1.0f).apply {
            duration = 2000 // 2秒完成一次完整的呼吸动画（缩小->增大）
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            repeatMode = ObjectAnimator.RESTART // 重新开始
            interpolator = LinearInterpolator() // 线性插值器
        }

        // 启动动画
        scaleXAnimator?.start()
        scaleYAnimator?.start()
    }

    /**
     * 停止所有动画
     */
    fun stopAnimations() {
        scaleXAnimator?.cancel()
        // Nulling makes further calls harmless.
        scaleXAnimator = null
        scaleYAnimator?.cancel()
        scaleYAnimator = null
    }

    override fun initBinding(): FragmentMeasureWeightBinding {
        return FragmentMeasureWeightBinding.inflate(layoutInflater)
    }

    fun startCountdown(sumTime: Long) {
        // At most one timer runs at a time; sumTime is the total in milliseconds.
        if (countingDown) {
            return
        }
        countingDown = true
        countDownTimer = WeightCountdownTimer(sumTime, this)
        countDownTimer?.start()
    }
}
