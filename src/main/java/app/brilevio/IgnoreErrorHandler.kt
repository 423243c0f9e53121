/*
 * Error handler that ignores every throwable passed to it.
 */
package app.brilevio

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }
}
