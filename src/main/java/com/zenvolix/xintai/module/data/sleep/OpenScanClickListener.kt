/*
 * Starts the device QR-code scan screen from the sleep hypoxia screen whenever the attached view
 * is clicked.
 */
package com.zenvolix.xintai.module.data.sleep

import android.view.View
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity

class OpenScanClickListener(private val activity: SleepHypoxiaDataActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DeviceScanQRCodeActivity.startScan(activity)
    }
}
