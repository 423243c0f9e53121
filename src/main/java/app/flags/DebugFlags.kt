/*
 * Holds one process-wide debug switch, off until code sets it.
 */
package app.flags

/** 全局开关 */
object DebugFlags {
    @JvmStatic
    var enabled: Boolean = false
}
