/*
 * Watches the whole process lifecycle once registerProcessObserver is called, logging foreground
 * and background transitions. Each return to the foreground after the first posts an
 * InsuranceServiceEvent on the default EventBus; the initial start only clears the firstStart
 * flag. One shared instance is handed out by getInstance.
 */
package com.zenvolix.xintai.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.util4.AppLogger
import com.zenvolix.xintai.event.InsuranceServiceEvent
import org.greenrobot.eventbus.EventBus

class ApplicationLifecycleObserver : DefaultLifecycleObserver {
    /**
     * True until the first onStart, so app launch itself posts no event.
     */
    private var firstStart = true

    fun onAppForeground() {
        AppLogger.log("==================前台：", "onAppEnterForeground")
        // Launch gives no event; going to background and back then gives one event per return.
        if (!firstStart) {
            EventBus.getDefault().post(InsuranceServiceEvent())
        } else {
            firstStart = false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts, so this marks the
     * app coming to the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        onAppForeground()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        onAppBackground()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    companion object {
        private var instance: ApplicationLifecycleObserver? = null

        @JvmStatic
        fun getInstance(): ApplicationLifecycleObserver {
            // The outer check skips the lock once created; the inner check stops two threads that
            // both saw null from each building an instance.
            if (instance == null) {
                synchronized(ApplicationLifecycleObserver::class.java) {
                    if (instance == null) {
                        instance = ApplicationLifecycleObserver()
                    }
                }
            }
            return instance!!
        }
    }

    fun registerProcessObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun onAppBackground() {
        AppLogger.log("==================后台：", "getInsuranceService")
    }
}
