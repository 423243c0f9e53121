/*
 * A centred dialog with two buttons. Declining only dismisses it, while accepting runs the
 * supplied block and then dismisses. onStart sets the window width to the cached screen width.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import com.zenvolix.xintai.databinding.DialogFragmentVipBinding

/**
 * Every parameter has a default, so a no-argument constructor exists. A fragment recreated through
 * it gets the empty block.
 */
class VipDialogFragment(private val itemClickBlock: () -> Unit = {}) : CommonVBDialogFragment<DialogFragmentVipBinding>() {
    override fun initView() {
        viewBinding.tvNotStartVip.setOnClickListener { dismiss() }
        viewBinding.tvStartVip.setOnClickListener {
            itemClickBlock()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(
                AppStorage.instance.screenWidth,
                window.attributes.height
            )
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun initBinding(): DialogFragmentVipBinding =
        DialogFragmentVipBinding.inflate(layoutInflater)
}
