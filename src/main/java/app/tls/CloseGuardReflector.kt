/*
 * Wraps Android's dalvik CloseGuard through reflection so a resource can be marked open and later
 * checked for a leak warning, doing nothing when the class or its methods can't be resolved.
 * create resolves the methods once, open returns a guard instance that the caller keeps, and that
 * instance is passed to warnIfOpen later.
 */
package app.tls

import java.lang.reflect.Method

class CloseGuardReflector(
    val getMethod: Method?,
    val openMethod: Method?,
    val warnIfOpenMethod: Method?,
) {
    fun open(closer: String): Any? {
        // A null getMethod means create failed to resolve CloseGuard, so no guard is made.
        if (getMethod == null) {
            return null
        }
        try {
            val closeGuardInstance: Any? = getMethod.invoke(null)
            // openMethod is non-null whenever getMethod is, because create nulls both together on
            // any failure.
            openMethod!!.invoke(closeGuardInstance, closer)
            return closeGuardInstance
        } catch (ignored: Exception) {
        }
        return null
    }

    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        var reported = false
        if (closeGuardInstance != null) {
            try {
                warnIfOpenMethod!!.invoke(closeGuardInstance)
                // True only when the warning call didn't throw; a null instance from a failed open
                // gives false.
                reported = true
            } catch (ignored: Exception) {
            }
        }
        return reported
    }

    companion object {
        // Looks up dalvik.system.CloseGuard by reflection; methods that can't be resolved stay null.
        fun create(): CloseGuardReflector {
            var getMethod: Method?
            var openMethod: Method?
            var warnIfOpenMethod: Method? = null
            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (ignored: Exception) {
                // warnIfOpenMethod needs no reset here because it is assigned last and stays null
                // on any earlier failure.
                getMethod = null
                openMethod = null
            }
            return CloseGuardReflector(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}
