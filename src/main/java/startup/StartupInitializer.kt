package startup

import app.push.PushRegistrar

/**
 * What starts only after the user agreed to the privacy terms: push registration, once a process.
 */
object StartupInitializer {
    var isInitialized = false
        private set

    fun initialize() {
        if (isInitialized) return
        isInitialized = true
        PushRegistrar.initPush()
        PushRegistrar.register()
    }
}
