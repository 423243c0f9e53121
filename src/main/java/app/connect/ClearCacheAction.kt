package app.connect

import app.util.HomeHelper

/**
 * Only resets home navigation. Holds no state, so one shared instance serves every caller.
 */
object ClearCacheAction : () -> Unit {
    override fun invoke() {
        HomeHelper.resetNavigation()
    }
}
