package startup

import app.location2.LocationSettings
import com.zenvolix.xintai.common.CommonApp

// interim until app/push is in the build: import app.push.PushRegistrar

/**
 * What starts only after the user agreed to the privacy terms: the location SDK's consent (it
 * reports no fix without it) and push registration, once a process.
 */
object StartupInitializer {
    var isInitialized = false
        private set

    fun initialize() {
        LocationSettings.setLocationEnabled(CommonApp.instance2, true)
        if (isInitialized) return
        isInitialized = true
        // interim until app/push is in the build:
        // PushRegistrar.initPush()
        // PushRegistrar.register()
    }
}
