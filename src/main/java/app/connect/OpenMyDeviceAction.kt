/*
 * Opens the device screen by starting MyDeviceActivity from the given activity with an explicit
 * intent.
 */
package app.connect

import android.content.Intent
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.MyDeviceActivity

class OpenMyDeviceAction(private val activity: CommonActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, MyDeviceActivity::class.java))
    }
}
