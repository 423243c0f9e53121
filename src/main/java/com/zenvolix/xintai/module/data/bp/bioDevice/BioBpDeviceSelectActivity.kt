/*
 * Lets the user choose between a 4G and a Bluetooth blood pressure monitor, then opens the
 * matching activity.
 */
package com.zenvolix.xintai.module.data.bp.bioDevice

import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySelectBioDeviceBinding

class BioBpDeviceSelectActivity:CommonVBActivity<ActivitySelectBioDeviceBinding>() {
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.bio4GDevice.setOnClickListener {
            startActivity(Intent(this,Bio4GDeviceActivity::class.java))
            // 返回时不再回到当前页
            finish()
        }
        viewBinding.bioBleDevice.setOnClickListener {
            startActivity(Intent(this,BioBleBpDeviceActivity::class.java))
            // 返回时不再回到当前页
            finish()
        }
    }

    /**
     * Sets viewCollapseAppBarBinding, which initData reads through a safe call; if it is still
     * null, the back button gets no listener.
     */
    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setAppBarTitle(R.string.add_blood_pressure_monitor)
    }

    override fun initBinding(): ActivitySelectBioDeviceBinding = ActivitySelectBioDeviceBinding.inflate(layoutInflater)
}
