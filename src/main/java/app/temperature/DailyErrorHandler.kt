/*
 * Swallows any throwable it receives; loadDailyData passes it as the onError callback.
 */
package app.temperature

object DailyErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
