/*
 * Adds a View extension that passes click throttling to ClickThrottle, with a 500 ms default
 * interval.
 */
package com.zenvolix.xintai.tools

import android.view.View

/**
 * 防抖点击监听器
 * 使用 ClickThrottle 单例实现
 */
fun View.setDebouncedClickListener(
    interval: Long = 500,
    onClick: () -> Unit
) {
    ClickThrottle.setThrottledClickListener(this, interval, onClick)
}
