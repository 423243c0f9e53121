/*
 * Hosts the A-series device settings fragment and closes itself as soon as the shared connection
 * status is anything other than 139.
 */
package com.zenvolix.xintai.module.connect.aSeries

import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding
import com.zenvolix.xintai.module.connect.BaseService
import app.util4.Toaster

class ASeriesDeviceSettingsActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {
    companion object {
        /**
         * Starts the activity with no extras.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, ASeriesDeviceSettingsActivity::class.java)
            )
        }
    }


    override fun initBinding(): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // LiveData hands the current value to a new observer, so the screen closes at once if the
        // status is not 139 when it opens. The toast still shows even when the activity is already
        // finishing.
        BaseService.connectionStatus.observe(this) {
            if (it != 139) {
                if (!isFinishing)
                    finish()
                Toaster.showText(R.string.device_disconnected)
            }
        }
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, ASeriesDeviceSettingsFragment())
    }
}
