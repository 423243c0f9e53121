/*
 * Callback that ends the home fragment's pull-to-refresh through the refresh utility's safe
 * finish.
 */
package com.zenvolix.xintai.module.home.main

import com.zenvolix.xintai.tools.RefreshLayoutUtils

class DeviceStatusAction(private val fragment: HomeXtFragment) : () -> Unit {
    override fun invoke() {
        RefreshLayoutUtils.finishRefreshSafely(fragment.binding.homeRefreshLayout)
    }
}
