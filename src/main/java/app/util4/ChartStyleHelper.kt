/*
 * Staggers entry animations for views in a list. Each call hides the view, then fades it in after
 * a delay that grows with its position; slideIn also moves it in from the right.
 */
package app.util4

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object ChartStyleHelper {
    /**
     * 淡入动画
     */
    fun fadeIn(view: View, position: Int) {
        view.alpha = 0f
        AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(view, "alpha", 0f, 0.5f, 1.0f).apply {
                // Position -1 means no index and waits 200ms; otherwise position 2 starts after
                // 300ms.
                startDelay = if (position == -1) {
                    200L
                } else {
                    (position + 1) * 100L
                }
                duration = 200L
            })
            start()
        }
    }

    /**
     * 左移淡入动画
     */
    fun slideIn(view: View, position: Int) {
        view.alpha = 0f
        view.translationX = 30f
        val unit = 150L
        var startDelay = unit

        // Position -1 and position 0 both wait 150ms; position 3 waits 600ms.
        if (position != -1)
            startDelay *= (position + 1)
        //动画设置
        AnimatorSet().apply {
            val animatorTransition = ObjectAnimator.ofFloat(view, "translationX", 30f, 0f).apply {
                this.startDelay = startDelay
                duration = 200L
            }
            val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.5f, 1.0f).apply {
                this.startDelay = startDelay
                duration = 200L
            }
            // Both animators share the delay and the 200ms duration, so the 30px slide and the
            // fade finish together.
            playTogether(animatorTransition, animatorAlpha)
            start()
        }
    }
}
