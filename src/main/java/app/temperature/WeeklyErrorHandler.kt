/*
 * Swallows any throwable it receives; loadWeeklyData passes it as the onError callback.
 */
package app.temperature

object WeeklyErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
