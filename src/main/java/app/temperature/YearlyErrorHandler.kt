/*
 * Swallows any throwable it receives; loadYearlyData passes it as the onError callback.
 */
package app.temperature

object YearlyErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
