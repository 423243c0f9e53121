/*
 * Hosts the TW series device settings screen in a single fragment container. start launches the
 * activity. initViews loads TwSeriesDeviceSettingsFragment as the root into fragmentContainer.
 * Back presses pop nested fragments before finishing the activity.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class TwSeriesDeviceSettingsActivity : CommonActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TwSeriesDeviceSettingsActivity::class.java))
        }
    }

    override fun onBackPressedSupport() {
        // With more than one back-stack entry, the top fragment is popped. Otherwise the activity
        // finishes and runs any exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun initViews() {
        loadRootFragment(
            R.id.fragmentContainer,
            TwSeriesDeviceSettingsFragment()
        )
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this)
            .inflate(R.layout.activity_fragment_container, null)
    }
}
