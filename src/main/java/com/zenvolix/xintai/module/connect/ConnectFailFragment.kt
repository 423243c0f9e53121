/*
 * Shows the screen after a failed connection. The app-bar back button and the retry button both
 * pop this fragment, and the help tip opens an article in ShowWebActivity.
 */
package com.zenvolix.xintai.module.connect

import android.annotation.SuppressLint
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentConnectFailBinding
import com.zenvolix.xintai.module.h5.ShowWebActivity

class ConnectFailFragment : CommonVBFragment<FragmentConnectFailBinding>() {

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            pop()
        }
        viewBinding.retry.setOnClickListener {
            pop()
        }
        viewBinding.getHelpTips.setOnClickListener {
            ShowWebActivity.open(supportActivity, "https://news.example/news/detail.html?articleDuid=5eaa16b874144e07b8afd5a929f76031")
        }
    }

    override fun initViews() {
        // initData reaches the back button through the null-safe viewBindingAppBar, so that
        // listener attaches only if this assignment has already run.
        viewBindingAppBar = viewBinding.appBar
    }

    override fun initBinding() = FragmentConnectFailBinding.inflate(layoutInflater)

}
