/*
 * Runnable that runs the fragment's showVip flow, with opening recharge as its action.
 */
package com.zenvolix.xintai.module.home.main

import com.zenvolix.xintai.tools.showVip

class ShowRechargeRunnable(private val fragment: HomeXtFragment) : Runnable {
    override fun run() {
        fragment.showVip(ShowRechargeAction(fragment))
    }
}
