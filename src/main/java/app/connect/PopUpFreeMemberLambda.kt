/*
 * Adapts the activity's free-member popup into a no-argument callback, passing a newly created
 * FreeMemberGiveEvent each time.
 */
package app.connect

import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.module.connect.MyDeviceActivity

class PopUpFreeMemberLambda(private val activity: MyDeviceActivity) : Function0<Unit> {

    override fun invoke() {
        activity.popUpFreeMemberDialog(FreeMemberGiveEvent())
    }
}
