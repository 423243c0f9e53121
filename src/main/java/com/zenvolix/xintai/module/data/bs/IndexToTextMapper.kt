/*
 * A singleton function that turns an Int into text by handing it unchanged to getStringRes.
 */
package com.zenvolix.xintai.module.data.bs

import com.zenvolix.xintai.tools.getStringRes

object IndexToTextMapper : (Int) -> String {
    override fun invoke(index: Int): String {
        return indexToText(index)
    }

    private fun indexToText(index: Int): String {
        return getStringRes(index)
    }
}
