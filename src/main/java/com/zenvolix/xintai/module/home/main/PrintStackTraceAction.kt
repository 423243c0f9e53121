/*
 * Error callback that prints the given Throwable's stack trace to standard error.
 */
package com.zenvolix.xintai.module.home.main

object PrintStackTraceAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
