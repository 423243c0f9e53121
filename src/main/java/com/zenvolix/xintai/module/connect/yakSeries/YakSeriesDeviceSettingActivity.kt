/*
 * Hosts YakSeriesDeviceSettingsFragment in a container, and closes as soon as the shared
 * connection status is anything other than 139 (connected), showing a device-disconnected toast.
 * Since LiveData gives its current value to a new observer, opening this while the status is not
 * 139 closes it at once. Back pops inner fragments until one remains, then finishes with the exit
 * transition.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.BaseService
import app.util4.Toaster

class YakSeriesDeviceSettingActivity : CommonActivity() {

    override fun onBackPressedSupport() {
        // With one entry left, popping would empty the container, so the activity finishes
        // instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun initData() {
        BaseService.connectionStatus.observe(this) {
            // any status other than connected closes the settings
            if (it != 139) {
                // The check avoids a second finish when several non-connected statuses arrive in a
                // row, but the toast still shows for each one.
                if (!isFinishing) {
                    finish()
                }
                Toaster.showText(R.string.device_disconnected)
            }
        }
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, YakSeriesDeviceSettingsFragment())
    }

    override fun setViewLayout() =
        LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    YakSeriesDeviceSettingActivity::class.java
                )
            )
        }
    }

}
