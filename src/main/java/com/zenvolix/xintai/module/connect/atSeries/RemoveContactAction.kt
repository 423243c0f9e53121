/*
 * Invoking removes one contact from the fragment's adapter and, if none remain, shows the
 * empty-list placeholder.
 */
package com.zenvolix.xintai.module.connect.atSeries

import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback

class RemoveContactAction(
    private val fragment: AtSeriesContactFragment,
    val remove: FSeriesContact,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.adapter.remove(remove)
        fragment.adapter.notifyItemRangeChanged(index, 1)
        // Checked after removal, so deleting the last contact triggers it.
        if (fragment.adapter.data.isEmpty()) {
            fragment.loadService.showCallback(ListEmptyCallback::class.java)
        }
    }
}
