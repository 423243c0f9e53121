/*
 * Hosts the unbinding warning screen as the root fragment of a single container and decides what
 * the back action does.
 */
package com.zenvolix.xintai.module.connect.m3Series

import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding

class DeviceUnbindingRiskWarningActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {

    override fun onBackPressedSupport() {
        // With more than one back-stack entry the top fragment is popped; with only the root left,
        // the activity finishes and plays any exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else ActivityCompat.finishAfterTransition(this)
    }

    override fun initViews() {
        loadRootFragment(
            R.id.fragmentContainer, DeviceUnbindingRiskWarningFragment()
        )
    }

    override fun initBinding(): ActivityFragmentContainerBinding =
        ActivityFragmentContainerBinding.inflate(LayoutInflater.from(this))
}
