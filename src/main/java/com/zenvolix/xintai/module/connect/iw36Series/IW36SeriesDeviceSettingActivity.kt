/*
 * Shows IW36 device settings in one activity whose fragment container starts with
 * IW36SeriesDeviceSettingsFragment and is opened through the Launcher companion. Back presses pop
 * pushed fragments until only the root remains, then close the activity.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding
import com.zenvolix.xintai.entity.AlertConfig

class IW36SeriesDeviceSettingActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, IW36SeriesDeviceSettingActivity::class.java))
        }
    }

    var alertConfig: AlertConfig? = null

    override fun onBackPressedSupport() {
        // More than one back-stack entry means a fragment sits above the root, so it is popped; at
        // the root the activity finishes after any exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun initBinding(): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, IW36SeriesDeviceSettingsFragment())
    }

}
