/*
 * Keeps one shared Stack of Activity objects, reached through getInstance, which returns the
 * Holder instance; addActivity pushes on top and removeActivity drops the first equal entry.
 */
package app.activity

import android.app.Activity
import java.util.Stack

class ActivityStack {
    var activities: Stack<Activity> = Stack<Activity>()
    var spareActivities: Stack<Activity> = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activities?.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities?.remove(activity)
    }

    object Holder {
        val instance = ActivityStack()
    }

    companion object {
        fun getInstance() = Holder.instance
    }
}
