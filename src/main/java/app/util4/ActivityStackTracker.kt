/*
 * Keeps a stack of live activities once register is called on the Application. onActivityCreated
 * pushes, onActivityDestroyed removes, and the other callbacks only log through logMessage. A
 * single shared instance comes from InstanceHolder. topActivity reads the newest entry,
 * finishOthers and finishAll call finish on the tracked activities, and restartApp delegates to
 * Context.restartApp.
 */
package app.util4

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.Stack

class ActivityStackTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmStatic
        val instance: ActivityStackTracker
            get() = ActivityStackTracker.InstanceHolder.instance
    }

    /**
     * The holder object is initialised on first access to instance, and class loading guarantees
     * it is created only once.
     */
    private object InstanceHolder {
        val instance = ActivityStackTracker()
    }

    /**
     * With except left null, every tracked activity is finished. Entries leave the stack only in
     * onActivityDestroyed, never in this loop.
     */
    fun finishOthers(except: Activity? = null) {
        activities.forEach { activity ->

            if (except != activity) {
                activity.finish()
            }


        }
    }

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    @Synchronized
    fun finishAll() {
        finishOthers()
    }

    /**
     * used to restart application
     * this method pass the applicationContext to get application restarted
     * from main activity
     */
    fun restartApp(context: Context) {
        context.applicationContext.restartApp()
    }

    private var activities = Stack<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities!!.add(activity)
        logMessage("stack size:${activities.size}, ${activity.javaClass.simpleName} created")
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities!!.remove(activity)
        logMessage("stack size:${activities.size}, ${activity.javaClass.simpleName} removed")
    }

    override fun onActivityPaused(activity: Activity) {
        logMessage("${activity.javaClass.simpleName} paused")
    }

    override fun onActivityResumed(activity: Activity) {
        logMessage("${activity.javaClass.simpleName} resumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logMessage("${activity.javaClass.simpleName} saved state")
    }

    override fun onActivityStarted(activity: Activity) {
        logMessage("${activity.javaClass.simpleName} started")
    }

    override fun onActivityStopped(activity: Activity) {
        logMessage("${activity.javaClass.simpleName} stopped")
    }

    /**
     * Returns the most recently created activity that is still alive, which need not be the
     * resumed one, or null when the stack is empty.
     */
    val topActivity: Activity?
        get() = if (activities.size > 0) activities.lastElement() else null
}
