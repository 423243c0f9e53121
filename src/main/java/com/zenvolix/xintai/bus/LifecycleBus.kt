/*
 * Ties a lifecycle owner's EventBus subscription to its lifecycle: constructing it registers the
 * owner with the default EventBus and watches its lifecycle, and onDestroy removes the observer
 * and unregisters the owner. Events are sent through the companion's post.
 */
package com.zenvolix.xintai.bus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

class LifecycleBus(val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {
    init {
        // The owner itself, not this object, is registered, so the owner must declare @Subscribe
        // methods or EventBus throws.
        EventBus.getDefault().register(lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    companion object {
        fun post(event: Any) {
            EventBus.getDefault().post(event)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner.lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(lifecycleOwner)
    }
}
