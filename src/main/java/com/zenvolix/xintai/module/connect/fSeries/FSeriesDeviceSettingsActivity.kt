/*
 * Shows the F series settings in one fragment container: initViews loads
 * FSeriesDeviceSettingsFragment as the root screen, and Back pops the screens pushed above it
 * before it finishes the activity.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

/** Hosts the F series settings screens, as the other series' settings activities do. */
class FSeriesDeviceSettingsActivity : CommonActivity() {

    override fun onBackPressedSupport() {
        // With more than one back stack entry, a screen sits above the root and is popped;
        // otherwise the activity closes and runs any exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, FSeriesDeviceSettingsFragment())
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    companion object {

        /**
         * Opens the settings screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FSeriesDeviceSettingsActivity::class.java))
        }

    }

}
