/*
 * Shows the scanning screen with a pulsing background image while the host activity looks for a
 * scale. Two infinite ObjectAnimators scale the image down and back on X and Y together. They are
 * created during view setup and cancelled and dropped in onDestroyView, so they do not keep
 * driving a discarded view. Listener setup asks the host MeasureWeightActivity to register its
 * scan callback.
 */
package com.zenvolix.xintai.module.bodyFatScale

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentConnectBleScaleBinding
import com.zenvolix.xintai.entity.NewRelativeEntity

/**
 * 连接蓝牙秤
 */
class ConnectBleScaleFragment(
    private val relativeEntity: NewRelativeEntity? = null
) : CommonVBFragment<FragmentConnectBleScaleBinding>() {

    /**
     * These are fields only so stopAnimation can cancel them later; both are null before
     * startAnimation runs and after stopAnimation.
     */
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null

    override fun initBinding(): FragmentConnectBleScaleBinding {
        return FragmentConnectBleScaleBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        startAnimation()
    }

    /**
     * 开始动画
     */
    private fun startAnimation() {
        // 创建scaleX动画：1.0 -> 0.8 -> 1.0
        scaleXAnimator = ObjectAnimator.ofFloat(binding.backgroundImage, "scaleX", 1.0f, 0.8f, 1.0f).apply {
            // Both animators share this duration, interpolator and repeat mode and are started
            // back to back, so the X and Y scales stay in step and the image keeps its
            // proportions. With linear timing it reaches 0.8 at about 1000 ms.
            duration = 2000 // 2秒
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        // 创建scaleY动画：1.0 -> 0.8 -> 1.0
        scaleYAnimator = ObjectAnimator.ofFloat(binding.backgroundImage, "scaleY", 1.0f, 0.8f, 1.0f).apply {
            duration = 2000 // 2秒
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        // 同时开始两个动画
        scaleXAnimator?.start()
        scaleYAnimator?.start()
    }

    /**
     * 停止动画
     */
    private fun stopAnimation() {
        scaleXAnimator?.cancel()
        // Nulling after cancel makes a second stopAnimation call a no-op.
        scaleXAnimator = null
        scaleYAnimator?.cancel()
        scaleYAnimator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 页面销毁时停止动画
        stopAnimation()
    }

    override fun initListeners() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity = supportActivity as MeasureWeightActivity
        activity.registerScanCallback()
    }
}
