/*
 * Guards against repeated clicks and runs delayed, conditional actions. setThrottledClickListener
 * keeps the last accepted time in each view's tag, so each view is throttled on its own. throttle
 * and checkInterval share one lastClickTime across all their callers.
 */
package com.zenvolix.xintai.tools

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ClickThrottle {

    private var lastClickTime: Long = 0

    fun setThrottledClickListener(view: View, interval: Long, onClick: () -> Unit) {
        view.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // The tag is replaced by a Long; any other tag value reads as 0, so the first click
            // always passes.
            val lastTime = view.tag as? Long ?: 0L
            if (currentTime - lastTime < interval) {
                return@setOnClickListener
            }
            view.tag = currentTime
            onClick()
        }
    }

    fun throttle(interval: Long = 500, action: () -> Unit) {
        if (checkInterval(interval)) {
            action()
        }
    }

    /**
     * Returns true and stores the time once interval ms have passed; with 500, a call 300 ms after
     * the last accepted one returns false.
     */
    fun checkInterval(interval: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < interval) {
            return false
        }
        lastClickTime = currentTime
        return true
    }


    fun launchWhen(
        scope: CoroutineScope,
        delayMillis: Long,
        condition: () -> Boolean, // Checked after the delay
        action: () -> Unit, // Runs after the delay when condition holds
    ) {
        scope.launch {
            delay(delayMillis)
            if (condition()) {
                action()
            }
        }
    }
}
