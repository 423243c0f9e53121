package startup

// interim until app/push is in the build: import app.push.PushRegistrar

/**
 * What starts only after the user agreed to the privacy terms: push registration, once a process.
 */
object StartupInitializer {
    var isInitialized = false
        private set

    fun initialize() {
        if (isInitialized) return
        isInitialized = true
        // interim until app/push is in the build:
        // PushRegistrar.initPush()
        // PushRegistrar.register()
    }
}
