package app.util4

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class HeightAnimation
/**
 * Initializes expand or collapse animation.
 * @param view View to animate.
 * @param targetHeight Height to animate to.
 */
(private val view: View, private val targetHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // The last frame switches to WRAP_CONTENT, so the view settles at its natural height;
        // targetHeight 400 at time 0.5 gives 200 pixels.
        view.layoutParams.height = if (interpolatedTime == 1f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (targetHeight * interpolatedTime).toInt()
        }
        view.requestLayout()
    }

    // The animation resizes the view, so the parent must lay it out again on each frame.
    override fun willChangeBounds(): Boolean = true
}
