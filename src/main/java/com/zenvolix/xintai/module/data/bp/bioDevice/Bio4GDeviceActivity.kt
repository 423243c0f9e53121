/*
 * Opens one fragment container on the bind screen when no "arg1" serial is passed, or on the info
 * screen for that serial.
 */
package com.zenvolix.xintai.module.data.bp.bioDevice

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class Bio4GDeviceActivity : CommonActivity() {

    /**
     * A missing extra is read as an empty string, so it also selects the bind screen.
     */
    private val snLazy = lazy { intent.getStringExtra("arg1") ?: "" }

    override fun setViewLayout(): View =
        LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)

    val sn: String get() = snLazy.value

    override fun initViews() {
        loadRootFragment(
            R.id.fragmentContainer,
            if (sn.isEmpty()) Bio4GDeviceBindFragment() else Bio4GDeviceInfoFragment().apply { arguments = bundleOf("arg1" to sn) }
        )
    }
}
