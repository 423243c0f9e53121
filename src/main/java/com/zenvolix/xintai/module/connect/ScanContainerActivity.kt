/*
 * Hosts an ASeriesScanFragment in fragmentContainer and passes on the PlatformSupportDevice this
 * activity received under "arg1".
 */
package com.zenvolix.xintai.module.connect

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.aSeries.ASeriesScanFragment

class ScanContainerActivity : CommonActivity() {

    /**
     * Read from the intent once, on first access. It is null if the extra is absent.
     */
    val platformDevice: PlatformSupportDevice? by lazy {
        intent?.getParcelableExtra("arg1")
    }

    override fun initViews() {
        loadRootFragment(
            R.id.fragmentContainer,
            ASeriesScanFragment::class.java.newInstance().apply {
                // Passes the device to the fragment under the same "arg1" key, with a null value
                // if nothing was passed in.
                arguments = bundleOf("arg1" to platformDevice)
            }
        )
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this)
            .inflate(R.layout.activity_fragment_container, null)
    }


}
