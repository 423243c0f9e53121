/*
 * Shows a static data-sync explanation screen whose only behaviour is its title and a back button
 * that defers to the host activity's back handling.
 */
package com.zenvolix.xintai.module.home.personal

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentHuaweiHealthKitExplainBinding

class HuaweiHealthKitExplainFragment :
    CommonVBFragment<FragmentHuaweiHealthKitExplainBinding>() {
    override fun initViews() {
        // Must be assigned before setTitleRes and before initData reads it.
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.data_sync_explain_title)
    }

    override fun initData() {
        // If the app bar binding or its left button is null, no listener is attached.
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
    }

    override fun initBinding(): FragmentHuaweiHealthKitExplainBinding {
        return FragmentHuaweiHealthKitExplainBinding.inflate(layoutInflater)
    }
}
