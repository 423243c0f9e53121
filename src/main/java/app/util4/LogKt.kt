package app.util4

/**
 * The tag defaults to the receiver's fully qualified class name.
 */
fun Any.logMessage(msg: Any, tag: String = this.javaClass.name) {
    AppLogger.n(AppLogger.level, tag, msg.toString())
}
