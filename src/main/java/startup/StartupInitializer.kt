package startup

import app.location2.LocationSettings
import app.push.PushRegistrar
import com.zenvolix.xintai.common.CommonApp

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
        PushRegistrar.initPush()
        PushRegistrar.register()
    }
}
