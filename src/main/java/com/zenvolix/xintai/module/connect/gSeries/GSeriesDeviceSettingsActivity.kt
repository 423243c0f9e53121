/*
 * Hosts the G-series settings screens in one fragment container and closes itself once the
 * reported connection status changes away from the expected value.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding
import com.zenvolix.xintai.module.connect.BaseService

class GSeriesDeviceSettingsActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {

    override fun initBinding(): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(layoutInflater)
    }

    override fun initData() {
        BaseService.connectionStatus.observe(this) {
            // Any status other than 139, or a null status, ends the screen. The isFinishing check
            // avoids a second finish call, but the toast appears on every such emission.
            if (it == null || it != 139) {
                if (!isFinishing) finish()
                Toaster.showMessage(R.string.device_disconnected)
            }
        }
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, GSeriesDeviceSettingsFragment())
    }

    override fun onBackPressedSupport() {
        // With more than one fragment on the back stack, back returns to the previous screen;
        // otherwise the activity ends with its exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    companion object Navigator {
        /**
         * Starts the activity with no extras, since it reads no intent data.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    GSeriesDeviceSettingsActivity::class.java,
                )
            )
        }
    }
}
