/*
 * Shows the fragment's VIP content when the fetched info has vipState 1 or a free report, and
 * otherwise starts the recharge flow on the UI thread.
 */
package com.zenvolix.xintai.module.home.main

import app.util.getVipInfo
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.VipInfoEntity

/**
 * Checks the VIP status and navigates accordingly.
 */
internal suspend fun checkVipAndShow(fragment: HomeXtFragment, user: User) {
    val data: VipInfoEntity? = getVipInfo()
    if (data?.vipState == 1) {
        fragment.showVipContent(user)
    } else if (data?.isFreeReport == true) {
        fragment.showVipContent(user)
    } else {
        // Also reached when the VIP info is null, since both safe-call checks then fail.
        fragment.supportActivity.runOnUiThread(ShowRechargeRunnable(fragment))
    }
}
