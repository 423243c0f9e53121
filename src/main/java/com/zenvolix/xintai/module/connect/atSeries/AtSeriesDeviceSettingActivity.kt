/*
 * Hosts the AT-series settings screens in a single fragment container, with
 * AtSeriesDeviceSettingsFragment loaded as the root. Back presses pop one fragment while more than
 * one back-stack entry exists; otherwise the activity finishes after any running transition.
 * alertConfig is a public mutable holder that nothing here assigns.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding
import com.zenvolix.xintai.entity.AlertConfig

class AtSeriesDeviceSettingActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {
    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer,AtSeriesDeviceSettingsFragment())
    }
    var alertConfig: AlertConfig? = null
    override fun initBinding(): ActivityFragmentContainerBinding =
        ActivityFragmentContainerBinding.inflate(LayoutInflater.from(this))

    companion object Launcher{
        fun start(context: Context){
            // Starts the activity without extras, so the root fragment is created without
            // arguments.
            context.startActivity(Intent(context,AtSeriesDeviceSettingActivity::class.java))
        }
    }

    override fun onBackPressedSupport() {
        // With one back-stack entry or none, the activity finishes instead of popping.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }
}
