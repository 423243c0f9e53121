/*
 * A dialog for binding a device for oneself. The bind row runs the optional onBindMyselfClick
 * before dismissing, and the close button only dismisses.
 */
package com.zenvolix.xintai.module.home.main

import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentConnectTypeBinding

/**
 * 选择连接设备弹窗
 * */
class ChooseConnectTypeDialog : CommonVBDialogFragment<DialogFragmentConnectTypeBinding>() {

    /**
     * When this is left null, tapping the bind row only closes the dialog.
     */
    var onBindMyselfClick: (()->Unit)? = null

    override fun initBinding(): DialogFragmentConnectTypeBinding {
        return DialogFragmentConnectTypeBinding.inflate(layoutInflater)
    }

    override fun setListeners() {
        viewBinding.closeDialog.setOnClickListener {
            dismiss()
        }
        viewBinding.bindForMyselfGroup.setOnClickListener {
            onBindMyselfClick?.invoke()
            dismiss()
        }
    }
}
