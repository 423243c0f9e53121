/*
 * Hosts the S-series device settings fragment in a plain container and closes itself once the
 * shared connection status is anything but the "connected and set up" value 139. It also offers
 * HH:mm helpers that turn hour and minute into text, text back into numbers, and text into a time
 * of day on today's date.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import app.util4.Toaster
import app.util4.setHourOfDay
import app.util4.setMinute
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.BaseService
import java.util.Calendar

class SSeriesDeviceSettingsActivity : CommonActivity() {

    override fun onBackPressedSupport() {
        // With one back-stack entry or none, the activity finishes with its exit transition
        // instead of popping.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    fun formatTime(hour: Int, minute: Int): String {
        // Single digits get a leading zero, so formatTime(7, 5) gives "07:05".
        val h = if (hour < 10) "0$hour" else hour.toString()
        val m = if (minute < 10) "0$minute" else minute.toString()
        return "$h:$m"
    }

    fun parseHour(time: String): Int {
        // Expects the "HH:mm" shape that formatTime produces: "07:05" gives 7 here and 5 from
        // parseMinute, and shorter or non-numeric text throws.
        return time.subSequence(0, 2).toString().toInt()
    }

    fun parseMinute(time: String): Int {
        return time.subSequence(3, 5).toString().toInt()
    }

    fun parseTimeToMillis(time: String): Long {
        val hour = parseHour(time)
        val minute = parseMinute(time)
        // The date comes from the current moment, and hour and minute are then set from the text.
        val calendar = Calendar.getInstance()
        calendar.setHourOfDay(hour)
        calendar.setMinute(minute)
        return calendar.timeInMillis
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, SSeriesDeviceSettingsFragment())
    }

    override fun initData() {
        // Any status other than "connected and set up" closes the settings screen
        BaseService.connectionStatus.observe(this) { connectionStatus ->
            if (connectionStatus == 139) return@observe
            // The toast still shows for every status other than 139, even after finishing has
            // begun.
            if (!isFinishing) {
                finish()
            }
            Toaster.showText(R.string.device_disconnected)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SSeriesDeviceSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
