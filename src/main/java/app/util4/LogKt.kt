/*
 * Logs any value through AppLogger at its current level. By default the tag is the caller's full
 * class name.
 */
package app.util4

fun Any.logMessage(msg: Any, tag: String = this.javaClass.name) {
    AppLogger.println(AppLogger.level, tag, msg.toString())
}
