/*
 * Callback that opens the recharge screen from the fragment's support activity.
 */
package com.zenvolix.xintai.module.home.main

import com.zenvolix.xintai.module.h5.ShowRechargeActivity

class ShowRechargeAction(private val fragment: HomeXtFragment) : () -> Unit {
    override fun invoke() {
        ShowRechargeActivity.start(fragment.supportActivity)
    }
}
