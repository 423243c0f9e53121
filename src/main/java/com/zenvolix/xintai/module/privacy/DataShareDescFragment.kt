/*
 * Shows a static explanation of the data-sharing permission under a collapsing app bar. The app
 * bar takes its title from a string resource, and its left button goes back through the support
 * activity.
 */
package com.zenvolix.xintai.module.privacy

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDataShareDescBinding

class DataShareDescFragment: CommonVBFragment<FragmentDataShareDescBinding>() {
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
    }

    override fun initViews() {
        // The binding is stored on the base-class field so initData can wire its back button; the
        // null-safe access there skips the listener if this field is unset.
        viewCollapseAppBarBinding = viewBinding.collapseAppBar

        setTitleRes(R.string.data_share_permission)
    }

    override fun initBinding(): FragmentDataShareDescBinding {
        return FragmentDataShareDescBinding.inflate(layoutInflater)
    }
}
