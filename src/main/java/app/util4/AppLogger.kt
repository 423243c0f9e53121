package app.util4

import android.util.Log

/**
 * The app's log: every form below ends in [println], which writes one line to logcat at the given
 * level. Arguments after the tag are joined with spaces; a Throwable among them adds its stack
 * trace and a Boolean (the callers' "also persist" flag) is not printed.
 */
object AppLogger {
    const val DEFAULT_TAG = "AppLogger"
    val logTag get() = DEFAULT_TAG

    /** Level used by [logMessage]. */
    var level: Int = Log.DEBUG

    /** Older names of this logger. */
    val logger get() = this
    val Logger2 get() = this

    fun println(level: Int, tag: String, msg: String) {
        Log.println(level, tag, msg)
    }

    private fun write(level: Int, tag: Any?, args: Array<out Any?>) {
        val text = args.filter { it !is Boolean && it !is Throwable }.joinToString(" ")
        val error = args.firstOrNull { it is Throwable } as Throwable?
        println(level, tag.toString(), if (error == null) text else text + "\n" + Log.getStackTraceString(error))
    }

    fun v(tag: Any?, vararg msg: Any?) = write(Log.VERBOSE, tag, msg)
    fun d(tag: Any?, vararg msg: Any?) = write(Log.DEBUG, tag, msg)
    fun i(tag: Any?, vararg msg: Any?) = write(Log.INFO, tag, msg)
    fun w(tag: Any?, vararg msg: Any?) = write(Log.WARN, tag, msg)
    fun e(tag: Any?, vararg msg: Any?) = write(Log.ERROR, tag, msg)

    fun verbose(tag: Any?, vararg msg: Any?) = v(tag, *msg)
    fun debug(tag: Any?, vararg msg: Any?) = d(tag, *msg)
    fun info(tag: Any?, vararg msg: Any?) = i(tag, *msg)
    fun warn(tag: Any?, vararg msg: Any?) = w(tag, *msg)
    fun error(tag: Any?, vararg msg: Any?) = e(tag, *msg)
    fun log(tag: Any?, vararg msg: Any?) = d(tag, *msg)
    fun print(tag: Any?, vararg msg: Any?) = d(tag, *msg)
    fun logTagged(tag: Any?, vararg msg: Any?) = d(tag, *msg)
    fun logDebug(tag: Any?, vararg msg: Any?) = d(tag, *msg)
    fun logInfo(tag: Any?, vararg msg: Any?) = i(tag, *msg)
    fun logError(tag: Any?, vararg msg: Any?) = e(tag, *msg)
    fun errorWithThrowable(tag: Any?, vararg msg: Any?) = e(tag, *msg)
    fun exception(tag: Any?, vararg msg: Any?) = e(tag, *msg)
}
