/*
 * Wraps a SupportActivity as a no-argument callback that opens DeviceScanQRCodeActivity from it
 * when invoked.
 */
package app.connect

import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import me.yokeyword.fragmentation.SupportActivity

class ActivityScanQRCodeAction(private val activity: SupportActivity) : () -> Unit {
    override fun invoke() {
        DeviceScanQRCodeActivity.start(activity)
    }
}
