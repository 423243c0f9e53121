/*
 * Hosts an empty fragment container and leaves the choice of root fragment to DeviceLogic, which
 * receives this activity when its views are initialized.
 */
package com.zenvolix.xintai.module.home.main

import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.DeviceLogic

class CheckFootPrintActivity : CommonActivity() {

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    override fun initViews() {
        DeviceLogic.loadRootFragmentWithDeviceType(this)
    }
}
