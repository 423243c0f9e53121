/*
 * Swallows any throwable it receives; loadMonthlyData passes it as the onError callback.
 */
package app.temperature

object MonthlyErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
