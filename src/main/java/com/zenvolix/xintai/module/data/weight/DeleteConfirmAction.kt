/*
 * When deletion is confirmed, closes the swiped row's menu and asks the activity to delete the
 * item at the captured position.
 */
package com.zenvolix.xintai.module.data.weight

import com.zenvolix.xintai.view.SwipeMenuLayout

class DeleteConfirmAction(
    val layout: SwipeMenuLayout,
    val activity: AllWeightDataActivity,
    val position: Int
) : () -> Unit {
    override fun invoke() {
        layout.close()
        activity.deleteWeight(position)
    }
}
