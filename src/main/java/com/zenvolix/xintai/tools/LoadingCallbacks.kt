package com.zenvolix.xintai.tools

import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenlenix.loadinglayout.b_2

/**
 * The error and empty views both wire their action button to block, so either state runs the same
 * action.
 */
fun b_2<Any>.setupLoadingCallbacks(block: () -> Unit) {
    c(ListErrorCallback::class.java) { _, view ->
        view.findViewById<View>(R.id.action).setOnClickListener { block() }
    }
    c(ListEmptyCallback::class.java) { _, view ->
        view.findViewById<View>(R.id.action).setOnClickListener { block() }
    }
}

/** Only the empty view's action button runs block. */
fun b_2<Any>.bindEmptyAction(block: () -> Unit) {
    c(ListEmptyCallback::class.java) { _, view ->
        view.findViewById<View>(R.id.action).setOnClickListener { block() }
    }
}

// setupLoadingCallbacks with the load service as its first argument, as callers also write it.
@JvmName("setupLoadingCallbacksOf") fun setupLoadingCallbacks(loadService: b_2<Any>, block: () -> Unit) = loadService.setupLoadingCallbacks(block)

object LoadingCallbacks {
    fun setupLoadingCallbacks(loadService: b_2<Any>, block: () -> Unit) = loadService.setupLoadingCallbacks(block)
}
