/*
 * Runnable that ends a pending search with false unless found is already set, marking found so no
 * further resume follows.
 */
package com.zenvolix.xintai.module.connect.aSeries

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class TimeoutTask(private val found : Ref.BooleanRef, private val continuation: Continuation<Boolean>) : Runnable {
    override fun run() {
        if (!found.element) {
            found.element = true
            continuation.resume(false)
        }
    }
}
