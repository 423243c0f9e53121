/*
 * A base Application that stores itself in a static property during onCreate, so any code can
 * reach it. It then runs initBase followed by one process-specific hook. Subclasses override these
 * hooks, and onCreate is final, so this order always holds.
 */
package com.zenvolix.xintai.common

import android.app.Application
import app.util4.getCurrentProcessName

open class CommonApp : Application() {

    companion object {
        // Callers reach the one instance under several names; they all read this property.
        @get:JvmName("instance")
        lateinit var instance: CommonApp
            private set
        @get:JvmName("instance2")
        val instance2 get() = instance
        fun getInstance() = instance
        fun getInstance2() = instance
        fun getApp() = instance

        @JvmStatic
        fun <T:CommonApp> obtain(): T = instance as T
    }

    final override fun onCreate() {
        super.onCreate()
        // Assigned before the hooks run, so that the hooks and AppStorage can already read it.
        instance = this
        initBase()
        // The default process is named after the package, so every other process of the app goes
        // to initOtherProcess.
        if (getCurrentProcessName(this) == packageName) {
            initMainProcess()
        } else {
            initOtherProcess()
        }
    }

    open fun initBase() {

    }

    open fun initMainProcess() {

    }

    open fun initOtherProcess() {

    }

    open fun onAppExit() {

    }
}
