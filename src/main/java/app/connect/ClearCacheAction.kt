/*
 * Singleton no-argument callback whose only effect when invoked is a call to resetNavigation.
 */
package app.connect

import app.util.resetNavigation

object ClearCacheAction : () -> Unit {
    override fun invoke() {
        resetNavigation()
    }
}
