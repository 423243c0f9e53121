// Stand-in for MPAndroidChart (com.github.mikephil.charting.animation.ChartAnimator), written from the project's calls.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** How far an animation has revealed the data along x and y (phase 0..1); the chart redraws as it runs. */
public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phase) {
        this.phaseX = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        this.phaseY = Math.max(0f, Math.min(1f, phase));
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        // A null easing keeps ValueAnimator's default accelerate-decelerate curve; the library
        // passes the easing straight through, and a null interpolator makes the animation linear.
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(a -> setPhaseX((Float) a.getAnimatedValue()));
        animator.addUpdateListener(listener);
        animator.start();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(a -> setPhaseY((Float) a.getAnimatedValue()));
        animator.addUpdateListener(listener);
        animator.start();
    }
}
