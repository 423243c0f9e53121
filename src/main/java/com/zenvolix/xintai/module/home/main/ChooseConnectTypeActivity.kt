/*
 * Lets the user bind a device for themselves, which opens the QR scanner, or for a family member,
 * which opens the relative-binding screen. The back and close buttons simply finish.
 */
package com.zenvolix.xintai.module.home.main

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityConnectTypeAfterGoalBinding
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.relative.BindRelativeActivity

class ChooseConnectTypeActivity : CommonVBActivity<ActivityConnectTypeAfterGoalBinding>() {

    override fun initBinding(): ActivityConnectTypeAfterGoalBinding {
        return ActivityConnectTypeAfterGoalBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setAppBarTitle(R.string.bind_device)
    }

    override fun initData() {
        // The safe call means no back listener is attached unless initViews has already assigned
        // the app-bar binding.
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            finish()
        }

        viewBinding.close.setOnClickListener {
            finish()
        }


        // Each choice finishes this chooser right after launching the next screen, so backing out
        // of that screen skips it.
        viewBinding.bindForMyselfGroup.setOnClickListener {
            DeviceScanQRCodeActivity.startScan(this@ChooseConnectTypeActivity)
            finish()
        }

        viewBinding.bindForFamilyGroup.setOnClickListener {
            BindRelativeActivity.start(this@ChooseConnectTypeActivity)
            finish()
        }
    }


}
