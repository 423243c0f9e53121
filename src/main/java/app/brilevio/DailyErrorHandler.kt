package app.brilevio

// Request failures are ignored.
object DailyErrorHandler : (Throwable) -> Unit {
    /**
     * Nothing here touches the views, so earlier data stays on screen.
     */
    override fun invoke(throwable: Throwable) {}
}
