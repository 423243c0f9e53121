/*
 * Hosts AddDeviceByImeiFragment as the root fragment in the shared fragment-container layout,
 * which it inflates with no parent view.
 */
package com.zenvolix.xintai.module.connect

import android.view.LayoutInflater
import android.view.View

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class AddDeviceByImeiActivity : CommonActivity() {
    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, AddDeviceByImeiFragment())
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }
}
