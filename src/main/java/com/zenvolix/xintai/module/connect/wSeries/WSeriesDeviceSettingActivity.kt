/*
 * Activity that holds the W-series device settings screens in one fragment container, with
 * WSeriesDeviceSettingsFragment as the root.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class WSeriesDeviceSettingActivity : CommonActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, WSeriesDeviceSettingActivity::class.java))
        }
    }

    override fun onBackPressedSupport() {
        // Back pops the top fragment while more than one entry is stacked, and finishes the
        // activity after its transition once only one remains.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    override fun initViews() {
        loadRootFragment(
            R.id.fragmentContainer,
            WSeriesDeviceSettingsFragment()
        )
    }
}
