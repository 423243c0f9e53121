/*
 * Connects the action button in a LoadService's list error and empty views to a caller's block.
 * setupLoadingCallbacks covers both views and bindEmptyAction covers only the empty one. The
 * top-level function and the LoadingCallbacks object both forward to the extension for callers
 * that pass the service as an argument.
 */
package com.zenvolix.xintai.tools

import android.view.View
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback

fun LoadService<Any>.setupLoadingCallbacks(block: () -> Unit) {
    // Each view must contain R.id.action, or setting the click listener throws.
    setCallBack(ListErrorCallback::class.java) { _, view ->
        view.findViewById<View>(R.id.action).setOnClickListener { block() }
    }
    setCallBack(ListEmptyCallback::class.java) { _, view ->
        view.findViewById<View>(R.id.action).setOnClickListener { block() }
    }
}

/** Only the empty view's action button runs block. */
fun LoadService<Any>.bindEmptyAction(block: () -> Unit) {
    setCallBack(ListEmptyCallback::class.java) { _, view ->
        view.findViewById<View>(R.id.action).setOnClickListener { block() }
    }
}

// setupLoadingCallbacks with the load service as its first argument, as callers also write it.
@JvmName("setupLoadingCallbacksOf") fun setupLoadingCallbacks(loadService: LoadService<Any>, block: () -> Unit) = loadService.setupLoadingCallbacks(block)

object LoadingCallbacks {
    fun setupLoadingCallbacks(loadService: LoadService<Any>, block: () -> Unit) = loadService.setupLoadingCallbacks(block)
}
