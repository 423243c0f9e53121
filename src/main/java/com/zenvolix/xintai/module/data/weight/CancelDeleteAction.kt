/*
 * Closes the swiped row's menu when the delete prompt is cancelled.
 */
package com.zenvolix.xintai.module.data.weight

import com.zenvolix.xintai.view.SwipeMenuLayout

class CancelDeleteAction(val layout: SwipeMenuLayout) : () -> Unit {
    override fun invoke() {
        layout.close()
    }
}
