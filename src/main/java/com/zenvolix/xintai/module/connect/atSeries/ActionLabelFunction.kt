package com.zenvolix.xintai.module.connect.atSeries

import com.zenvolix.xintai.tools.getStringRes

/**
 * Maps an option index to its label: 0 edit, 1 delete, anything else cancel.
 */
class ActionLabelFunction : (Int) -> String {
    override fun invoke(index: Int): String {
        val labels = listOf(
            com.welvaria.za.R.string.edit,
            com.welvaria.za.R.string.delete,
        ).map { getStringRes(it) }
        // Any index past delete, including negative ones, falls back to the cancel label.
        return labels.getOrElse(index) { getStringRes(com.welvaria.za.R.string.cancel) }
    }
}
