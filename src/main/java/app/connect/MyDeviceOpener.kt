/*
 * Wraps an activity as a no-argument callback that opens MyDeviceActivity from that same activity.
 */
package app.connect

import android.content.Intent
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.MyDeviceActivity

class MyDeviceOpener(private val activity: CommonActivity) :
    () -> Unit {
    override fun invoke() {
        this.activity.startActivity(Intent(this.activity, MyDeviceActivity::class.java))
    }
}
